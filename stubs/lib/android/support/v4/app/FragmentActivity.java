// Stand-in for the support library's FragmentActivity, an android.app.Activity whose back key pops the fragment back stack first.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    /**
     * onBackPressed: pops the fragment back stack first, as the support FragmentActivity does; with none left, the default.
     * Kept although android.app.Activity pops it on a device: Robolectric's Activity only finishes on back.
     */
    @Override
    public void onBackPressed() {
        // Pops the platform fragment manager; the support class pops its own support fragment
        // manager instead.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
