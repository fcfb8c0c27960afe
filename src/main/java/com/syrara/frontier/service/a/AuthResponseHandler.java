/*
 * Reacts to the server's sign-in outcome and to a forced sign-out. Both handlers run on the main
 * thread, because SocketClient posts every inbound frame there. Both reuse the id, authCode and
 * device id that PropertyStore keeps for TranService.
 */
package com.syrara.frontier.service.a;

import android.content.Intent;

import com.syrara.frontier.ActivityLogin;
import com.syrara.frontier.chatdb.SyncFlags;
import com.syrara.frontier.service.TranService;
import com.syrara.frontier.service.b.SocketClient;
import com.syrara.frontier.util.PropertyStore;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Answers of the chat server to the sign-in frame (0,0) that SocketClient.connect sends.
 */
public final class AuthResponseHandler {

    /**
     * (0,1). On "true" asks for what was queued while offline, (2,0) messages and (2,2) notices,
     * and seeds the resend flags from the local store. Any other result closes the connection.
     */
    public static void handleAuthResult(JSONObject recvData) {
        try {
            // A missing result makes getString throw, and the catch below then ends the call
            // without sending or closing anything.
            String result = recvData.getString("result");
            if ("true".equals(result)) {
                HashMap map = new HashMap();
                map.put("id", PropertyStore.getUserId(TranService.getInstance()));
                map.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
                map.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
                // Both requests carry the same id, authCode and di as the sign-in frame. They
                // enter the writer queue in this order, so the messages request goes out before
                // the notices request.
                SocketClient.send(2, 0, map);

                HashMap map1 = new HashMap();
                map1.put("id", PropertyStore.getUserId(TranService.getInstance()));
                map1.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
                map1.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
                SocketClient.send(2, 2, map1);

                SyncFlags.load(TranService.getInstance());
            } else {
                // This clears the client's socket and queue, so later sends are dropped. The
                // closed socket also ends the reader and writer threads.
                SocketClient.getInstance().close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * (0,23): the account signed in on another device. Clears the stored login, drops the
     * connection, tells the user and opens the login screen as the only activity left.
     */
    public static void handleLoginElsewhere(JSONObject recvData) {
        try {
            TranService service = TranService.getInstance();
            // The login data is cleared before the disconnect, so any connect after this point
            // builds its sign-in frame from the cleared values.
            PropertyStore.clearLoginData(service);
            TranService.disconnect();

            HashMap toast = new HashMap();
            toast.put("msg", "다른 기기에서 로그인 되어 로그아웃 되었습니다.");
            // The service's handler gets message what 6, with the text under msg.
            service.getHandler().sendMessage(service.getHandler().obtainMessage(6, toast));

            Intent intent = new Intent(service.getApplication(), ActivityLogin.class);
            // CLEAR_TASK only takes effect together with NEW_TASK, and an Application context
            // needs NEW_TASK to start an activity at all.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.getApplication().startActivity(intent);
        } catch (Exception e) {
        }
    }
}
