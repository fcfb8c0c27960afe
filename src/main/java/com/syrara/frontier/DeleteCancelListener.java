/*
 * Dismisses the confirmation opened by DeleteOptionListener as its negative button, so the message
 * is kept.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

final class DeleteCancelListener
    implements android.content.DialogInterface.OnClickListener {

    DeleteCancelListener(DeleteOptionListener deleteoptionlistener) {
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
