/*
 * Robolectric tests of the screen-lock PIN and of screens that only an intent opens, run against
 * local servers started before each test. A PIN is set by opening ActivityLockSetting1, typing the
 * digits, then typing them again on ActivityLockSetting2. The stored value is compared with
 * AppUtil.sha256Base64 of the digits, and an empty string means no lock. enterPin taps one keypad
 * button per digit, and each test signs in as user1 with a fresh AppHost. The profile and web
 * popup tests open their activities with hand-built intents.
 */
package kr.co.lanridex.maskchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import android.support.v4.d.AppUtil;
import com.syrara.frontier.ActivityChat;
import com.syrara.frontier.ActivityLockCheck;
import com.syrara.frontier.ActivityLockSetting1;
import com.syrara.frontier.ActivityLockSetting2;
import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.ActivityNotificationPopupWeb;
import com.syrara.frontier.ActivityProfile;
import com.syrara.frontier.chatdb.ChatDatabaseHelper;
import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.model.KeyValue;
import com.syrara.frontier.util.PropertyStore;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screen-lock PIN (set, change, clear, unlock) and the screens only an intent opens. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

    /**
     * host.texts reports toasts with this "toast: " prefix.
     */
    private static final String MISMATCH = "toast: 암호가 일치하지 않습니다.";

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    @After
    public void tearDown() {
        AppHost.stopServers();
    }

    @Test
    public void pinIsSetChangedAndTurnedOff() {
        AppHost host = openLockSettings();
        // Tapping the unchecked checkbox starts setting a PIN.
        setPin(host, R.id.imageViewCheckLock, "1234");
        assertTrue(host.texts().contains("toast: 암호가 설정 되었습니다."));
        assertEquals(AppUtil.sha256Base64("1234"), PropertyStore.getLockPassword(host.app));
        assertEquals(R.drawable.checkbox_active, shadowOf(((ImageView) host.view(R.id.imageViewCheckLock)).getDrawable()).getCreatedFromResId());

        // With a PIN set, the profile row changes it through the same two screens.
        setPin(host, R.id.linearLayoutProfile, "5678");
        assertEquals(AppUtil.sha256Base64("5678"), PropertyStore.getLockPassword(host.app));

        // a fifth quick tap, before either screen has closed, is not taken
        host.click(R.id.linearLayoutProfile);
        // Each pass types 1, 2, 3 and then taps 4 and 5 on the saved screen with no pump in
        // between. The first four digits complete the PIN, and the fifth lands on that same screen
        // before it closes and is ignored. After both passes the stored PIN is 1234.
        for (int i = 0; i < 2; i++) {
            android.app.Activity screen = host.top();
            enterPin(host, "123");
            screen.findViewById(R.id.linearLayoutNum4).performClick();
            screen.findViewById(R.id.linearLayoutNum5).performClick();
            host.pump();
        }
        assertTrue(host.top() instanceof ActivityMain);
        assertEquals("암호가 설정 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(AppUtil.sha256Base64("1234"), PropertyStore.getLockPassword(host.app));

        // With a PIN set, tapping the checked box clears it at once, without asking for the PIN.
        host.click(R.id.imageViewCheckLock);
        assertTrue(host.top() instanceof ActivityMain);
        assertEquals("", PropertyStore.getLockPassword(host.app));
        assertEquals(R.drawable.checkbox_blank, shadowOf(((ImageView) host.view(R.id.imageViewCheckLock)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void leavingTheAppLocksItUntilThePinIsEntered() {
        AppHost host = openLockSettings();
        setPin(host, R.id.imageViewCheckLock, "1234");

        // an alarm tick while the app is in front does not count as leaving it
        host.fireAlarm();
        // Home and return with no alarm since leaving open the app unlocked.
        host.home();
        host.returnToApp();
        assertTrue(host.top() instanceof ActivityMain);

        host.home();
        // An alarm tick while the app is in the background makes the return ask for the PIN.
        host.fireAlarm();
        host.returnToApp();
        assertTrue(host.top() instanceof ActivityLockCheck);
        assertTrue(host.texts().contains("잠금 해제"));
        enterPin(host, "1234");
        assertTrue(host.top() instanceof ActivityMain);
        assertTrue(host.texts().contains("화면잠금설정"));

        // a lock screen whose intent carries no extras takes the PIN too
        assertTrue(host.open(new Intent(host.app, ActivityLockCheck.class)) instanceof ActivityLockCheck);
        enterPin(host, "1234");
        assertTrue(host.top() instanceof ActivityMain);
    }

    @Test
    public void mismatchedAndWrongPinsAreRejected() {
        AppHost host = openLockSettings();
        host.click(R.id.imageViewCheckLock);
        enterPin(host, "1234");
        // 4321 differs from the first entry, so ActivityLockSetting2 stays open with the mismatch
        // toast and nothing is stored. Typing 1234 again then matches.
        enterPin(host, "4321");
        assertTrue(host.top() instanceof ActivityLockSetting2);
        assertTrue(host.texts().contains(MISMATCH));
        assertEquals("", PropertyStore.getLockPassword(host.app));
        enterPin(host, "1234");
        assertTrue(host.top() instanceof ActivityMain);

        // with a PIN set, the "잠금 사용" row asks for it before turning the lock off
        host.click(R.id.linearLayoutVersion);
        assertTrue(host.top() instanceof ActivityLockCheck);
        enterPin(host, "1111");
        assertTrue(host.top() instanceof ActivityLockCheck);
        assertTrue(host.texts().contains(MISMATCH));
        assertEquals(AppUtil.sha256Base64("1234"), PropertyStore.getLockPassword(host.app));
        // Typing 1, 2, then back, then 2, 3, 4 gives 1234, because the back key removes the last
        // digit.
        enterPin(host, "12");
        host.click(R.id.linearLayoutNumBack);
        enterPin(host, "234");
        assertTrue(host.top() instanceof ActivityMain);
        assertEquals("", PropertyStore.getLockPassword(host.app));
    }

    @Test
    public void profileShowsTheUserAndItsButtonsAct() {
        AppHost host = signIn();
        openProfile(host, "user2@test.com");
        // name and intro of user2 in stubs/server/seed.json
        assertTrue(host.texts().containsAll(Arrays.asList("이영희", "반갑습니다")));

        // Adding the contact makes getContactType return 1, and removing it makes it -1.
        host.click(R.id.buttonAddMyContact);
        assertEquals(1, ContactRepository.getDatabase(host.app).getContactType("user2@test.com"));
        assertEquals(4, DatabaseUtils.longForQuery(ContactRepository.getDatabase(host.app).getReadableDatabase(),
                "select count(*) from sqlite_master where name like 'idx_tb_contact%'", null));   // the new file's four indexes
        assertEquals(View.VISIBLE, host.view(R.id.buttonRemoveMyContact).getVisibility());
        host.click(R.id.buttonRemoveMyContact);
        assertEquals(-1, ContactRepository.getDatabase(host.app).getContactType("user2@test.com"));

        // ImageButtonDialog1 leads to a type 0 room and ImageButtonDialogS to a type 10 room. The
        // profile is reopened in between because the chat replaced it.
        host.click(R.id.ImageButtonDialog1);
        assertChatOpened(host, 0);
        openProfile(host, "user2@test.com");
        host.click(R.id.ImageButtonDialogS);
        assertChatOpened(host, 10);
    }

    @Test
    public void popupWebShowsItsPage() {
        AppHost host = signIn();
        Intent intent = new Intent(host.app, ActivityNotificationPopupWeb.class);
        intent.putExtra("title", "이벤트 안내");
        intent.putExtra("url", "http://127.0.0.1:8080/m/notice/notice.go");
        intent.putExtra("popupType", 1);
        intent.putExtra("seq", 3);
        // open returns the activity it started. The screen must use the title extra as its heading
        // and the url extra as the WebView's last load.
        assertTrue(host.open(intent) instanceof ActivityNotificationPopupWeb);
        assertTrue(host.texts().contains("이벤트 안내"));
        assertEquals("http://127.0.0.1:8080/m/notice/notice.go", shadowOf((WebView) host.view(R.id.webView_notify)).getLastLoadedUrl());
    }

    /** The chat server made a room of roomType with temp_5 and the user, and the chat screen shows it. */
    private static void assertChatOpened(AppHost host, int roomType) {
        host.pumpUntil(() -> host.top() instanceof ActivityChat && ((ActivityChat) host.top()).getRoomIdx() > 0, 10000);
        long roomIdx = ((ActivityChat) host.top()).getRoomIdx();
        ChatDatabaseHelper rooms = ContactRepository.getProfile(host.app);
        // Both checks read the app's own database, not the server.
        assertEquals(roomType, rooms.getChatRoom(host.app, roomIdx).getRoomType());
        Set<String> members = new HashSet<>();
        for (KeyValue member : rooms.getRoomMembers(roomIdx)) members.add(member.getKey());
        // The members are exactly temp_5 and user1; user2, whose profile was open, is not one of
        // them.
        assertEquals(new HashSet<>(Arrays.asList("temp_5", "user1@test.com")), members);
        assertTrue(host.texts().toString(), host.texts().contains("관리자"));
    }

    private static void openProfile(AppHost host, String userId) {
        Intent intent = new Intent(host.app, ActivityProfile.class);
        intent.putExtra("userId", userId);
        host.open(intent);
        // The loading view turning GONE means the profile has loaded, which the later button
        // clicks need.
        host.pumpUntil(() -> host.view(R.id.linearLayoutLoading).getVisibility() == View.GONE, 10000);
    }

    /** Opens the lock screen by the given row or checkbox and types the PIN twice. */
    private static void setPin(AppHost host, int opener, String pin) {
        host.click(opener);
        assertTrue(host.top() instanceof ActivityLockSetting1);
        enterPin(host, pin);
        assertTrue(host.top() instanceof ActivityLockSetting2);
        // The same PIN typed twice completes the setting and returns to ActivityMain.
        enterPin(host, pin);
        assertTrue(host.top() instanceof ActivityMain);
    }

    private static void enterPin(AppHost host, String pin) {
        int[] keys = {R.id.linearLayoutNum0, R.id.linearLayoutNum1, R.id.linearLayoutNum2, R.id.linearLayoutNum3,
                R.id.linearLayoutNum4, R.id.linearLayoutNum5, R.id.linearLayoutNum6, R.id.linearLayoutNum7,
                R.id.linearLayoutNum8, R.id.linearLayoutNum9};
        for (char c : pin.toCharArray()) {
            // c - '0' maps each digit character to its key, for example '7' to linearLayoutNum7. A
            // non-digit would index out of range.
            host.click(keys[c - '0']);
        }
    }

    /** "더보기" → "잠금 설정". */
    private static AppHost openLockSettings() {
        AppHost host = signIn();
        host.click(R.id.buttonMenu2);
        host.click(R.id.linearLayoutLock);
        // The settings screen is showing once its "화면잠금설정" text is there.
        assertTrue(host.texts().contains("화면잠금설정"));
        return host;
    }

    private static AppHost signIn() {
        AppHost host = new AppHost();
        host.signIn("user1@test.com", "test1234");
        return host;
    }
}
