/*
 * Shows the password change page and submits a new password to the server. createView inflates two
 * password fields and a save button, wires the button to savePassword through
 * SavePasswordListener, and sets up ActivityMain's toolbar with a back button. savePassword checks
 * the entries in order and shows an alert for the first problem it finds. Only when every check
 * passes does it hash the new password and send a change request carrying the stored login id and
 * password, handing the response to PasswordChangeCallback along with the hash.
 */
package com.syrara.frontier.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.MainViewHolder;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.sdk.http.JsonRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import kr.co.lanridex.maskchat.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PasswordSettingsFragment extends BaseFragment {
  private View rootView = null;
  EditText passwordInput = null;
  EditText rePasswordInput = null;
  private Button saveButton = null;

  private View.OnClickListener toolbarBackListener = new PasswordBackListener(this);

  @Override
  public final View createView(LayoutInflater inflater, ViewGroup container) {
    rootView = inflater.inflate(R.layout.fragment_layout_setup_password, container, false);

    try {
      this.passwordInput = (EditText) this.rootView.findViewById(R.id.editTextPassword);
      this.rePasswordInput = (EditText) this.rootView.findViewById(R.id.editTextRePassword);
      this.saveButton = (Button) this.rootView.findViewById(R.id.buttonSavePassword);

      this.saveButton.setOnClickListener(new SavePasswordListener(this));
    } catch (Exception e) {

    }

    try {
      ActivityMain activity = (ActivityMain) this.getActivity();
      MainViewHolder presenter = activity.getPresenter();

      presenter.getTitleView().setText("암호설정");
      presenter.getTopLogo().setVisibility(View.GONE);
      presenter.getTitleView().setVisibility(View.VISIBLE);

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

  /**
   * Package-private so SavePasswordListener can call it. Checks run in a fixed order and stop at
   * the first failure: empty entry, AppUtil.isValidPassword, length under 5, empty confirmation,
   * then mismatch. For example, entries abc123 and abc124, if AppUtil accepts abc123, pass the
   * first four checks and then raise the mismatch alert.
   */
  final void savePassword() {
    try {
      String password = this.passwordInput.getText().toString();
      String rePassword = this.rePasswordInput.getText().toString();

      if (password.equals("")) {
        this.newAlertBuilder().setTitle(R.string.app_name).setMessage("패스워드를 입력하여 주십시오.").setNegativeButton("확인", null).show();
      } else if (!android.support.v4.d.AppUtil.isValidPassword(password)) {
        this.newAlertBuilder().setTitle(R.string.app_name).setMessage("패스워드는 최소 6자리 이상이어야 하며, 영문과 숫자가 혼합된 비밀번호여야 한다.").setNegativeButton("확인", null).show();
      } else if (password.length() < 5) {
        this.newAlertBuilder().setTitle(R.string.app_name).setMessage("패스워드는 5자 이상 입력하여 주십시오").setNegativeButton("확인", null).show();
      } else if (rePassword.equals("")) {
        this.newAlertBuilder().setTitle(R.string.app_name).setMessage("패스워드 다시입력하기 입력하여 주십시오.").setNegativeButton("확인", null).show();
      } else if (!rePassword.equals(password)) {
        this.newAlertBuilder().setTitle(R.string.app_name).setMessage("패스워드가 다릅니다.").setNegativeButton("확인", null).show();
      } else {
        // The hash, not the typed text, is sent as newPassword and also passed to
        // PasswordChangeCallback.
        String encryptedPassword = android.support.v4.d.AppUtil.sha256Base64(password);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("loginId", PropertyStore.getUserId(this.getActivity())));
        // The current password comes from PropertyStore rather than a field on this page, so the
        // request relies on credentials already stored.
        params.add(new BasicNameValuePair("loginPw", PropertyStore.getUserPassword(this.getActivity())));
        params.add(new BasicNameValuePair("newPassword", encryptedPassword));

        // The request goes to m/password_change.go; its outcome is handled in
        // PasswordChangeCallback, not here.
        new JsonRequestBuilder().setContext(this.getActivity()).setParams(params).setPath("m/password_change.go").setListener(new PasswordChangeCallback(this, encryptedPassword)).build().start();
      }
    } catch (Exception e) {

    }
  }
}
