/*
 * Closes the two-item message menu that MessageLongClickListener shows for a message whose
 * position is 0, by dismissing it only.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

final class CloseDialogListener
    implements android.content.DialogInterface.OnClickListener {

    CloseDialogListener(MessageLongClickListener messagelongclicklistener) {
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
