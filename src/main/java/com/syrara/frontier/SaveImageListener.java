/*
 * Asks for confirmation before saving the viewer's image: the dialog, titled with the app name,
 * runs SaveImageConfirmListener on its positive button and SaveCancelDialogListener on its
 * negative one.
 */
package com.syrara.frontier;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import kr.co.lanridex.maskchat.R;

final class SaveImageListener
    implements android.view.View.OnClickListener {
    /**
     * Package-visible so SaveImageConfirmListener can read displayedImage and build its dialogs
     * from this viewer.
     */
    ActivityImageviewer imageViewer;

    SaveImageListener(ActivityImageviewer activityimageviewer) {
        imageViewer = activityimageviewer;
    }

    public final void onClick(View view) {
        try {
            AlertDialog.Builder builder;
            Integer.parseInt(Build.VERSION.RELEASE.substring(0, 1));
            builder = imageViewer.createAlertBuilder();
            builder.setTitle(imageViewer.getString(R.string.app_name));
            builder.setMessage("\uc0ac\uc9c4\uc744 \uc800\uc7a5 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
            SaveImageConfirmListener saveimageconfirmlistener = new SaveImageConfirmListener(this);
            SaveCancelDialogListener savecancelclicklistener = new SaveCancelDialogListener(this);
            builder.setPositiveButton("\uc608", saveimageconfirmlistener);
            builder.setNegativeButton("\uc544\ub2c8\uc624", savecancelclicklistener);
            // Nothing is saved here; the write happens only once the positive button is pressed.
            builder.show();
        } catch (Exception ignore) {
        }
    }
}
