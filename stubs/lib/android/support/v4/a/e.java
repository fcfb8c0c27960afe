// Stand-in for the support library's Fragment (obfuscated name e), backed by android.app.Fragment.
package android.support.v4.a;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class e extends Fragment {

    public e() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(savedInstanceState);
    }

    /** onCreate under the support library's name; called from onCreate after the framework's work. */
    public void b(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView under the support library's name. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        j();
    }

    /** onResume under the support library's name; called from onResume after the framework's work. */
    public void j() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        l();
    }

    /** onDestroy under the support library's name; called from onDestroy after the framework's work. */
    public void l() {
    }

    /** getActivity, typed as the support FragmentActivity. */
    public final h b() {
        return (h) getActivity();
    }

    /** getString(int) */
    public final String a(int resId) {
        return getString(resId);
    }
}
