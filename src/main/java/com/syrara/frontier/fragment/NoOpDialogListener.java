/*
 * Dialog button handler that does nothing, so pressing the button simply closes the dialog; the
 * WithdrawalCallback argument is not kept.
 */
package com.syrara.frontier.fragment;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    
    NoOpDialogListener(WithdrawalCallback owner) {
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        
    }
}
