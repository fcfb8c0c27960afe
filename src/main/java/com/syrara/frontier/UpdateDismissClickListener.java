package com.syrara.frontier;

import android.content.DialogInterface;

// 창 닫기
final class UpdateDismissClickListener implements DialogInterface.OnClickListener {
    private UpdateCheckCallback callback = null;
    
    private final int resultCode;
    
    UpdateDismissClickListener(UpdateCheckCallback callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }
    
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Update type 0 continues to login; any other value finishes the activity instead.
            if(resultCode == 0) {
                this.callback.activity.requestLogin();
            } else {
                this.callback.activity.finish();
            }
        } catch (Exception e) {  }
    }
}
