// Stand-in for the parse error the SafeParcel reader in AppUtil throws (obfuscated name g): a RuntimeException naming the Parcel.
package android.support.v4.a;

import android.os.Parcel;

public class g extends RuntimeException {

    public g(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
