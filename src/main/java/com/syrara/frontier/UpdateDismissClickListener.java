/*
 * Close-button listener of the update dialog: updateType 0 continues to requestLogin, and any
 * other value finishes ActivityLoginLoading, for example 1 or -1 ends without logging in.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

// 창 닫기
final class UpdateDismissClickListener implements DialogInterface.OnClickListener {
    private UpdateCheckCallback callback = null;
    
    private final int updateType;
    
    UpdateDismissClickListener(UpdateCheckCallback callback, int updateType) {
        this.callback = callback;
        this.updateType = updateType;
    }
    
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            if(updateType == 0) {
                this.callback.activity.requestLogin();
            } else {
                this.callback.activity.finish();
            }
        } catch (Exception e) {  }
    }
}
