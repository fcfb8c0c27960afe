/*
 * When a dialog button is pressed, sends a request keyed "39" with the stored user id, password,
 * device id and current room index, then closes the chat screen.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

import com.syrara.frontier.service.TranService;
import com.syrara.frontier.service.b.SocketClient;
import com.syrara.frontier.util.PropertyStore;

import java.util.HashMap;

final class LeaveRoomDialogListener implements DialogInterface.OnClickListener {
    private ActivityChat chat;

    LeaveRoomDialogListener(ActivityChat chat) {
        this.chat = chat;
    }

    /**
     * The button index is not checked, so every button wired to this listener sends the request.
     */
    public final void onClick(DialogInterface dialog, int which) {
        try {
            HashMap request = new HashMap();
            request.put("id", PropertyStore.getUserId(TranService.getInstance()));
            request.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
            request.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
            request.put("roomIdx", String.valueOf(this.chat.roomIdx));
            request.put("reqKey", "39");
            SocketClient.sendAsync(2, 10, request, false);
            // Runs after the send call, so if building or sending the request throws, the close is
            // skipped and the screen stays open.
            this.chat.closeActivity();
        } catch (Exception e) {
        }
    }
}
