// Stand-in for the support library's FragmentActivity (obfuscated name h), backed by android.app.Activity.
package android.support.v4.a;

import android.app.Activity;

public class h extends Activity {

    /** getSupportFragmentManager: the framework's fragment manager behind the support-style wrapper. */
    public o d() {
        return new o(getFragmentManager());
    }

    /**
     * onBackPressed: pops the fragment back stack first, as the support FragmentActivity does; with none left, the default.
     * Kept although android.app.Activity pops it on a device: Robolectric's Activity only finishes on back.
     */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
