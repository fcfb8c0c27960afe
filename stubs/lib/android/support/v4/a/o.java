// Stand-in for the support library's FragmentManager (obfuscated name o), backed by android.app.FragmentManager.
package android.support.v4.a;

import android.app.FragmentManager;

public class o {
    private final FragmentManager manager;

    public o(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public x a() {
        return new x(manager.beginTransaction());
    }

    /** popBackStack(String, int) */
    public void a(String name, int flags) {
        manager.popBackStack(name, flags);
    }

    /** popBackStack() */
    public void b() {
        manager.popBackStack();
    }

    /** getBackStackEntryCount */
    public int c() {
        return manager.getBackStackEntryCount();
    }
}
