/*
 * End-to-end Robolectric tests of the chat screens, run against local servers that start before
 * each test and stop after it. user1 signs in through AppHost, and a ChatPeer signed in as user2
 * plays the other side by sending and expecting raw frames. Each test drives the UI with
 * host.type, click and back, then uses host.pumpUntil to run the app until a condition holds. It
 * checks the screen texts, the app's own database through stored, notifications and toasts.
 * Helpers open new rooms through ChatLauncher, send user2's messages, and find list rows and
 * dialog items.
 */
package kr.co.lanridex.maskchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrara.frontier.ActivityChat;
import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.ActivityPush;
import com.syrara.frontier.ChatLauncher;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.service.b.SocketClient;
import com.syrara.frontier.util.PropertyStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat jobs: a room with a second account, leaving, members, notifications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    private AppHost host;

    @Before
    public void setUp() {
        AppHost.startServers();
        host = new AppHost();
    }

    @After
    public void tearDown() {
        AppHost.stopServers();
    }

    /** Issue 4 / J8: a text sent in a new room reaches user2; user2's reply reaches the app's database and screen. */
    @Test
    public void newRoomTextAndReply() throws Exception {
        signIn();
        // The peer gets the host so the app keeps running while the peer waits for its sign-in
        // reply.
        try (ChatPeer peer = new ChatPeer(host, "user2@test.com", "test2345")) {
            ActivityChat chat = openNewRoom("user2@test.com");
            host.type(R.id.editTextMsg, "안녕하세요");
            host.click(R.id.buttonSend);
            // The frame the peer receives for user1's text carries contents, msgKey and roomIdx.
            // The (2, 20) frame below sends msgKey and roomIdx back to name this same message.
            JSONObject got = peer.expect(2, 15);
            assertEquals("안녕하세요", got.getString("contents"));
            // The "1" shown next to the sent message must disappear once the peer answers with
            // status 3.
            assertTrue(host.texts().contains("1"));
            peer.send(2, 20, new JSONObject().put("msgKey", got.getString("msgKey")).put("roomIdx", got.getString("roomIdx"))
                    .put("sendID", "user1@test.com").put("recvID", peer.id).put("status", 3));
            host.pumpUntil(() -> !host.texts().contains("1"), 10000);
            reply(peer, chat.getRoomIdx(), "반갑습니다");
            host.pumpUntil(() -> host.texts().contains("반갑습니다"), 10000);
            // get(0) is the room's latest message as these tests use it. Here that is user2's
            // reply.
            assertEquals("반갑습니다", stored(chat.getRoomIdx()).get(0).getPlace());
            host.pumpUntil(() -> stored(chat.getRoomIdx()).get(0).getLevel() >= 5, 5000);
        }
    }

    /** J8: a known room opens from the database and marks read; top scroll pages back; copy and delete. */
    @Test
    public void knownRoomHistoryCopyDelete() throws Exception {
        signIn();
        try (ChatPeer peer = new ChatPeer(host, "user2@test.com", "test2345")) {
            // The room first gets one message from user1 ("처음"), so after the 50 replies below
            // there are 51 in all, one more than the first page.
            long roomIdx = openNewRoom("user2@test.com").getRoomIdx();
            host.type(R.id.editTextMsg, "처음");
            host.click(R.id.buttonSend);
            peer.expect(2, 15);
            // The replies arrive with the chat screen closed. The check below sees their getLevel
            // still at 2 or less.
            host.back();
            for (int i = 0; i < 50; i++) {
                reply(peer, roomIdx, "m" + i);
            }
            // Both counts at 50 mean the first page holds only user2's replies, so user1's "처음" is
            // not among them.
            host.pumpUntil(() -> stored(roomIdx).size() == 50 && received(roomIdx) == 50, 20000);
            assertTrue(stored(roomIdx).get(0).getLevel() <= 2);

            // This reopens the existing room by its index, with a second argument of 0, unlike
            // openNewRoom's 1 with -1L.
            ChatLauncher.startChat(host.top(), 0, roomIdx, "", 0, 0, 0);
            host.pumpUntil(() -> host.top() instanceof ActivityChat && ((ListView) host.view(R.id.listViewDialog)).getCount() == 50, 5000);
            // Only the newest 50 rows load first, so "처음", the 51st message, is not on screen yet.
            assertFalse(host.texts().contains("처음"));
            host.pumpUntil(() -> stored(roomIdx).stream().allMatch(d -> d.getLevel() >= 5), 15000);

            ListView list = host.view(R.id.listViewDialog);
            // A finger that lands on the list itself (its rows take the touches that start on them).
            shadowOf(list).getOnTouchListener().onTouch(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            // An ACTION_DOWN on the list followed by scrolling to row 0 loads the older page. The
            // count goes from 50 to 51.
            list.setSelection(0);
            host.pumpUntil(() -> list.getCount() == 51, 5000);

            // row finds the row by its exact text. A long click opens the message menu: item 0
            // copies to the clipboard, and item 1 deletes after a confirm.
            row("처음").performLongClick();
            host.pump();
            clickItem(0);
            assertEquals("처음", ((ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
            row("처음").performLongClick();
            host.pump();
            clickItem(1);
            host.clickDialog(DialogInterface.BUTTON_POSITIVE);
            assertFalse(host.texts().contains("처음"));
            ArrayList<ContactDetail> older = new ArrayList<>();
            // Asking for messages older than the oldest stored one (m0 at index 49) returns
            // nothing. This shows the deletion reached the database as well as the list.
            ContactRepository.getProfile(host.app).loadMessages(older, String.valueOf(roomIdx), stored(roomIdx).get(49), new ArrayList());
            assertTrue(older.isEmpty());
        }
    }

    /**
     * J8: a message sent while the connection is down goes out once it is back within 10 s; a message the server
     * never acknowledges fails after its retries and offers resend (and delete).
     */
    @Test
    public void failedMessageOffersResend() throws Exception {
        signIn();
        long roomIdx = openNewRoom("user2@test.com").getRoomIdx();
        // The send below happens with no connection. The two alarm ticks after it are what bring
        // the client back, as the following wait shows.
        SocketClient.getInstance().close();   // the connection drops
        host.type(R.id.editTextMsg, "재연결");
        host.click(R.id.buttonSend);
        host.fireAlarm();
        host.fireAlarm();
        host.pumpUntil(() -> SocketClient.getInstance().isConnected(), 5000);
        // getLevel above 0 on the latest stored message shows that "재연결" went out after
        // reconnecting.
        host.pumpUntil(() -> stored(roomIdx).get(0).getLevel() > 0, 30000);

        AppHost.startServers();   // the servers restart from the seed: the room is gone, so nothing is acknowledged
        // The restart breaks the app's connection. Waiting for the drop first makes the alarms
        // below reconnect to the freshly seeded servers.
        host.pumpUntil(() -> !SocketClient.getInstance().isConnected(), 5000);
        host.fireAlarm();
        host.fireAlarm();
        host.pumpUntil(() -> SocketClient.getInstance().isConnected(), 5000);
        host.type(R.id.editTextMsg, "전송 실패");
        host.click(R.id.buttonSend);
        // pageSize reaching 0 on the latest message is the failed state. Up to 60 s is given for
        // the retries to run out.
        host.pumpUntil(() -> stored(roomIdx).get(0).pageSize == 0, 60000);
        assertEquals(0, stored(roomIdx).get(0).getLevel());

        host.back();
        // Reopening the room rebuilds the rows from the database, so the resend icon reflects the
        // stored failed state.
        ChatLauncher.startChat(host.top(), 0, roomIdx, "", 0, 0, 0);
        host.pumpUntil(() -> host.texts().contains("전송 실패"), 5000);
        View resend = row("전송 실패").findViewById(R.id.imageViewStatus);
        assertEquals(View.VISIBLE, resend.getVisibility());
        host.screenshot("chat-failed");
        // The icon opens a confirm dialog, and the positive button resends. The test ends without
        // waiting for the outcome.
        resend.performClick();
        host.pump();
        assertTrue(host.texts().contains("다시전송 하시겠습니까?"));
        host.clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /** J13: the chat's function button shows the room's members with count, owner and photos. */
    @Test
    public void roomMembers() throws Exception {
        signIn();
        openNewRoom("user2@test.com", 10);
        host.click(R.id.buttonFuncMenu);
        List<String> texts = host.texts();
        // Passing the texts as the message shows everything on screen when a name, the "(2)" count
        // or the owner label "방장" is missing.
        assertTrue(texts.toString(), texts.contains("김철수") && texts.contains("이영희") && texts.contains("(2)") && texts.contains("방장"));
        host.screenshot("chat-members");
    }

    /** J12: leaving from the chat's options and from the chat list's long-press; the other member is told. */
    @Test
    public void leaveRoom() throws Exception {
        signIn();
        try (ChatPeer peer = new ChatPeer(host, "user2@test.com", "test2345")) {
            long first = openNewRoom("user2@test.com").getRoomIdx();
            // The peer first gets a (2, 5) frame for the new room. The leave notice comes later as
            // a (2, 15) frame with this roomIdx and contentsType "4".
            peer.expect(2, 5);
            host.click(R.id.buttonFuncMenu);
            host.click(R.id.linearLayoutLeaveChat);
            host.clickDialog(DialogInterface.BUTTON_POSITIVE);
            assertTrue(host.top() instanceof ActivityMain);
            JSONObject left = peer.expect(2, 15);
            assertEquals(first, left.getLong("roomIdx"));
            assertEquals("4", left.getString("contentsType"));
            // The room's local record must also be gone, and the test waits up to 5 s for that.
            host.pumpUntil(() -> !ContactRepository.getProfile(host.app).roomExists(first), 5000);

            long second = openNewRoom("user2@test.com").getRoomIdx();
            host.back();
            ListView rooms = host.view(R.id.listViewDialog);
            host.pumpUntil(() -> rooms.getCount() == 1, 5000);
            // The chat list's long-click listener is called directly for row 0 instead of
            // dispatching a touch, and the confirm dialog it opens is accepted below.
            rooms.getOnItemLongClickListener().onItemLongClick(rooms, rooms.getChildAt(0), 0, 0);
            host.pump();
            host.clickDialog(DialogInterface.BUTTON_POSITIVE);
            // The second room's index in the notice shows the long-press path left the right room.
            assertEquals(second, peer.expect(2, 15).getLong("roomIdx"));
            host.pumpUntil(() -> rooms.getCount() == 0 && !ContactRepository.getProfile(host.app).roomExists(second), 5000);
        }
    }

    /**
     * J14: a message arriving in the background posts notification 1505 and the toast; tapping the notification
     * opens the room; with the screen off the popup opens the room; with another room open only the toast shows;
     * a server notice is posted and acknowledged.
     */
    @Test
    public void notifications() throws Exception {
        signIn();
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        try (ChatPeer peer = new ChatPeer(host, "user2@test.com", "test2345")) {
            long roomIdx = openNewRoom("user2@test.com").getRoomIdx();
            // Back and then home put the app in the background, so the reply below goes through
            // the notification and toast path.
            host.back();
            host.home();
            reply(peer, roomIdx, "알림 테스트");
            host.pumpUntil(() -> shadowOf(nm).getNotification(1505) != null, 5000);
            Notification n = shadowOf(nm).getNotification(1505);
            assertEquals("알림 테스트", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textViewContents);
            assertEquals("알림 테스트", toast.getText().toString());

            // The saved intent's flags must be exactly these three; any extra flag fails the
            // equality.
            assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    shadowOf(n.contentIntent).getSavedIntent().getFlags());
            // Opening the notification's saved intent is how the tap is performed here.
            host.open(shadowOf(n.contentIntent).getSavedIntent());
            host.pumpUntil(() -> host.top() instanceof ActivityChat && ((ActivityChat) host.top()).getRoomIdx() == roomIdx, 15000);
            host.back();

            // With the screen reported as not interactive, an arriving message opens ActivityPush.
            shadowOf((PowerManager) host.app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
            reply(peer, roomIdx, "화면 꺼짐");
            host.pumpUntil(() -> host.top() instanceof ActivityPush, 5000);
            assertTrue(host.texts().contains("화면 꺼짐"));
            assertTrue((host.top().getIntent().getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
            host.screenshot("chat-push");
            // The screen is made interactive again before buttonShow is pressed, and the chat for
            // the same room then opens.
            shadowOf((PowerManager) host.app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
            host.click(R.id.buttonShow);
            host.pumpUntil(() -> host.top() instanceof ActivityChat && ((ActivityChat) host.top()).getRoomIdx() == roomIdx, 5000);

            // With user3's room open, a message in user2's room shows only the toast.
            openNewRoom("user3@test.com");
            reply(peer, roomIdx, "다른 방");
            host.pumpUntil(() -> ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textViewContents)).getText().toString().equals("다른 방"), 5000);
            assertNull(shadowOf(nm).getNotification(1505));   // cleared when the room opened, and not posted again
        }
        // This runs after the peer is closed. pushNotice returns the notice's seq, which appears
        // in noticeAcks once the app has acknowledged the notice.
        String seq = AppHost.server.pushNotice("user1@test.com", "공지 제목", "공지 내용");
        host.pumpUntil(() -> AppHost.server.noticeAcks.contains(seq), 5000);
        // The notice is posted under the same id 1505, with its title as the text.
        assertEquals("공지 제목", shadowOf(nm).getNotification(1505).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * What the chat checks: an empty text is not sent; a room the server doesn't know closes the screen with its
     * toast; with pop-ups off a message in the background posts the notification without the toast.
     */
    @Test
    public void refusedSendsRoomsAndPopups() throws Exception {
        signIn();
        try (ChatPeer peer = new ChatPeer(host, "user2@test.com", "test2345")) {
            long roomIdx = openNewRoom("user2@test.com").getRoomIdx();
            host.type(R.id.editTextMsg, "");
            host.click(R.id.buttonSend);
            assertEquals(0, ((ListView) host.view(R.id.listViewDialog)).getCount());
            assertTrue(stored(roomIdx).isEmpty());
            host.back();

            // Room 999 does not exist on the freshly seeded server. The chat screen closes back to
            // ActivityMain, and host.texts reports the toast with a "toast: " prefix.
            ChatLauncher.startChat(host.top(), 0, 999L, "", 0, 0, 0);
            host.pumpUntil(() -> host.top() instanceof ActivityMain, 5000);
            assertTrue(host.texts().contains("toast: 대화방 정보 수신에 실패 하였습니다."));

            // Pop-ups are turned off after the room is open. The toast count taken just before
            // must stay the same while the notification still appears.
            PropertyStore.setPushAllow(host.app, 0);
            int toasts = ShadowToast.shownToastCount();
            reply(peer, roomIdx, "팝업 없음");
            NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
            host.pumpUntil(() -> shadowOf(nm).getNotification(1505) != null, 5000);
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
    }

    /** The list row that shows the text. */
    private View row(String text) {
        ListView list = host.view(R.id.listViewDialog);
        // Scrolling to the top first means only the attached rows near the top are searched. A
        // text further down fails with the AssertionError below.
        list.setSelection(0);
        host.pump();
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches case-insensitive substrings, so the exact equality below
            // picks the row that shows exactly this text.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) {
                if (((TextView) v).getText().toString().equals(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + text + " in " + host.texts());
    }

    private void clickItem(int which) {
        // This clicks an item in the latest dialog's list with no item view, as a tap on the
        // message menu would.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, which, which);
        host.pump();
    }

    private static void reply(ChatPeer peer, long roomIdx, String text) throws Exception {
        // Each reply gets a fresh msgKey built from the peer id and System.nanoTime, so the 50
        // replies sent in a loop stay distinct. roomIdx is sent as a string.
        peer.send(2, 14, new JSONObject().put("reqKey", "1").put("msgKey", peer.id + System.nanoTime()).put("roomIdx", String.valueOf(roomIdx))
                .put("mType", "0").put("cType", "0").put("sendID", peer.id).put("contents", text).put("fileName", "")
                .put("option1", "").put("option2", "").put("option3", ""));
    }

    /** The room's messages as the app's own database gives them. */
    private ArrayList<ContactDetail> stored(long roomIdx) {
        ArrayList<ContactDetail> list = new ArrayList<>();
        // A null anchor loads from the newest message. knownRoomHistoryCopyDelete passes a stored
        // message instead to ask for older ones.
        ContactRepository.getProfile(host.app).loadMessages(list, String.valueOf(roomIdx), null, new ArrayList());
        return list;
    }

    /** How many of the room's stored messages came from the other side. */
    private int received(long roomIdx) {
        return (int) stored(roomIdx).stream().filter(d -> d.getPageNumber() == 1).count();
    }

    private void signIn() {
        host.signIn("user1@test.com", "test1234");
    }

    private ActivityChat openNewRoom(String other) {
        return openNewRoom(other, 0);
    }

    /** A new room with the other account, as the member dialog's "1:1채팅" (type 0) or "마스크챗" (type 10) opens it. */
    private ActivityChat openNewRoom(String other, int roomType) {
        // A second argument of 1 with room -1L opens a new room. The member list names both
        // accounts, separated by a comma.
        ChatLauncher.startChat(host.top(), 1, -1L, other + ",user1@test.com", roomType, 1, 0);
        // The room index turns positive only after the server has made the room, so waiting for it
        // means the room was created.
        host.pumpUntil(() -> host.top() instanceof ActivityChat && ((ActivityChat) host.top()).getRoomIdx() > 0, 10000);
        return (ActivityChat) host.top();
    }
}
