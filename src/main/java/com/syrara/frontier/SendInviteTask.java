/*
 * Sends a request keyed "38" off the UI thread. It carries the stored user id, password and device
 * id, the current room index and the invited user id, and goes out through SocketClient.send with
 * arguments 2 and 8. No result reaches the UI, and any failure is silently ignored.
 */
package com.syrara.frontier;

import android.os.AsyncTask;

import com.syrara.frontier.service.TranService;
import com.syrara.frontier.service.b.SocketClient;
import com.syrara.frontier.util.PropertyStore;

import java.util.HashMap;

final class SendInviteTask extends AsyncTask {
    private ActivityChat chat;
    /**
     * Fixed at construction; an AsyncTask runs only once, so each invitee needs a new task.
     */
    private final String inviteUserId;

    SendInviteTask(ActivityChat chat, String inviteUserId) {
        this.chat = chat;
        this.inviteUserId = inviteUserId;
    }

    private Void sendInvite() {
        try {
            HashMap request = new HashMap();
            request.put("id", PropertyStore.getUserId(TranService.getInstance()));
            request.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
            request.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
            request.put("reqKey", "38");
            request.put("roomIdx", String.valueOf(this.chat.roomIdx));
            request.put("inviteUser", this.inviteUserId);
            SocketClient.send(2, 8, request);
        } catch (Exception e) {
        }
        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return sendInvite();
    }
}
