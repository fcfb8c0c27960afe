/*
 * Shows the screen-lock settings page. createView inflates the layout, attaches listeners to the
 * version row, the profile row and the lock checkbox, records this fragment in the static field
 * returned by getInstance, and sets up ActivityMain's toolbar with a back button. The checkbox
 * reflects the stored lock password: onResume shows it active when the password is non-empty and
 * blank when empty. clearPassword and LockCheckClickListener empty the password and blank the icon
 * directly, and onDestroy releases the static reference.
 */
package com.syrara.frontier.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.MainViewHolder;
import com.syrara.frontier.util.PropertyStore;

import kr.co.lanridex.maskchat.R;

public class LockSettingsFragment extends BaseFragment {
  /**
   * Set when the view is built. It is reset to null in onDestroy() only while it still refers to this
   * fragment.
   */
  private static LockSettingsFragment instance = null;
  
  private View rootView = null;
  private LinearLayout versionLayout = null;
  private LinearLayout profileLayout = null;
  /**
   * Package-visible so LockCheckClickListener can blank it; it stays null until createView finds
   * it, which onResume checks.
   */
  ImageView lockCheckIcon = null;
  
  private View.OnClickListener backClickListener = new LockSettingsBackListener(this);
  
  public static LockSettingsFragment getInstance() {
    return instance;
  }
  
  /**
   * Reachable from outside through getInstance; it stores the empty password, the value every
   * check here treats as no lock, and blanks the icon.
   */
  public final void clearPassword() {
    try {
      PropertyStore.setLockPassword(this.getActivity(), "");
      this.lockCheckIcon.setImageResource(R.drawable.checkbox_blank);
    } catch (Exception e) {
    }
  }
  
  @Override
  public final View createView(LayoutInflater inflater, ViewGroup container) {
    this.rootView = inflater.inflate(R.layout.fragment_layout_setup_lock, container, false);
    
    try {
      this.versionLayout = (LinearLayout) this.rootView.findViewById(R.id.linearLayoutVersion);
      this.profileLayout = (LinearLayout) this.rootView.findViewById(R.id.linearLayoutProfile);
      this.lockCheckIcon = (ImageView) this.rootView.findViewById(R.id.imageViewCheckLock);
      
      this.versionLayout.setOnClickListener(new LockVersionClickListener(this));
      this.profileLayout.setOnClickListener(new LockProfileClickListener(this));
      this.lockCheckIcon.setOnClickListener(new LockCheckClickListener(this));
    } catch (Exception e) {
    }
    
    // Assigned even when the view lookup failed, so getInstance returns the most recent fragment
    // whose view was built.
    LockSettingsFragment.instance = this;
    
    try {
      ActivityMain activity = (ActivityMain) getActivity();
      MainViewHolder presenter = activity.getPresenter();

      presenter.getTitleView().setText("화면잠금설정");
      presenter.getTopLogo().setVisibility(View.GONE);
      presenter.getTitleView().setVisibility(View.VISIBLE);

      presenter.getFuncMenuButton().setOnClickListener(null);
      presenter.getFuncMenuButton().setVisibility(View.GONE);

      presenter.getSlideMenuButton().setOnClickListener(null);
      presenter.getSlideMenuButton().setVisibility(View.GONE);

      presenter.getBackButton().setVisibility(View.VISIBLE);
      presenter.getBackButton().setOnClickListener(this.backClickListener);

      presenter.getBottomLayout().setVisibility(View.VISIBLE);
      activity.highlightMenu(3);
    } catch (Exception e) {
      
    }
    
    return this.rootView;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
  }
  
  @Override
  public final void onResume() {
    super.onResume();
    
    try {
      // Re-reads storage on every resume so the icon matches changes made elsewhere, such as by
      // the lock setup screen; the null check covers a failed lookup in createView.
      if(this.lockCheckIcon != null) {
        String lockPw = PropertyStore.getLockPassword(this.getActivity());
        if(lockPw.equals("")) {
          this.lockCheckIcon.setImageResource(R.drawable.checkbox_blank);
        } else {
          this.lockCheckIcon.setImageResource(R.drawable.checkbox_active);
        }
      }
    } catch (Exception e) {
    }
  }
  
  @Override
  public final void onDestroy() {
    try {
      // Clears the static field only if it still points here, so destroying an older instance
      // cannot drop a newer one.
      if(this.equals(instance)) {
        instance = null;
      }
    } catch (Exception e) {
    }
    
    super.onDestroy();
  }

}
