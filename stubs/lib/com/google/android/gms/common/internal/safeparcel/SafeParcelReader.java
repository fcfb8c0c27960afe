// Stand-in for Play services' SafeParcelReader, holding only its ParseException, which the SafeParcel reading in AppUtil throws: a RuntimeException naming the Parcel.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class SafeParcelReader {

    private SafeParcelReader() {
    }

    public static class ParseException extends RuntimeException {

        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }
}
