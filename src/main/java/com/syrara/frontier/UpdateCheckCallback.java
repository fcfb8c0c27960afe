/*
 * Handles the update-check reply for ActivityLoginLoading. If the reply carries an updateInfo
 * object whose parsed Notice has a version above 1, it shows a dialog with the notice's title and
 * contents. That dialog has an update button when a link exists and a close button whose effect
 * depends on the update type. Otherwise it asks the activity to log in.
 */
package com.syrara.frontier;

import com.syrara.frontier.model.Notice;
import com.syrara.sdk.http.RequestListener;

import kr.co.lanridex.maskchat.R;

import org.json.JSONObject;

final class UpdateCheckCallback implements RequestListener  {
    final ActivityLoginLoading activity;
    
    UpdateCheckCallback(ActivityLoginLoading a) {
        this.activity = a;
    }
    
    
    @Override
    public final void onStart() { }

    @Override
    public final void onResult(JSONObject result) {
    	 Notice found = null;
         // Any exception, including one from Notice.parse, is swallowed, and neither a dialog nor
         // requestLogin follows.
         try {
            if(result != null) {
                if(result != null) {
                    // A null reply, or one lacking updateInfo, leads straight to requestLogin.
                    if(result.has("updateInfo")) {
                         // JSON object to Update Info 
                        Notice n = Notice.parse(result.getJSONObject("updateInfo"));
                        
                         // 버전이 1 초과인 경우에만 Notice 객체 전달
                        if(n.getVersion() > 1) {
                            found = n;
                        }
                    }
                }
            }
                    
            if(found != null) {
                 // 업데이트 정보 있으면 업데이트 창 표시 
                String messageText = found.getTitle() + "\n\n" + found.getContents();
                
                final android.app.AlertDialog.Builder builder = this.activity.createAlertBuilder();
                
                builder.setTitle(R.string.app_name);
                builder.setMessage(messageText);
                
                // With a null or empty link the dialog has no update button, so only close or
                // cancel remain.
                if(found.getLinkUrl() != null && !found.getLinkUrl().equals("")) {
                    final String url = found.getLinkUrl();
                    builder.setPositiveButton("업데이트", new UpdateDownloadClickListener(this, url));
                }
                
                final int updateType = found.getUpdateType();
                
                builder.setNegativeButton("닫기",  new UpdateDismissClickListener(this, updateType));
                
                builder.setOnCancelListener(new UpdateCancelListener(this));
                
                builder.show();
                
                 
            } else {
                 // 업데이트 정보가 존재하지 않는 경우 로그인 요청 
                this.activity.requestLogin();
            }
            
        } catch (Exception e) {
        }
    }

    @Override
    public final void onFinish() { }
}
