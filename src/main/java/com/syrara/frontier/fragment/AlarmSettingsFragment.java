/*
 * Shows the alarm settings page, where three rows toggle push permission, sound and vibration.
 * createView inflates the layout, reads each flag from PropertyStore and marks its checkbox icon
 * active when the stored value is 1, then attaches one toggle listener per row. Those listeners
 * write the flag back and swap the icon through the package-visible icon fields. createView also
 * sets up the shared ActivityMain toolbar as a titled sub-page whose back button pops the fragment
 * back stack.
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

public class AlarmSettingsFragment extends BaseFragment {
  private View rootView = null;
  private LinearLayout allowPushLayout = null;
  private LinearLayout soundLayout = null;
  private LinearLayout vibLayout = null;
  
  /**
   * Package-visible so the toggle listeners can swap the drawable right after each write.
   */
  ImageView allowPushIcon = null;
  ImageView soundIcon = null;
  ImageView vibIcon = null;

  private View.OnClickListener toolbarBackListener = new ToolbarBackClickListener(this);

  @Override
  public final View createView(LayoutInflater inflater, ViewGroup container) {
    rootView = inflater.inflate(R.layout.fragment_layout_setup_alarm, container, false);

    try {
      this.allowPushLayout = (LinearLayout) this.rootView.findViewById(R.id.linearLayoutAllowPush);
      this.soundLayout = (LinearLayout) this.rootView.findViewById(R.id.linearLayoutSound);
      this.vibLayout = (LinearLayout) this.rootView.findViewById(R.id.linearLayoutVib);
      
      this.allowPushIcon = (ImageView) this.rootView.findViewById(R.id.imageViewAllowPush);
      this.soundIcon = (ImageView) this.rootView.findViewById(R.id.imageViewSound);
      this.vibIcon = (ImageView) this.rootView.findViewById(R.id.imageViewVib);
      
      int allowPush = PropertyStore.getPushAllow(getActivity());
      int sound = PropertyStore.getPushSound(getActivity());
      int vibration = PropertyStore.getPushVib(getActivity());
      
      // Only the value 1 changes the icon; any other value keeps whatever drawable the layout
      // declares.
      if(allowPush == 1) { this.allowPushIcon.setImageResource(R.drawable.checkbox_active); }
      if(sound == 1) { this.soundIcon.setImageResource(R.drawable.checkbox_active); }
      if(vibration == 1) { this.vibIcon.setImageResource(R.drawable.checkbox_active); }

      this.allowPushLayout.setOnClickListener(new ToggleAllowPushListener(this));
      this.soundLayout.setOnClickListener(new ToggleSoundListener(this));
      this.vibLayout.setOnClickListener(new ToggleVibrationListener(this));
    } catch (Exception e) {
      String str = e.getMessage();
    }

    // Toolbar setup sits in its own try block, so a failure here, such as a host that is not
    // ActivityMain, still returns the inflated view.
    try {
      ActivityMain activity = (ActivityMain) this.getActivity();
      MainViewHolder presenter = activity.getPresenter();

      presenter.getTitleView().setText("알림설정");
      presenter.getTopLogo().setVisibility(View.GONE);
      presenter.getTitleView().setVisibility(View.VISIBLE);

      // Listeners on the shared toolbar buttons are cleared as well as hidden, so handlers set by
      // another page do not run while this one is shown.
      presenter.getFuncMenuButton().setOnClickListener(null);
      presenter.getFuncMenuButton().setVisibility(View.GONE);

      presenter.getSlideMenuButton().setOnClickListener(null);
      presenter.getSlideMenuButton().setVisibility(View.GONE);

      presenter.getBackButton().setVisibility(View.VISIBLE);
      presenter.getBackButton().setOnClickListener(this.toolbarBackListener);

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

}
