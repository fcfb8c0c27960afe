/*
 * Runs the app's account flows end to end under Robolectric. Each test builds an AppHost, launches
 * the app, types into and clicks views by id, then waits with pumpUntil for a screen, a dialog or
 * toast text, or a connected SocketClient. After that it checks PropertyStore and the activity
 * stack. setUp and tearDown start and stop AppHost's servers around every test, and the shared
 * AppHost.server is used to announce updates and read mailed passwords. The private helpers build
 * on each other: signIn uses typeAndLogin, exitAndLaunch restarts from a signed-in host, and post
 * changes server state behind the app's back.
 */
package kr.co.lanridex.maskchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.syrara.frontier.ActivityAgreement;
import com.syrara.frontier.ActivityJoin;
import com.syrara.frontier.ActivityLogin;
import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.service.TranService;
import com.syrara.frontier.service.b.SocketClient;
import com.syrara.frontier.util.PropertyStore;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Start, sign-in, sign-up, password reset, sign-out and withdraw, driven through the login and settings screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {

    /**
     * The tests rely on the server knowing this account with PASSWORD, since signIn with it
     * reaches ActivityMain; signUpMistakes uses it as the taken id and withdraw removes it.
     */
    private static final String USER = "user1@test.com";
    private static final String PASSWORD = "test1234";

    @Before
    public void setUp() {
        // Runs before every test, so each launch below finds the servers up; tearDown stops them
        // after each one.
        AppHost.startServers();
    }

    @After
    public void tearDown() {
        AppHost.stopServers();
    }

    /** J1: after an exit, a tap on the icon signs in again from the stored account, with alarm, service and socket. */
    @Test
    public void startSignsInAutomatically() {
        // signIn ends on ActivityMain and exitAndLaunch starts a new host, so reaching
        // ActivityMain here without typing shows the stored id and password were used.
        AppHost host = exitAndLaunch(signIn(USER, PASSWORD));
        // The main screen alone is not enough: the socket must also be connected before the alarm
        // and service are checked.
        host.pumpUntil(() -> host.top() instanceof ActivityMain && SocketClient.getInstance().isConnected(), 10000);
        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        // Non-null only if the app scheduled at least one alarm during the automatic sign-in.
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertNotNull(TranService.getInstance());
    }

    /** J1 branches: an announced update shows its dialog ("닫기" on type 0 goes on); a rejected stored login shows the server's words. */
    @Test
    public void startShowsUpdateAndRejection() throws Exception {
        AppHost first = signIn(USER, PASSWORD);
        // With updateType 0 the dialog's negative button is "닫기", which lets start-up go on to the
        // main screen; announceUpdate(null) below withdraws the notice again.
        AppHost.server.announceUpdate(new JSONObject().put("seq", 1).put("userid", "admin").put("updateType", 0)
                .put("osType", 0).put("title", "새 버전").put("contents", "업데이트 하세요").put("linkUrl", "")
                .put("startDate", "").put("endDate", "").put("visible", 1).put("version", 2).put("regDate", ""));
        AppHost host = exitAndLaunch(first);
        // The dialog joins title and contents with a blank line, so this one string checks that
        // both fields reached it.
        host.pumpUntil(() -> host.texts().contains("새 버전\n\n업데이트 하세요"), 10000);
        host.clickDialog(DialogInterface.BUTTON_NEGATIVE);
        host.pumpUntil(() -> host.top() instanceof ActivityMain, 10000);

        AppHost.server.announceUpdate(null);
        // Changes the password on the server only, so the hash the app stored no longer matches on
        // the next start.
        post("m/password_init.go", "userId=" + USER);   // the password is reset from elsewhere
        AppHost next = exitAndLaunch(host);
        next.pumpUntil(() -> next.texts().contains("패스워드가 일치하지 않습니다."), 10000);
        // The rejection must empty the stored password and clear the login-complete flag.
        assertEquals("", PropertyStore.getUserPassword(next.app));
        assertFalse(PropertyStore.isLoginComplete(next.app));
    }

    /** J2: id and password typed on the login screen; the id and the password hash are kept; the auto-login toggle flips. */
    @Test
    public void signInByHand() {
        AppHost host = new AppHost();
        host.launch();
        // Auto-login starts on, and each click flips it; the background drawable follows, with the
        // press drawable while it is on.
        assertTrue(PropertyStore.isAutoLogin(host.app));
        host.click(R.id.buttonAutoLogin);
        assertFalse(PropertyStore.isAutoLogin(host.app));
        assertEquals(R.drawable.lgn_btn_auto_login, shadowOf(host.view(R.id.buttonAutoLogin).getBackground()).getCreatedFromResId());
        host.click(R.id.buttonAutoLogin);
        assertTrue(PropertyStore.isAutoLogin(host.app));
        assertEquals(R.drawable.lgn_btn_auto_login_press, shadowOf(host.view(R.id.buttonAutoLogin).getBackground()).getCreatedFromResId());

        // This sign-in runs with auto-login back on after the two flips.
        typeAndLogin(host, USER, PASSWORD);
        host.pumpUntil(() -> host.top() instanceof ActivityMain && SocketClient.getInstance().isConnected(), 10000);
        assertEquals(USER, PropertyStore.getUserId(host.app));
        // What is stored is AppUtil.sha256Base64 of the password, not the typed text.
        assertEquals(android.support.v4.d.AppUtil.sha256Base64(PASSWORD), PropertyStore.getUserPassword(host.app));
        assertTrue(PropertyStore.isLoginComplete(host.app));
    }

    /** J2 mistakes: empty id, empty password (the app's alerts), a wrong password (the server's words). */
    @Test
    public void signInMistakes() {
        AppHost host = new AppHost();
        host.launch();
        // Each call dismisses its alert, so the next one starts from the same login screen; a
        // password of one space still gets the empty-password alert, so whitespace alone counts as
        // none.
        assertAlert(host, "", PASSWORD, "아이디를 입력하여 주십시오.");
        assertAlert(host, USER, " ", "패스워드를 입력하여 주십시오.");
        typeAndLogin(host, USER, "wrong123");
        host.pumpUntil(() -> host.texts().contains("패스워드가 일치하지 않습니다."), 10000);
        assertTrue(host.top() instanceof ActivityLogin);
        // A rejected sign-in leaves no id stored.
        assertEquals("", PropertyStore.getUserId(host.app));
    }

    /** J3: the terms pages, both ticks, a valid form; the new account is told and signed in. */
    @Test
    public void signUpWithTerms() {
        AppHost host = openJoin();
        // textView12 opens the service terms and textViewCntView the privacy terms; assertTerms
        // goes back each time, so the next click lands on ActivityJoin again.
        host.click(R.id.textView12);
        assertTerms(host, "서비스약관", "termsType=1");
        host.click(R.id.textViewCntView);
        assertTerms(host, "개인정보취급방침", "termsType=2");

        fillJoin(host, "new@test.com", "pass123", "pass123", "새사람");
        // Both ticks are needed; signUpMistakes shows that each missing one has its own alert.
        host.click(R.id.imageViewAgreementService);
        host.click(R.id.imageViewAgreementPrivate);
        host.click(R.id.buttonLogin);
        host.pumpUntil(() -> host.top() instanceof ActivityMain, 10000);
        // host.texts() reports a toast with the "toast: " prefix.
        assertTrue(host.texts().contains("toast: 회원가입이 완료 되었습니다."));
        assertEquals("new@test.com", PropertyStore.getUserId(host.app));
        assertEquals(android.support.v4.d.AppUtil.sha256Base64("pass123"), PropertyStore.getUserPassword(host.app));
    }

    /** J3 mistakes: the form's checks alert in their order; a tick taps on and off; a taken id gets the server's words. */
    @Test
    public void signUpMistakes() {
        AppHost host = openJoin();
        // Each row fills just enough to pass the earlier checks, so the alert shown proves the
        // order: "a@b" has 3 characters, fewer than 5; "abcdef" is long enough but has no @;
        // "abcdefg" is letters only, so it fails the mixed letters-and-digits rule; "pass124"
        // differs from "pass123".
        assertJoinAlert(host, "", "", "", "", "아이디를 입력하여 주십시오.");
        assertJoinAlert(host, "a@b", "", "", "", "아이디는 5자 이상 입력하여 주십시오");
        assertJoinAlert(host, "abcdef", "", "", "", "아이디는 이메일을 사용해주세요.");
        assertJoinAlert(host, "new@test.com", "", "", "", "패스워드를 입력하여 주십시오.");
        assertJoinAlert(host, "new@test.com", "pass123", "", "", "패스워드 다시입력하기 입력하여 주십시오.");
        assertJoinAlert(host, "new@test.com", "abcdefg", "abcdefg", "", "패스워드는 최소 6자리 이상이어야 하며, 영문과 숫자가 혼합된 비밀번호여야 한다.");
        assertJoinAlert(host, "new@test.com", "pass123", "pass124", "", "패스워드가 다릅니다.");
        assertJoinAlert(host, "new@test.com", "pass123", "pass123", "", "서비스 약관에 동의하여 주십시오.");
        // Two taps leave the tick off, so the same alert comes back; the third tap below turns it
        // on.
        host.click(R.id.imageViewAgreementService);
        host.click(R.id.imageViewAgreementService);
        assertJoinAlert(host, "new@test.com", "pass123", "pass123", "", "서비스 약관에 동의하여 주십시오.");
        host.click(R.id.imageViewAgreementService);
        assertJoinAlert(host, "new@test.com", "pass123", "pass123", "", "개인정보 취급 방침에 동의하여 주십시오.");
        host.click(R.id.imageViewAgreementPrivate);
        assertJoinAlert(host, "new@test.com", "pass123", "pass123", "", "이름을 입력하여 주십시오.");
        // USER already exists, so the server rejects the form and the screen stays on
        // ActivityJoin.
        fillJoin(host, USER, "pass123", "pass123", "이미");
        host.click(R.id.buttonLogin);
        host.pumpUntil(() -> host.texts().contains("이미 사용중인 아이디입니다."), 10000);
        assertTrue(host.top() instanceof ActivityJoin);
    }

    /** J4: the reset page over the login screen (an unknown id gets the server's words); the mailed temporary password signs in. */
    @Test
    public void passwordReset() {
        AppHost host = new AppHost();
        host.launch();
        requestReset(host, "nobody@test.com");
        host.pumpUntil(() -> host.texts().contains("등록되지 않은 아이디입니다."), 10000);
        host.clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // Dismissing the error dialog also removes the reset page, which leaves the fragment
        // container empty.
        assertEquals(0, ((ViewGroup) host.view(R.id.frameLayoutFragment)).getChildCount());

        requestReset(host, USER);
        host.pumpUntil(() -> host.texts().contains("toast: 임시 비밀번호가 " + USER + " 로 발송 되었습니다."), 10000);
        // A successful request closes the page as well.
        assertEquals(0, ((ViewGroup) host.view(R.id.frameLayoutFragment)).getChildCount());
        // mailTo gives the temporary password sent to USER; signing in with it shows the reset
        // took effect on the server.
        typeAndLogin(host, USER, AppHost.server.mailTo(USER));
        host.pumpUntil(() -> host.top() instanceof ActivityMain, 10000);
    }

    /** J23: settings "로그아웃", confirmed: the login data is gone and the login screen is shown. */
    @Test
    public void signOut() {
        AppHost host = signIn(USER, PASSWORD);
        // buttonMenu2 opens the settings screen that holds the logout and leave rows.
        host.click(R.id.buttonMenu2);
        host.click(R.id.linearLayoutLogout);
        assertTrue(host.texts().contains("로그아웃 하시겠습니까?"));
        host.clickDialog(DialogInterface.BUTTON_POSITIVE);
        host.pumpUntil(() -> host.top() instanceof ActivityLogin, 10000);
        // Exactly one activity is left, so sign-out cleared the stack rather than putting the
        // login screen over the main one.
        assertEquals(1, host.stack.size());
        assertFalse(PropertyStore.isLoginComplete(host.app));
        assertEquals("", PropertyStore.getUserId(host.app));
        assertEquals("", PropertyStore.getUserPassword(host.app));
    }

    /** J24: settings "회원탈퇴", confirmed: the server's words, the login screen, and the account no longer signs in. */
    @Test
    public void withdraw() {
        AppHost host = signIn(USER, PASSWORD);
        host.click(R.id.buttonMenu2);
        host.click(R.id.linearLayoutLeave);
        assertTrue(host.texts().contains("회원탈퇴 하시겠습니까?"));
        host.clickDialog(DialogInterface.BUTTON_POSITIVE);
        host.pumpUntil(() -> host.texts().contains("회원탈퇴가 완료 되었습니다."), 10000);
        // The server's completion message needs its own confirmation before the login screen
        // appears.
        host.clickDialog(DialogInterface.BUTTON_POSITIVE);
        host.pumpUntil(() -> host.top() instanceof ActivityLogin, 10000);
        assertEquals("", PropertyStore.getUserId(host.app));

        // The removed account now gets the unknown-id message, which shows the server deleted it.
        typeAndLogin(host, USER, PASSWORD);
        host.pumpUntil(() -> host.texts().contains("등록되지 않은 아이디입니다."), 10000);
    }

    private AppHost signIn(String id, String password) {
        AppHost host = new AppHost();
        host.launch();
        typeAndLogin(host, id, password);
        // Callers get a host that is already on the main screen.
        host.pumpUntil(() -> host.top() instanceof ActivityMain, 10000);
        return host;
    }

    private static void typeAndLogin(AppHost host, String id, String password) {
        // Checks the screen first, because the join screen and the reset page also have an
        // editTextUserID field and typing there would give misleading failures.
        assertTrue(host.top() instanceof ActivityLogin);
        host.type(R.id.editTextUserID, id);
        host.type(R.id.editTextPassword, password);
        host.click(R.id.buttonLogin);
    }

    /** Back twice on the main screen (the app's exit), then a new process and a tap on the icon. */
    private static AppHost exitAndLaunch(AppHost host) {
        // The second back is the exit from the main screen; the socket must be closed afterwards.
        host.back();
        host.back();
        assertFalse(SocketClient.getInstance().isConnected());
        // The old host is left behind; only the returned one is used from here on.
        AppHost again = new AppHost();
        again.launch();
        return again;
    }

    private static void assertAlert(AppHost host, String id, String password, String alert) {
        typeAndLogin(host, id, password);
        // The message is the whole text list, so a failure shows what was on screen.
        assertTrue(host.texts().toString(), host.texts().contains(alert));
        // Closes the alert so the next attempt starts from the bare form.
        host.clickDialog(DialogInterface.BUTTON_NEGATIVE);
    }

    /** "비밀번호 찾기", then the id typed into the page shown over the login screen, and "확인". */
    private static void requestReset(AppHost host, String id) {
        host.click(R.id.buttonReqPassword);
        // The fields are looked up inside the page, because the login screen behind it has its own
        // editTextUserID.
        View page = host.view(R.id.frameLayoutFragment);
        ((TextView) page.findViewById(R.id.editTextUserID)).setText(id);
        page.findViewById(R.id.buttonPopupOk).performClick();
    }

    private static AppHost openJoin() {
        AppHost host = new AppHost();
        host.launch();
        host.click(R.id.buttonJoin);
        assertTrue(host.top() instanceof ActivityJoin);
        return host;
    }

    private static void fillJoin(AppHost host, String id, String password, String again, String name) {
        host.type(R.id.editTextUserID, id);
        host.type(R.id.editTextPassword, password);
        host.type(R.id.editTextRePassword, again);
        host.type(R.id.editTextUserName, name);
    }

    private static void assertJoinAlert(AppHost host, String id, String password, String again, String name, String alert) {
        // All four fields are retyped each time, so values from the previous attempt are
        // overwritten.
        fillJoin(host, id, password, again, name);
        host.click(R.id.buttonLogin);
        assertTrue(host.texts().toString(), host.texts().contains(alert));
        host.clickDialog(DialogInterface.BUTTON_NEGATIVE);
    }

    private static void assertTerms(AppHost host, String title, String page) {
        assertTrue(host.top() instanceof ActivityAgreement);
        assertTrue(host.texts().contains(title));
        String url = shadowOf((WebView) host.view(R.id.webView_notify)).getLastLoadedUrl();
        // The WebView's last URL must end in the terms path, with termsType 1 for service and 2
        // for privacy.
        assertTrue(url, url.endsWith("/m/terms_view.go?" + page));
        // Back must return to ActivityJoin so that the caller can open the next page.
        host.back();
        assertTrue(host.top() instanceof ActivityJoin);
    }

    /** A request to the server as another device would send it. */
    private static void post(String path, String form) throws Exception {
        // Goes straight to the test server on the loopback port, bypassing the app.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/" + path).openConnection();
        // Enabling output makes HttpURLConnection send the form as a POST body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 fails the test; the body is closed unread to release the connection.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
