/*
 * Robolectric tests on a 480x800 dp screen against local servers, covering the main screen's three
 * tabs, the chat room list, and the organisation list with its paging and search. They also cover
 * the organisation profile's chat and friend-request actions. user1 signs in with a fresh AppHost
 * in each test. Where another party is needed, a ChatPeer signed in as user2 creates a room and
 * writes in it through raw frames. Helpers find rows by text and perform item clicks, and drag
 * feeds a list a synthetic touch gesture.
 */
package kr.co.lanridex.maskchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrara.frontier.ActivityChat;
import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.ActivityProfileView;
import com.syrara.frontier.fragment.BuddyListFragment;
import com.syrara.frontier.fragment.ChatListFragment;
import com.syrara.frontier.fragment.SettingsFragment;
import com.syrara.frontier.service.TranService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Main screen, chat room list, organisation list and profile, friend request (jobs J5-J7, J10, J11). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class MainTest {

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    @After
    public void tearDown() {
        AppHost.stopServers();
    }

    @Test
    public void mainScreenTabsBadgeAndExit() throws Exception {
        AppHost host = signIn();
        ActivityMain main = (ActivityMain) host.top();
        // Right after sign-in the chat list tab is selected.
        assertTab(host, main, ChatListFragment.class, R.id.buttonMenu0, R.drawable.nav_1_pressed);

        host.click(R.id.buttonMenu1);
        assertTab(host, main, BuddyListFragment.class, R.id.buttonMenu1, R.drawable.nav_2_pressed);
        host.click(R.id.buttonMenu2);
        assertTab(host, main, SettingsFragment.class, R.id.buttonMenu2, R.drawable.nav_3_pressed);
        host.click(R.id.buttonMenu0);
        assertTab(host, main, ChatListFragment.class, R.id.buttonMenu0, R.drawable.nav_1_pressed);

        try (ChatPeer peer = new ChatPeer(host, "user2@test.com", "test2345")) {
            // user2's message raises the unread badge in the bottom bar to 1 while user1 stays on
            // the chat list.
            peerSends(peer, "안녕 철수");
            TextView badge = main.findViewById(R.id.linearLayoutBottom).findViewById(R.id.textViewMsgCnt);
            host.pumpUntil(() -> badge.isShown(), 5000);
            assertEquals("1", badge.getText().toString());
        }

        // The first back only shows the exit toast and keeps the same activity. The second
        // finishes it and stops TranService.
        host.back();
        assertTrue(host.texts().contains("toast: 종료 하시려면 뒤로가기를 다시한번 눌러 주십시오."));
        assertSame(main, host.top());
        host.back();
        assertTrue(main.isDestroyed());
        // getNextStoppedService returns the stopped services' intents in order, and the first one
        // must be TranService.
        Intent stopped = shadowOf(host.app).getNextStoppedService();
        assertEquals(TranService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void chatRoomListShowsArrivingMessageOpensAndOffersLeaving() throws Exception {
        AppHost host = signIn();
        long room;
        try (ChatPeer peer = new ChatPeer(host, "user2@test.com", "test2345")) {
            // The peer is closed before the list is checked; the room and its message stay in the
            // app.
            room = peerSends(peer, "내일 봐요");
            host.pumpUntil(() -> host.texts().contains("내일 봐요"), 5000);
        }
        ListView list = host.view(R.id.listViewDialog);
        View row = list.getChildAt(0);
        assertEquals("이영희", text(row, R.id.textViewUserName));
        // The row shows user2's name, the unread count 1 and a non-empty date.
        assertEquals("1", text(row, R.id.textViewMsgCnt));
        assertTrue(text(row, R.id.textViewDate).length() > 0);

        row.performLongClick();
        host.pump();
        assertTrue(host.texts().contains("대화방에서 나가시겠습니까?"));
        // The negative button keeps the room, so the same row can be opened next.
        host.clickDialog(AlertDialog.BUTTON_NEGATIVE);

        // The id passed is the adapter's id for row 0, as a real tap would give.
        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        host.pumpUntil(() -> host.top() instanceof ActivityChat, 5000);
        assertEquals(room, ((ActivityChat) host.top()).getRoomIdx());
        host.pumpUntil(() -> host.texts().contains("내일 봐요"), 5000);
    }

    @Test
    public void organisationListReadsPhoneBookSearchesAndPages() {
        AppHost host = signIn();
        host.click(R.id.buttonMenu1);
        host.pumpUntil(() -> host.texts().contains("People"), 5000);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("My People", "서울상사", "부산물산", "People", "대구전자")));
        // buddyMatchingCount in the "property" preferences is 3 after the phone book is read; -1
        // would mean it was never written.
        assertEquals(3, host.app.getSharedPreferences("property", 0).getInt("buddyMatchingCount", -1));
        ListView list = host.view(android.R.id.list);
        // 1 + 12 is one header row plus the 12 rows of the first page.
        assertEquals(1 + 12, list.getCount());

        // Dragging up by 2000 px loads the next page for 15 rows. Dragging down returns to 12, and
        // dragging up again reaches 15 once more.
        drag(host, list, -2000);
        host.pumpUntil(() -> list.getCount() == 1 + 15, 5000);
        drag(host, list, 2000);
        host.pumpUntil(() -> list.getCount() == 1 + 12, 5000);
        drag(host, list, -2000);
        host.pumpUntil(() -> list.getCount() == 1 + 15, 5000);

        // A search after paging starts again from the first page.
        host.click(R.id.buttonSlideMenu);
        host.pumpUntil(() -> host.view(R.id.linearLayoutSearch).isShown(), 3000);
        host.type(R.id.editTextSearch, "부산");
        host.click(R.id.imageViewMagn);
        // The search for 부산 leaves one match beside the header.
        host.pumpUntil(() -> list.getCount() == 1 + 1, 5000);
        assertTrue(host.texts().contains("부산물산"));
        host.click(R.id.buttonSlideMenu);
        // A second tap on the slide button hides the search bar.
        assertEquals(View.GONE, host.view(R.id.linearLayoutSearch).getVisibility());
    }

    @Test
    public void organisationProfileStartsChatWithMember() throws Exception {
        AppHost host = signIn();
        try (ChatPeer peer = new ChatPeer(host, "user2@test.com", "test2345")) {
            openOrg(host, "서울상사");
            // The profile shows 서울상사's details and its members as the server provides them.
            assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("서울상사", "02-100-0001", "서울의 무역 회사", "김철수", "이영희")));

            clickMember(host, "이영희");
            assertTrue(host.texts().containsAll(java.util.Arrays.asList("1:1채팅", "마스크챗")));
            // Choice 0 makes a room of type "0" and choice 1 a room of type "10". In both cases
            // user2 gets the (2, 5) frame with orgSeq "1".
            chooseAndExpectRoom(host, peer, 0, "0");
            // Back from the chat returns to the organisation profile so a member can be picked
            // again.
            host.back();
            host.pumpUntil(() -> host.top() instanceof ActivityProfileView, 5000);
            clickMember(host, "이영희");
            chooseAndExpectRoom(host, peer, 1, "10");
        }
    }

    @Test
    public void friendRequestIsSent() {
        AppHost host = signIn();
        openOrg(host, "대구전자");
        host.click(R.id.buttonFriend);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("대구전자에 친구신청합니다.", "010-1111-1111")));
        host.type(R.id.editTextUserID, "친구해요");
        host.click(R.id.buttonPopupOk);
        host.pumpUntil(() -> host.texts().contains("toast: 대구전자에 친구 신청이 완료 되었습니다."), 5000);
        assertTrue(host.top() instanceof ActivityProfileView);
        // After the request, no fragment is left in frameLayoutFragment.
        assertEquals(null, host.top().getFragmentManager().findFragmentById(R.id.frameLayoutFragment));
    }

    @Test
    public void refusedRequestsAndAwayMember() {
        AppHost host = signIn();
        // A member who is away cannot be chatted with.
        openOrg(host, "부산물산");
        // 박민수's row opens the away dialog instead of the chat choices.
        clickMember(host, "박민수");
        assertTrue(host.texts().contains("박민수님은 현재 자리 비움 상태입니다."));
        host.clickDialog(AlertDialog.BUTTON_NEGATIVE);

        // The chat server makes no room with oneself: the chat closes with its toast.
        clickMember(host, "김철수");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The chat opens, fails and closes again, leaving ActivityProfileView on top.
        host.pumpUntil(() -> host.texts().contains("toast: 대화방 생성에 실패 하였습니다."), 5000);
        assertTrue(host.top() instanceof ActivityProfileView);

        // The server refuses a request to an organisation the user already belongs to, with its message.
        host.click(R.id.buttonFriend);
        // OK is pressed without typing a message. The refusal keeps the popup open with the
        // server's text.
        host.click(R.id.buttonPopupOk);
        host.pumpUntil(() -> host.texts().contains("이미 등록된 친구입니다."), 5000);
        assertTrue(host.view(R.id.buttonPopupOk).isShown());
    }

    private AppHost signIn() {
        AppHost host = new AppHost();
        host.signIn("user1@test.com", "test1234");
        return host;
    }

    /** user2 opens a 1:1 room with user1 and writes in it; returns the room's id. */
    private static long peerSends(ChatPeer peer, String text) throws Exception {
        // The (2, 4) frame asks for a type "0" room with user1. The (2, 5) answer carries roomIdx
        // as a string, which is parsed.
        peer.send(2, 4, new JSONObject().put("reqKey", "p1").put("memberList", "user1@test.com").put("roomType", "0"));
        long room = Long.parseLong(peer.expect(2, 5).getString("roomIdx"));
        peer.send(2, 14, new JSONObject().put("roomIdx", String.valueOf(room)).put("msgKey", "peer-" + System.nanoTime())
                .put("cType", "0").put("mType", "0").put("contents", text));
        // The peer waits for the (2, 17) frame after its message, so the message is in before the
        // caller checks the app.
        peer.expect(2, 17);
        return room;
    }

    /** Picks the choice of the member dialog; the chat opens and user2 is told of the new room. */
    private static void chooseAndExpectRoom(AppHost host, ChatPeer peer, int choice, String roomType) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        host.pumpUntil(() -> host.top() instanceof ActivityChat, 5000);
        JSONObject created = peer.expect(2, 5);
        assertEquals(roomType, created.getString("roomType"));
        assertEquals("1", created.getString("orgSeq"));
    }

    private static void assertTab(AppHost host, ActivityMain main, Class<?> fragment, int button, int pressed) {
        assertTrue(fragment.isInstance(main.getFragmentManager().findFragmentById(R.id.frameLayoutFragment)));
        // Constant states are compared because getDrawable returns a new Drawable on each call.
        // Equal states mean the same pressed resource.
        assertEquals(main.getDrawable(pressed).getConstantState(), host.view(button).getBackground().getConstantState());
    }

    /** On the friends tab, taps the organisation's row and waits for its profile. */
    private static void openOrg(AppHost host, String name) {
        host.click(R.id.buttonMenu1);
        host.pumpUntil(() -> host.texts().contains(name), 5000);
        ListView list = host.view(android.R.id.list);
        // Only attached child rows are searched, so the organisation must be on screen.
        // getFirstVisiblePosition plus i turns the child index into the adapter position. If no
        // row matches, the wait below times out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.textViewUserName))) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                break;
            }
        }
        host.pumpUntil(() -> host.top() instanceof ActivityProfileView && host.texts().contains(name), 5000);
    }

    private static void clickMember(AppHost host, String name) {
        ListView list = host.view(R.id.listViewBuddy);
        host.pumpUntil(() -> host.texts().contains(name), 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only ViewGroup rows are searched, using textIn's recursive exact match.
            if (row instanceof android.view.ViewGroup && textIn(row, name)) {
                list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
                host.pump();
                return;
            }
        }
        throw new AssertionError("no member " + name);
    }

    /** A finger drags the list by dy pixels (up when negative) and lifts. */
    private static void drag(AppHost host, ListView list, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts at the list's centre. The 20 moves each step dy/20, 10 ms apart, so with
        // dy = -2000 each move is 100 px up and the lift comes at t + 210 ms.
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y + dy, 0));
        host.pump();
    }

    private static boolean textIn(View v, String s) {
        if (v instanceof TextView) {
            // contentEquals compares the exact text against the CharSequence without converting it
            // to a String.
            return s.contentEquals(((TextView) v).getText());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (textIn(((android.view.ViewGroup) v).getChildAt(i), s)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View row, int id) {
        TextView t = row.findViewById(id);
        // This returns null when the row has no view with that id.
        return t == null ? null : t.getText().toString();
    }
}
