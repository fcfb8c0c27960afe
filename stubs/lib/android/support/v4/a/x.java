// Stand-in for the support library's FragmentTransaction (obfuscated name x), backed by android.app.FragmentTransaction.
package android.support.v4.a;

import android.app.FragmentTransaction;

public class x {
    private final FragmentTransaction transaction;

    public x(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace(int, Fragment, String) */
    public x a(int containerViewId, e fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** addToBackStack(String) */
    public x a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** commit */
    public int a() {
        return transaction.commit();
    }
}
