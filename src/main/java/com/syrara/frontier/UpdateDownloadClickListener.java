/*
 * Update-button listener: opens the notice's link with an ACTION_VIEW intent, dismisses the dialog
 * and kills the app's own process.
 */
package com.syrara.frontier;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// 업데이트 링크로 이동
final class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
    private UpdateCheckCallback callback = null;
    private final String url;
    
    UpdateDownloadClickListener(UpdateCheckCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }
    
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 링크 열고 프로세스 종료
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
        // startActivity throws if no app handles the URL, and then neither dismiss nor the process
        // kill runs.
        this.callback.activity.startActivity(intent);
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
