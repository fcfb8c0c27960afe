// Stand-in for the support library's ParcelableCompat.CompatCreator (obfuscated name b): a Parcelable.Creator over the callbacks c.
package android.support.v4.d;

import android.os.Parcel;
import android.os.Parcelable;

public class b<T> implements Parcelable.Creator<T> {
    private final c<T> callbacks;

    public b(c<T> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public T createFromParcel(Parcel source) {
        return callbacks.createFromParcel(source, null);
    }

    @Override
    public T[] newArray(int size) {
        return callbacks.newArray(size);
    }
}
