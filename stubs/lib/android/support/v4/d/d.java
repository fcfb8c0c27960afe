// Stand-in for the support library's ParcelableCompatCreatorHoneycombMR2 (obfuscated name d): a Parcelable.ClassLoaderCreator over the callbacks c.
package android.support.v4.d;

import android.os.Parcel;
import android.os.Parcelable;

public class d<T> implements Parcelable.ClassLoaderCreator<T> {
    private final c<T> callbacks;

    public d(c<T> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public T createFromParcel(Parcel source) {
        return callbacks.createFromParcel(source, null);
    }

    @Override
    public T createFromParcel(Parcel source, ClassLoader loader) {
        return callbacks.createFromParcel(source, loader);
    }

    @Override
    public T[] newArray(int size) {
        return callbacks.newArray(size);
    }
}
