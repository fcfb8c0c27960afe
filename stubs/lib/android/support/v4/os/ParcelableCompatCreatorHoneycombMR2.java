// Stand-in for the support library's ParcelableCompatCreatorHoneycombMR2 (public here, package-private there): a Parcelable.ClassLoaderCreator over the callbacks.
package android.support.v4.os;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableCompatCreatorHoneycombMR2<T> implements Parcelable.ClassLoaderCreator<T> {
    private final ParcelableCompatCreatorCallbacks<T> callbacks;

    public ParcelableCompatCreatorHoneycombMR2(ParcelableCompatCreatorCallbacks<T> callbacks) {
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
