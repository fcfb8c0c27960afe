// Stand-in for the support library's ParcelableCompat, holding only its CompatCreator (public here, package-private there): a Parcelable.Creator over the callbacks.
package android.support.v4.os;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCompat {

    private ParcelableCompat() {
    }

    public static class CompatCreator<T> implements Parcelable.Creator<T> {
        private final ParcelableCompatCreatorCallbacks<T> callbacks;

        public CompatCreator(ParcelableCompatCreatorCallbacks<T> callbacks) {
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
}
