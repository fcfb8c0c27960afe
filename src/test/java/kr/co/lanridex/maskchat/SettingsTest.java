/*
 * Drives the settings tab of the app under Robolectric against stub servers. It covers profile
 * editing with a country, a photo and a background, and notification flags stored in PropertyStore
 * together with their effect on incoming messages. It also covers password change and validation,
 * the notice WebView, the inquiry mail chooser, the KakaoTalk recommendation with its market
 * fallback, and the version label. setUp starts the servers and builds a fresh AppHost for each
 * test, and the helpers sign in as the first test user and reach settings through buttonMenu2.
 * Intents the app fires are read back from host.sentOut, and packages and intent handlers on the
 * phone are faked through the shadow PackageManager.
 */
package kr.co.lanridex.maskchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrara.frontier.ActivityChooseContry;
import com.syrara.frontier.ActivityLogin;
import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.ActivityNotification;
import com.syrara.frontier.ActivityProfileEditor;
import com.syrara.frontier.picChooser.ActivityCustomGallery;
import com.syrara.frontier.util.PropertyStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The "더보기" (settings) jobs: profile, notification flags, password, notices, inquiry mail, KakaoTalk, version. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * Fresh per test, so screens, sent intents and stored flags from one test do not leak into the
     * next.
     */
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

    /** J15: the editor loads my profile; edited texts, the chosen country, an album photo and a deleted background are saved. */
    @Test
    public void editProfile() throws Exception {
        // The editor must first show the stub server's stored phone, intro and address for the
        // signed-in user.
        openProfileEditor();
        assertEquals("010-1111-1111", text(R.id.editTextPhone));
        assertEquals("안녕하세요", text(R.id.editTextIntro));
        assertEquals("서울시 강남구", text(R.id.editTextAddress));

        // Each pick opens the country chooser, taps the row found by its shown name, and checks
        // that the button now shows that country's dial code.
        for (String[] pick : new String[][] {{"감비아", "+220"}, {"콩고", "+242"}, {"트르크메니스탄", "+993"}}) {
            host.click(R.id.buttonChooseLcid);
            clickListItem(R.id.listViewContry, positionOf(pick[0]));
            assertEquals(pick[1], ((Button) host.view(R.id.buttonChooseLcid)).getText().toString());
        }
        host.click(R.id.buttonChooseLcid);
        assertTrue(host.top() instanceof ActivityChooseContry);
        // Picking by position too: row 3 returns to the editor with +86.
        clickListItem(R.id.listViewContry, 3);
        assertTrue(host.top() instanceof ActivityProfileEditor);
        assertEquals("+86", ((Button) host.view(R.id.buttonChooseLcid)).getText().toString());

        host.installPhotos(1);
        host.click(R.id.imageViewUserImg);
        // Item 1 of the photo dialog opens the custom gallery; ticking its single cell returns
        // straight to the editor.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        host.pumpUntil(() -> host.top() instanceof ActivityCustomGallery
                && ((GridView) host.view(R.id.gridGallery)).getChildCount() == 1, 10000);
        GridView grid = host.view(R.id.gridGallery);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.pumpUntil(() -> host.top() instanceof ActivityProfileEditor, 5000);
        host.click(R.id.imageButtonPback);
        // Item 2 of the background menu deletes the background, which falls back to bg_profile.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(R.drawable.bg_profile, drawableOf(R.id.layout_header_image));
        host.type(R.id.editTextName, "김영수");
        host.type(R.id.editTextPhone, "010-9999-0000");
        host.type(R.id.editTextIntro, "반가워요");
        host.type(R.id.editTextAddress, "대전시 유성구");
        AppHost.stopServers();   // the photo upload gets no answer: the save says it failed, and the edits stay for another try
        host.click(R.id.buttonSave);
        // String.valueOf turns a missing toast into the text "null", so the comparison never
        // throws.
        host.pumpUntil(() -> "저장에 실패 하였습니다. 다시 한번 시도하여 주십시오.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        AppHost.startServers();
        host.click(R.id.buttonSave);
        host.pumpUntil(() -> "프로필이 수정 되었습니다.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        // The second save uploaded the profile photo, which the stub server now serves under the
        // user's name.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:8080/data/profile/user1@test.com.jpg").openConnection()).getResponseCode());

        host.back();
        // The editor reloads from the server; waiting for the new name shows the saved values came
        // back.
        openProfileEditorAgain("김영수");
        assertEquals("010-9999-0000", text(R.id.editTextPhone));
        assertEquals("반가워요", text(R.id.editTextIntro));
        assertEquals("대전시 유성구", text(R.id.editTextAddress));
    }

    /** J16: each row flips its stored flag and its checkbox (all start on); with push off a message shows no popup toast, with vibration off it does not vibrate. */
    @Test
    public void notificationFlags() throws Exception {
        signIn();
        host.click(R.id.buttonMenu2);
        host.click(R.id.linearLayoutAlarm);
        // All three rows start checked, and each click flips both the icon and the stored flag.
        int[] icons = {R.id.imageViewAllowPush, R.id.imageViewSound, R.id.imageViewVib};
        for (int icon : icons) {
            assertEquals(R.drawable.checkbox_active, drawableOf(icon));
        }
        host.click(R.id.linearLayoutAllowPush);
        host.click(R.id.linearLayoutSound);
        host.click(R.id.linearLayoutVib);
        for (int icon : icons) {
            assertEquals(R.drawable.checkbox_blank, drawableOf(icon));
        }
        assertEquals(0, PropertyStore.getPushAllow(host.top()));
        assertEquals(0, PropertyStore.getPushSound(host.top()));
        assertEquals(0, PropertyStore.getPushVib(host.top()));
        // A second click turns sound back on, showing the rows toggle rather than only switch off.
        host.click(R.id.linearLayoutSound);
        assertEquals(1, PropertyStore.getPushSound(host.top()));
        assertEquals(R.drawable.checkbox_active, drawableOf(R.id.imageViewSound));

        // The peer is closed by try-with-resources before tearDown stops the servers.
        try (ChatPeer peer = new ChatPeer(host, "user2@test.com", "test2345")) {
            peer.send(2, 4, new JSONObject().put("reqKey", "3").put("memberList", "user1@test.com,user2@test.com")
                    .put("roomType", "0").put("orgSeq", "1").put("autoDelete", "0"));
            String roomIdx = peer.expect(2, 5).getString("roomIdx");
            // say returns only after the app's receipt, so the message has been handled before
            // toasts and vibration are counted.
            say(peer, roomIdx, "조용히");
            host.pump();
            assertEquals(0, ShadowToast.shownToastCount());
            Vibrator vibrator = (Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE);
            assertEquals(0, shadowOf(vibrator).getMilliseconds());
            host.click(R.id.linearLayoutAllowPush);
            host.click(R.id.linearLayoutVib);
            say(peer, roomIdx, "알려줘");
            // With push and vibration back on, the next message shows exactly one toast and
            // vibrates.
            host.pumpUntil(() -> ShadowToast.shownToastCount() == 1, 10000);
            assertTrue(shadowOf(vibrator).getMilliseconds() > 0);
        }
    }

    /** J17: a new password is sent and stored; after signing out, it signs in. */
    @Test
    public void changePassword() {
        openPasswordSettings();
        savePassword("newpass99", "newpass99");
        assertTrue(host.texts().contains("패스워드가 변경되었습니다."));
        // The stored password is the StubServer.hash of the new one, not the plain text.
        assertEquals(StubServer.hash("newpass99"), PropertyStore.getUserPassword(host.top()));
        host.clickDialog(AlertDialog.BUTTON_NEGATIVE);
        // The negative button closes the success dialog and leaves the password field empty.
        assertEquals("", text(R.id.editTextPassword));

        host.click(R.id.buttonMenu2);
        host.click(R.id.linearLayoutLogout);
        // The positive button confirms sign-out; the new password must then sign in.
        host.clickDialog(AlertDialog.BUTTON_POSITIVE);
        host.pumpUntil(() -> host.top() instanceof ActivityLogin, 10000);
        signInAs("newpass99");
    }

    /** J20: the notice screen's WebView loads the server's notice page. */
    @Test
    public void notices() {
        signIn();
        host.click(R.id.buttonMenu2);
        host.click(R.id.linearLayoutNotice);
        assertTrue(host.top() instanceof ActivityNotification);
        WebView web = host.view(R.id.webView_notify);
        // The WebView must have loaded the notice page from the stub server's address.
        assertEquals("http://127.0.0.1:8080/m/notice/notice.go", shadowOf(web).getLastLoadedUrl());
    }

    /** J21: the inquiry row offers an e-mail to the support address. */
    @Test
    public void inquiryMail() {
        signIn();
        host.click(R.id.buttonMenu2);
        host.click(R.id.linearLayoutInquery);
        // The last intent sent is a chooser wrapping the mail intent in EXTRA_INTENT.
        Intent chooser = host.sentOut.get(host.sentOut.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("inquiry@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** J22: with KakaoTalk on the phone, the KakaoTalk row sends a kakaolink with this app's id and version. */
    @Test
    public void recommendByKakaoTalk() {
        signIn();
        installKakaoTalk();
        host.click(R.id.buttonMenu2);
        host.click(R.id.linearLayoutKakaotalk);
        // No toast means the app did not take the missing-KakaoTalk path.
        assertNull(ShadowToast.getLatestToast());
        Intent link = host.sentOut.get(host.sentOut.size() - 1);
        assertEquals(Intent.ACTION_SEND, link.getAction());
        String url = link.getDataString();
        assertTrue(url, url.startsWith("kakaolink://sendurl?url="));
        // The link carries the package id and the same version that the version test reads from
        // the manifest.
        assertTrue(url, url.contains("&appid=kr.co.lanridex.maskchat&appver=1.0&"));
    }

    /** J26: the settings screen shows the manifest's versionName. */
    @Test
    public void version() throws Exception {
        signIn();
        host.click(R.id.buttonMenu2);
        // Read from the package manager so the label is compared with the manifest, not a fixed
        // string.
        String versionName = host.app.getPackageManager().getPackageInfo(host.app.getPackageName(), 0).versionName;
        assertEquals("1.0", versionName);
        assertEquals(versionName, ((TextView) host.view(R.id.textViewVersion)).getText().toString());
    }

    /** Checks: an empty name, an empty/weak/unconfirmed/mismatched new password, and no KakaoTalk (or one without kakaolink) on the phone (the market opens). */
    @Test
    public void refusedInputs() {
        openProfileEditor();
        // Whitespace only counts as an empty name.
        host.type(R.id.editTextName, "  ");
        host.click(R.id.buttonSave);
        assertEquals("이름을 입력하여 주십시오", ShadowToast.getTextOfLatestToast());
        host.back();

        // The count is taken first so exactly one new toast can be asserted.
        int toasts = ShadowToast.shownToastCount();
        host.click(R.id.linearLayoutKakaotalk);
        assertEquals("카카오톡이 없습니다. 카카오톡 설치를 위해 구글마켓으로 이동합니다", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Exactly one intent so far: the market page, since no KakaoTalk is installed yet.
        assertEquals(1, host.sentOut.size());
        assertEquals(Intent.ACTION_VIEW, host.sentOut.get(0).getAction());
        assertEquals("market://details?id=com.kakao.talk", host.sentOut.get(0).getDataString());
        installKakaoTalk();
        // The package stays installed but loses its kakaolink handler, and the market link must
        // still follow.
        shadowOf(host.app.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_SEND, Uri.parse("kakaolink://sendurl")), "com.kakao.talk");
        host.click(R.id.linearLayoutKakaotalk);
        assertEquals("market://details?id=com.kakao.talk", host.sentOut.get(1).getDataString());

        // Kept so the end can show that none of the refused attempts changed the stored password.
        String stored = PropertyStore.getUserPassword(host.top());
        host.click(R.id.linearLayoutPassword);
        savePassword("", "");
        assertTrue(host.texts().contains("패스워드를 입력하여 주십시오."));
        // Letters only are refused, as is a second entry that is empty or differs by one
        // character.
        savePassword("abcdefgh", "abcdefgh");
        assertTrue(host.texts().contains("패스워드는 최소 6자리 이상이어야 하며, 영문과 숫자가 혼합된 비밀번호여야 한다."));
        savePassword("abc12345", "");
        assertTrue(host.texts().contains("패스워드 다시입력하기 입력하여 주십시오."));
        savePassword("abc12345", "abc12346");
        assertTrue(host.texts().contains("패스워드가 다릅니다."));
        assertEquals(stored, PropertyStore.getUserPassword(host.top()));
    }

    private void signIn() {
        host.signIn("user1@test.com", "test1234");
    }

    private void signInAs(String password) {
        host.type(R.id.editTextUserID, "user1@test.com");
        host.type(R.id.editTextPassword, password);
        host.click(R.id.buttonLogin);
        host.pumpUntil(() -> host.top() instanceof ActivityMain, 10000);
    }

    /** user2 writes into the room; returns once the app has sent its read receipt, i.e. has handled the message. */
    private static void say(ChatPeer peer, String roomIdx, String text) throws Exception {
        // nanoTime keeps msgKey unique across quick successive messages.
        peer.send(2, 14, new JSONObject().put("msgKey", "user2@test.com" + System.nanoTime()).put("roomIdx", roomIdx)
                .put("mType", "0").put("cType", "0").put("contents", text).put("fileName", ""));
        while (!"3".equals(peer.expect(2, 17).getString("type"))) {
            // the server's own ack comes first; "3" is the app's receipt
        }
    }

    private void openProfileEditor() {
        signIn();
        host.click(R.id.buttonMenu2);
        // Waits until the stored name is shown, so later field reads see loaded data.
        openProfileEditorAgain("김철수");
    }

    private void openProfileEditorAgain(String name) {
        host.click(R.id.linearLayoutProfile);
        // The name check also covers a reload after a save, when the editor shows the edited name.
        host.pumpUntil(() -> host.top() instanceof ActivityProfileEditor && name.equals(text(R.id.editTextName)), 10000);
    }

    private void openPasswordSettings() {
        signIn();
        host.click(R.id.buttonMenu2);
        host.click(R.id.linearLayoutPassword);
    }

    private void savePassword(String password, String again) {
        host.type(R.id.editTextPassword, password);
        host.type(R.id.editTextRePassword, again);
        host.click(R.id.buttonSavePassword);
        // Success and every refusal end in a showing dialog, whose message host.texts() then
        // finds.
        host.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
    }

    /** The phone has KakaoTalk, which takes kakaolink:// SEND intents. */
    private void installKakaoTalk() {
        // Installing the package alone is not enough; the resolve info for the kakaolink SEND
        // intent is registered too, and refusedInputs removes just that part.
        PackageInfo kakao = new PackageInfo();
        kakao.packageName = "com.kakao.talk";
        kakao.applicationInfo = new android.content.pm.ApplicationInfo();
        kakao.applicationInfo.packageName = "com.kakao.talk";
        shadowOf(host.app.getPackageManager()).installPackage(kakao);
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.kakao.talk";
        handler.activityInfo.name = "com.kakao.talk.activity.SplashActivity";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND, Uri.parse("kakaolink://sendurl")), handler);
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private int drawableOf(int id) {
        // Gives the resource id the drawable was created from, so icons compare against R.drawable
        // ids.
        return shadowOf(((ImageView) host.view(id)).getDrawable()).getCreatedFromResId();
    }

    /** The chooser's row of the country shown under this name. */
    private int positionOf(String name) {
        android.widget.ListView list = host.view(R.id.listViewContry);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are ContentValues keyed by Name; an absent country fails with an AssertionError
            // instead of a wrong index.
            if (name.equals(((android.content.ContentValues) list.getItemAtPosition(i)).getAsString("Name"))) return i;
        }
        throw new AssertionError("no country " + name);
    }

    private void clickListItem(int listId, int position) {
        android.widget.ListView list = host.view(listId);
        // The row view comes from the adapter, so rows not yet laid out can be clicked; the pump
        // lets the chosen country return to the editor.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        host.pump();
    }
}
