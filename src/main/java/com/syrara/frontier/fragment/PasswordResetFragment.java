package com.syrara.frontier.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.syrara.sdk.progress.ProgressDialogHelper;

import kr.co.lanridex.maskchat.R;

public class PasswordResetFragment extends BaseFragment {

    private View rootView = null;
    private ImageButton closeImageButton = null;
    EditText userIdInput = null;
    private Button closeButton = null;
    private Button okButton = null;
    ProgressDialogHelper progressHelper = new ProgressDialogHelper();

    public PasswordResetFragment() {
    }

    @Override
    public final View createView(LayoutInflater inflater,
            ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_req_password, container, false);
        View rv = rootView;

        try {
            this.closeImageButton = (ImageButton) rv.findViewById(R.id.imageButtonClose);
            this.closeButton = (Button) rv.findViewById(R.id.buttonClosePopup);
            this.okButton = (Button) rv.findViewById(R.id.buttonPopupOk);
            this.userIdInput = (EditText) rv.findViewById(R.id.editTextUserID);

            this.closeImageButton.setOnClickListener(new CloseImageButtonListener(this));
            this.closeButton.setOnClickListener(new ClosePasswordFragmentOnClickListener(this));
            this.okButton.setOnClickListener(new RequestPasswordResetListener(this));
        } catch (Exception e) {
        }
        return rootView;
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
