/*
 * Negative button of the save confirmation from SaveImageListener; it dismisses the dialog and
 * nothing is saved.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

final class SaveCancelDialogListener
    implements android.content.DialogInterface.OnClickListener {

    SaveCancelDialogListener(SaveImageListener saveimagelistener) {
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
