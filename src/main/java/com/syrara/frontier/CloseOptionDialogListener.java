/*
 * Closes the one-item delete menu that MessageLongClickListener shows for messages whose position
 * is not 0, by dismissing it only.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

final class CloseOptionDialogListener
    implements android.content.DialogInterface.OnClickListener {

    CloseOptionDialogListener(MessageLongClickListener messagelongclicklistener) {
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
