/*
 * Leaves a chat room in the background. doInBackground sends the leave request through
 * SocketClient. If the send succeeds, onPostExecute runs on the main thread, asks ActivityMain to
 * refresh, and clears the message notification and its counter. The credentials and the
 * notification manager are both obtained through TranService.getInstance().
 */
package com.syrara.frontier.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;

import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.service.NotificationHelper;
import com.syrara.frontier.service.TranService;
import com.syrara.frontier.service.b.SocketClient;
import com.syrara.frontier.util.PropertyStore;

import java.util.HashMap;

final class LeaveRoomTask extends AsyncTask<Void, Void, Void> {
    private final ContactDetail chatRoom;

    LeaveRoomTask(LeaveRoomDialogListener dialogListener, ContactDetail chatRoom) {
        this.chatRoom = chatRoom;
    }

    /**
     * Sends the stored id, auth code and device id together with the room's row id. A failure
     * cancels the task, and onPostExecute does not run.
     */
    private Void sendLeaveRequest() {
        try {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("id", PropertyStore.getUserId(TranService.getInstance()));
            parameters.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
            parameters.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
            // The room is identified by the ContactDetail's row id, converted to text.
            parameters.put("roomIdx", String.valueOf(this.chatRoom.getRowId()));
            parameters.put("reqKey", String.valueOf(39));
            SocketClient.send(2, 10, parameters);
        } catch (Exception e) {
            e.printStackTrace();
            // Cancelled, so onPostExecute does not clear the notification as if the room was left.
            cancel(false);
        }
        return null;
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        return sendLeaveRequest();
    }

    @Override
    protected final void onPostExecute(Void v) {
        try {
            ActivityMain activity = ActivityMain.getInstance();
            // ActivityMain may not be alive, in which case only the notification cleanup runs.
            if (activity != null) {
                activity.sendRefreshMessage();
            }
            NotificationManager notificationManager = (NotificationManager) TranService.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

            // The notification posted under id 1505 is removed, and NotificationHelper's shared
            // counter is reset to match.
            notificationManager.cancel(1505);
            NotificationHelper.notificationCount = 0;
        } catch (Exception ignored) {
        }
        super.onPostExecute(v);
    }
}
