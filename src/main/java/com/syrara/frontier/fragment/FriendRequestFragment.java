package com.syrara.frontier.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syrara.sdk.progress.ProgressDialogHelper;

import kr.co.lanridex.maskchat.R;

public class FriendRequestFragment extends BaseFragment {

	int orgSeq = 0;
	String orgName = "";
	String userId = "";
	String userName = "";
	String phoneNumber = "";
	
	private View rootView = null;
	private TextView titleView = null;
	private TextView phoneView = null;
	EditText messageInput = null;
	
	private Button closeButton = null;
	private Button okButton = null;

    ProgressDialogHelper progressHelper = new ProgressDialogHelper();


	public FriendRequestFragment() {
	}
	
    public final void setRequestInfo(int orgSeq, String orgName, String userId, String userName,
    		String phoneNumber) {
        this.orgSeq = orgSeq;
    	this.orgName = orgName;
    	this.userId  = userId;
    	this.userName = userName;
    	this.phoneNumber = phoneNumber;
    }

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		this.rootView = inflater.inflate(R.layout.fragment_req_friend, container, false);
		View rv = this.rootView;

		try {
			this.titleView = (TextView) rv.findViewById(R.id.textViewTitleSurvey);
			this.phoneView = (TextView) rv.findViewById(R.id.TextView21);
			this.closeButton = (Button) rv.findViewById(R.id.buttonClosePopup);
			this.okButton = (Button) rv.findViewById(R.id.buttonPopupOk);
			this.messageInput = (EditText) rv.findViewById(R.id.editTextUserID);

			StringBuilder sb = new StringBuilder(String.valueOf(this.orgName));
			sb.append("에 친구신청합니다.");
			this.titleView.setText(sb.toString());
			
			this.phoneView.setText(this.phoneNumber);
			
			this.closeButton.setOnClickListener(new CloseFriendFragmentListener(this));
			this.okButton.setOnClickListener(new SendFriendRequestListener(this));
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
	}

}
