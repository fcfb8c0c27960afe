/*
 * Cancel listener for the update dialog built by UpdateCheckCallback; cancelling finishes
 * ActivityLoginLoading without requesting login, whatever the update type.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    private UpdateCheckCallback callback = null;
    
    
    UpdateCancelListener(UpdateCheckCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog)  {
        try {
            this.callback.activity.finish();
        } catch (Exception e) { }
    }
}
