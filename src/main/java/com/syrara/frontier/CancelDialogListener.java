/*
 * Dismisses the delete confirmation that MessageMenuListener opens, as its negative button,
 * leaving the message untouched.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

final class CancelDialogListener
    implements android.content.DialogInterface.OnClickListener {

    CancelDialogListener(MessageMenuListener messagemenulistener) {
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
