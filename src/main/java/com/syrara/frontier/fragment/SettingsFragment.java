/*
 * Settings tab fragment that inflates its layout and binds each settings row to its own click
 * listener. Every listener receives this fragment. The fragment also shows the app version and
 * sets up the title bar shared through ActivityMain for this tab. It exposes three actions that
 * take the fragment: a withdrawal request, an inquiry mail chooser and a share through
 * KakaoLinkSender. The share falls back to the store listing when the target app is missing.
 */
package com.syrara.frontier.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.MainViewHolder;
import com.syrara.frontier.util.KakaoLinkSender;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.sdk.http.JsonRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import kr.co.lanridex.maskchat.R;

public class SettingsFragment extends BaseFragment {

	private View rootView = null;
	private LinearLayout profileLayout = null;
	private LinearLayout alarmLayout = null;
	private LinearLayout passwordLayout = null;
	private LinearLayout logoutLayout = null;
	private LinearLayout leaveLayout = null;
	private LinearLayout noticeLayout = null;
	private LinearLayout inquiryLayout = null;
	private LinearLayout kakaotalkLayout = null;
	private LinearLayout versionLayout = null;
	private LinearLayout lockLayout = null;
	private TextView versionText = null;

	/**
	 * Posts the stored user id and password to the withdrawal path with a 10000 ms timeout;
	 * WithdrawalCallback receives the reply. Any exception while building or starting the request
	 * is caught and discarded.
	 */
	static void requestWithdrawal(SettingsFragment fragment) {
		try {
			List<BasicNameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("loginId", PropertyStore.getUserId(fragment.getActivity())));
			params.add(new BasicNameValuePair("loginPw", PropertyStore.getUserPassword(fragment.getActivity())));
			new JsonRequestBuilder().setContext(fragment.getActivity()).setParams(params).setTimeout(10000)
					.setPath("m/withdrawal.go").setListener(new WithdrawalCallback(fragment)).build().start();
		} catch(Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Opens a chooser for a send intent with a fixed recipient and subject. The message/rfc822
	 * type lists only apps that handle that mail type. This method is not wrapped in try, so a
	 * detached fragment throws to the caller.
	 */
	static void sendInquiryMail(SettingsFragment fragment) {
		Intent intent = new Intent("android.intent.action.SEND");
		intent.putExtra("android.intent.extra.EMAIL", new String[]{"inquiry@mail.example"});
		intent.putExtra("android.intent.extra.SUBJECT", "[\ubb38\uc758\ud558\uae30]");
		intent.setType("message/rfc822");
		fragment.startActivity(Intent.createChooser(intent, "Choose an Email client :"));
	}

	@Override
	public final View createView(final LayoutInflater inflater, final ViewGroup group) {
		rootView = inflater.inflate(R.layout.fragment_layout_setup, group, false);

		View view = rootView;
		// One try block covers all rows, so a single missing view aborts the rest. For example,
		// without textViewVersion none of the click listeners are set.
		try {
			profileLayout = ((LinearLayout)view.findViewById(R.id.linearLayoutProfile));
			alarmLayout = ((LinearLayout)view.findViewById(R.id.linearLayoutAlarm));
			passwordLayout = ((LinearLayout)view.findViewById(R.id.linearLayoutPassword));
			logoutLayout = ((LinearLayout)view.findViewById(R.id.linearLayoutLogout));
			leaveLayout = ((LinearLayout)view.findViewById(R.id.linearLayoutLeave));
			noticeLayout = ((LinearLayout)view.findViewById(R.id.linearLayoutNotice));
			inquiryLayout = ((LinearLayout)view.findViewById(R.id.linearLayoutInquery));
			kakaotalkLayout = ((LinearLayout)view.findViewById(R.id.linearLayoutKakaotalk));
			versionLayout = ((LinearLayout)view.findViewById(R.id.linearLayoutVersion));
			lockLayout = ((LinearLayout)view.findViewById(R.id.linearLayoutLock));
			versionText = ((TextView)view.findViewById(R.id.textViewVersion));
			versionText.setText(android.support.v4.d.AppUtil.getVersionName(getActivity()));
			profileLayout.setOnClickListener(new ProfileEditClickListener(this));
			noticeLayout.setOnClickListener(new NotificationClickListener(this));
			alarmLayout.setOnClickListener(new OpenAlarmFragmentListener(this));
			passwordLayout.setOnClickListener(new OpenPasswordFragmentListener(this));
			logoutLayout.setOnClickListener(new LogoutClickListener(this));
			leaveLayout.setOnClickListener(new WithdrawClickListener(this));
			inquiryLayout.setOnClickListener(new InquiryClickListener(this));
			kakaotalkLayout.setOnClickListener(new KakaoTalkShareListener(this));
			versionLayout.setOnClickListener(new NoOpClickListener(this));
			lockLayout.setOnClickListener(new OpenLockFragmentListener(this));
		} catch(Exception ignored) {}

		// The header setup is kept apart so its failure leaves the row bindings in place.
		try {
			ActivityMain activity = (ActivityMain)getActivity();
			MainViewHolder viewHolder = activity.getPresenter();
			// The title text is set but then hidden, leaving the logo shown.
			viewHolder.getTitleView().setText("더보기");
			viewHolder.getTopLogo().setVisibility(View.VISIBLE);
			viewHolder.getTitleView().setVisibility(View.GONE);
			viewHolder.getFuncMenuButton().setBackgroundResource(R.drawable.selector_btn_new_chat);
			viewHolder.getFuncMenuButton().setOnClickListener(null);
			viewHolder.getFuncMenuButton().setVisibility(View.GONE);
			viewHolder.getBackButton().setVisibility(View.GONE);
			viewHolder.getSlideMenuButton().setOnClickListener(activity.getSlideMenuListener());
			viewHolder.getSlideMenuButton().setVisibility(View.GONE);
			viewHolder.getSlideMenuButton().setBackgroundResource(R.drawable.selector_btn_list);
			viewHolder.getBottomLayout().setVisibility(View.VISIBLE);
			// Highlights bottom menu item 3 for this tab, where MainFragment uses 1.
			activity.highlightMenu(3);
		} catch(Exception ignored) {}
		return rootView;
	}

	@Override
	public final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * If the target app's package is missing, it shows a toast, opens the store listing and
	 * returns. It then checks again through KakaoLinkSender with the same fallback, and otherwise
	 * sends a link message.
	 */
	public final void shareToKakaoTalk()
    {
        // Joins two fixed strings; the second ends in two newlines that separate it from the link.
        String shareSubject = (new StringBuilder(String.valueOf("테스트입니다."))).append("설치하러가기 >>\n\n").toString();
        String executeParam = (new StringBuilder("msg=")).append("테스트입니다.").append("&url=").append("www.naver.com").append("&appid=").append("www.naver.com").append("&appname=").append("마스크챗").append("&type=link&appver=2.0").toString();
        Uri deepLinkUri = Uri.parse((new StringBuilder("kakaolink://sendurl?")).append(executeParam).toString());
        if(!android.support.v4.d.AppUtil.isPackageInstalled(getActivity(), "com.kakao.talk"))
        {
            Uri installUri = Uri.parse("market://details?id=com.kakao.talk");
            Toast.makeText(getActivity(), "카카오톡이 없습니다. 카카오톡 설치를 위해 구글마켓으로 이동합니다", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Intent.ACTION_VIEW, installUri));
            return;
        }
        try
        {
            KakaoLinkSender linkSender = KakaoLinkSender.create(getActivity());
            if(!linkSender.isKakaoLinkAvailable())
            {
                Toast.makeText(getActivity(), "카카오톡이 없습니다. 카카오톡 설치를 위해 구글마켓으로 이동합니다", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk")));
                return;
            }
            // The version sent is this app's own versionName. Looking up its own package is the
            // only source of the caught NameNotFoundException.
            linkSender.sendLink(getActivity(), "www.naver.com", shareSubject, getActivity().getPackageName(), getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName, getString(R.string.app_name), "UTF-8");
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

}
