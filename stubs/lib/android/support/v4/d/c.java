// Stand-in for the support library's ParcelableCompatCreatorCallbacks (obfuscated name c).
package android.support.v4.d;

import android.os.Parcel;

public interface c<T> {

    T createFromParcel(Parcel in, ClassLoader loader);

    T[] newArray(int size);
}
