/*
 * Closes the error dialog that SaveImageConfirmListener shows when no image is displayed, by
 * dismissing it only.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

final class SaveErrorDismissListener
    implements android.content.DialogInterface.OnClickListener {

    SaveErrorDismissListener(SaveImageConfirmListener saveimageconfirmlistener) {
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
