// Stand-in for the support library's ParcelableCompatCreatorCallbacks.
package android.support.v4.os;

import android.os.Parcel;

public interface ParcelableCompatCreatorCallbacks<T> {

    T createFromParcel(Parcel in, ClassLoader loader);

    T[] newArray(int size);
}
