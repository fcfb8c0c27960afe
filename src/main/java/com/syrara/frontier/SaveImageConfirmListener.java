/*
 * Runs when the save confirmation from SaveImageListener is accepted, reaching the viewer through
 * the parent's imageViewer field. With a displayed image it saves it under a time-stamped JPEG
 * name and reports the outcome as a toast; without one it shows a dialog titled with the app name,
 * closed by SaveErrorDismissListener. Any exception ends the handler silently.
 */
package com.syrara.frontier;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import kr.co.lanridex.maskchat.R;

/**
 * Saves the displayed image and tells whether it was written, or shows an error dialog when no image is displayed.
 */
final class SaveImageConfirmListener
    implements android.content.DialogInterface.OnClickListener {

    private SaveImageListener parent;

    SaveImageConfirmListener(SaveImageListener saveimagelistener) {
        parent = saveimagelistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            if (parent.imageViewer.displayedImage != null) {
                // The name is "save_" plus the current milliseconds plus ".jpg", e.g. 123456 ms
                // gives "save_123456.jpg".
                String s = (new StringBuilder(
                    String.valueOf("save_"))).append(
                    System.currentTimeMillis()).append(".jpg").toString();
                boolean saved = android.support.v4.d.AppUtil.saveViewImage(parent.imageViewer, parent.imageViewer.displayedImage, s);
                // The toast text depends only on the boolean returned by saveViewImage.
                Toast.makeText(parent.imageViewer, saved ? "\uc800\uc7a5 \ub418\uc5c8\uc2b5\ub2c8\ub2e4." : "\uc800\uc7a5\uc5d0 \uc2e4\ud328 \ud558\uc600\uc2b5\ub2c8\ub2e4. \ub2e4\uc2dc \ud55c\ubc88 \uc2dc\ub3c4\ud558\uc5ec \uc8fc\uc2ed\uc2dc\uc624.", Toast.LENGTH_SHORT).show();
            } else {
                Integer.parseInt(Build.VERSION.RELEASE.substring(0, 1));
                AlertDialog.Builder builder = parent.imageViewer.createAlertBuilder();
                builder.setTitle(parent.imageViewer.getString(R.string.app_name));
                // This dialog reuses the failure text from the toast above.
                builder.setMessage("\uc800\uc7a5\uc5d0 \uc2e4\ud328 \ud558\uc600\uc2b5\ub2c8\ub2e4. \ub2e4\uc2dc \ud55c\ubc88 \uc2dc\ub3c4\ud558\uc5ec \uc8fc\uc2ed\uc2dc\uc624.");
                SaveErrorDismissListener saveerrordismisslistener = new SaveErrorDismissListener(this);
                builder.setNegativeButton("\ub2eb\uae30", saveerrordismisslistener);
                builder.show();
            }
        } catch (Exception ignore) {
        }
    }
}
