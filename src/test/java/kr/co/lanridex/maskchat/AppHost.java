/*
 * Keeps its own back stack of activity controllers and drives their lifecycle by hand. start
 * pauses the old top, sets up the new screen and then stops the old one. step, called repeatedly
 * by the pump methods, advances the main looper, routes each activity or service the app started,
 * and destroys finishing screens, resuming the one below and handing it any result. Tests act
 * through view, click, type, back and home, and read the screen back through texts and screenshot.
 */
package kr.co.lanridex.maskchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrara.frontier.util.SenderConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The phone's part of a run under Robolectric: starts the replacement servers on this machine, launches
 * the app as a tap on its icon does, and then runs what the app asks the system for (activities, results,
 * services), the way a device would. It creates none of the app's own objects itself.
 */
public final class AppHost {

    /**
     * Static, so one server spans every AppHost made in a test; startServers and stopServers are
     * its only writers.
     */
    static StubServer server;

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Index 0 is the task root and the last element is the top screen. requestCodes runs in step
     * with this list, one entry per controller, with -1 for a screen no one waits on.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final List<Integer> requestCodes = new ArrayList<>();
    /** Intents the app sent to other apps (no component): a device hands them on; here they are only kept. */
    final List<Intent> sentOut = new ArrayList<>();

    /**
     * A new app process: Robolectric gives each test fresh preferences but keeps the classes loaded, so
     * the preference caches and the open chat database that a new process would start without are emptied.
     */
    public AppHost() {
        try {
            // Sets every static reference field of the two classes to null, leaving primitives
            // alone. A static final reference field there would make set throw, which ends
            // construction with IllegalStateException.
            for (Class<?> cls : new Class<?>[] {com.syrara.frontier.util.PropertyStore.class, com.syrara.frontier.chatdb.ContactRepository.class})
            for (java.lang.reflect.Field f : cls.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // The phone's contacts provider (its phone book), which the friends list reads first.
        Robolectric.setupContentProvider(stubhost.ContactsProvider.class, stubhost.ContactsProvider.AUTHORITY);
        // The phone's default notification sound, which the app plays for a message that arrives in the background.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app,
                android.provider.Settings.System.DEFAULT_NOTIFICATION_URI), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Starts the replacement servers (fresh state from the seed file) and points the app at them. */
    public static void startServers() {
        // Stopping first makes a second call restart the server with fresh state instead of
        // leaving two running.
        stopServers();
        server = StubServer.start("stubs/server/seed.json", 8080, 15008);
        SenderConfig.serverHost = "127.0.0.1";
    }

    public static void stopServers() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The launcher's tap on the app's icon. */
    public Activity launch() {
        // The package manager resolves the launcher activity declared for this package, and
        // NEW_TASK matches how a launcher starts it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(intent, -1);
        pump();
        return top();
    }

    /** Launches the app and signs in on the login screen as a user does; returns once the main screen shows. */
    public void signIn(String id, String password) {
        launch();
        type(R.id.editTextUserID, id);
        type(R.id.editTextPassword, password);
        click(R.id.buttonLogin);
        // Waits up to 20 s of real time, and fails with the screen and its texts if the main
        // screen never comes up.
        pumpUntil(() -> top() instanceof com.syrara.frontier.ActivityMain, 20000);
    }

    /** Delivers an intent as the system would (a notification tap, another app...). */
    public Activity open(Intent intent) {
        start(intent, -1);
        pump();
        return top();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            // The intent needs an explicit component. step diverts component-less intents to
            // sentOut or takePicture, and callers of open must name the activity.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // finish only marks the old screens. step later destroys them, and because the new
            // screen already sits above them, none of them is resumed.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : stack) {
                    c.get().finish();   // the task is emptied before the new screen becomes its root
                }
            }
            Activity below = top();
            if (below != null) {
                // This follows a device's order: the old top is paused, setup creates, starts and
                // resumes the new screen, and then the old one is stopped.
                stack.get(stack.size() - 1).pause();
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            requestCodes.add(requestCode);
            // A screen that already finished is not stopped here; finish(i) in step takes it
            // through pause, stop and destroy.
            if (below != null && !below.isFinishing()) {
                stack.get(stack.size() - 2).stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone's pictures: the MediaStore images provider, filled with n small JPEG photos. */
    public stubhost.MediaImagesProvider installPhotos(int n) {
        // For example, n = 3 gives photo0.jpg at 640x480, photo1.jpg at 680x480 and photo2.jpg at
        // 720x480, with blue falling by 40 per photo from 200.
        photos = Robolectric.setupContentProvider(stubhost.MediaImagesProvider.class, stubhost.MediaImagesProvider.AUTHORITY);
        try {
            for (int i = 0; i < n; i++) {
                photos.addPhoto("photo" + i + ".jpg", 640 + 40 * i, 480, android.graphics.Color.rgb(40 * i, 90, 200 - 40 * i));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return photos;
    }

    /**
     * Null until installPhotos runs.
     */
    stubhost.MediaImagesProvider photos;

    /** The camera app's answer to IMAGE_CAPTURE: a JPEG where EXTRA_OUTPUT says, then RESULT_OK to the caller. */
    private void takePicture(Intent intent, Activity caller, int code) {
        // The caller must pass an output Uri that the content resolver can open. Any failure to
        // write there ends the run with IllegalStateException.
        android.net.Uri output = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(android.graphics.Color.rgb(200, 120, 40));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The camera is never pushed on the stack, so the caller is neither paused nor stopped. It
        // only gets onActivityResult when it asked for a result.
        if (code >= 0) {
            shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, new Intent());
        }
    }

    /** The activity on top of the app's stack. */
    public Activity top() {
        // Null before the first launch and after every screen has been destroyed.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and what the app asked the system for, until nothing more happens for a while. */
    public void pump() {
        pumpFor(300);
    }

    /**
     * Each busy step restarts the quiet timer, so the call returns only after quietMillis of real
     * time in which nothing was done. An idle pass costs a little over 10 ms of real time and
     * advances the looper clock by 50 ms. pump's 300 ms therefore allow at most about 30 idle
     * passes, about 1.5 s of looper time, so a post delayed longer may still be pending when pump
     * returns.
     */
    public void pumpFor(long quietMillis) {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < quietMillis) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            } else {
                sleep(10);
            }
        }
    }

    /** Pumps until the condition holds; fails after the timeout. */
    public void pumpUntil(BooleanSupplier condition, long timeoutMillis) {
        // The timeout is in real time and is checked before each step. Once the condition holds,
        // pump lets whatever it set off settle.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen: " + top() + " texts: " + texts());
            }
            if (!step()) {
                sleep(10);
            }
        }
        pump();
    }

    boolean step() {
        boolean busy = false;
        // Runs everything due on the main looper within the next 50 ms of its clock, including
        // frames that the socket reader thread posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Intents without a component are meant for other apps and are only recorded. Image
        // captures are the exception: takePicture answers them as a camera app would.
        if (next != null && next.getComponent() == null && !android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
            sentOut.add(next);
            busy = true;
        } else if (next != null) {
            int code = -1;
            Activity parent = top();
            if (parent != null) {
                // The started-for-result record is consumed only when it is this very intent,
                // compared by identity. Otherwise the start is treated as one without a result,
                // and code stays -1.
                org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(parent).peekNextStartedActivityForResult();
                if (r != null && r.intent == next) {
                    code = shadowOf(parent).getNextStartedActivityForResult().requestCode;
                }
            }
            if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                takePicture(next, parent, code);
            } else {
                start(next, code);
            }
            busy = true;
        }
        // At most one service start is handled per step. The created service is not kept, so it is
        // never destroyed here.
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            startService(service);
            busy = true;
        }
        // A screen that finished after (or before) starting another is replaced by it: the next one is put on
        // top first, so the screen below is not resumed in between.
        for (int i = stack.size() - 1; i >= 0 && shadowOf(app).peekNextStartedActivity() == null; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            // Only screens that called finish and are not yet destroyed are handled. finish(i)
            // resumes the screen below only when the removed screen was the top.
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                finish(i);
                busy = true;
            }
        }
        return busy;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Uses flags 0 and start id 1 every time, as for a first start of the service.
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finish(int index) {
        ActivityController<? extends Activity> c = stack.remove(index);
        int code = requestCodes.remove(index);
        // Compared after the removal: index equals the new size exactly when the removed screen
        // was the top.
        boolean wasTop = index == stack.size();
        c.pause().stop().destroy();
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (code >= 0) {
                // A result is handed on only for screens started for a result. The code is
                // whatever the finished screen set, or RESULT_CANCELED when it set nothing.
                shadowOf(below.get()).receiveResult(c.getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
            }
            // The screen below was stopped when the removed screen started, so it is restarted
            // before being resumed.
            below.restart().resume();
        }
    }

    /** Presses the back key on the top activity. */
    public void back() {
        // A default back press finishes the screen; pump then lets step destroy it and resume the
        // one below.
        top().onBackPressed();
        pump();
    }

    private boolean atHome;

    /** The home key: the app's top screen is paused and stopped, and the launcher is in front. */
    public void home() {
        // The stack itself is left unchanged; returnToApp restarts this same screen.
        stack.get(stack.size() - 1).pause().stop();
        top().getWindow().getDecorView().setVisibility(View.INVISIBLE);   // the stopped screen's window is hidden
        atHome = true;
        pump();
    }

    /** Back to the app from the launcher: its top screen is restarted and resumed. */
    public void returnToApp() {
        atHome = false;
        top().getWindow().getDecorView().setVisibility(View.VISIBLE);
        stack.get(stack.size() - 1).restart().resume();
        pump();
    }

    /**
     * Fires the app's next scheduled alarm as AlarmManager does when it is due; the running task the app
     * may ask for is the launcher while at home, else the app's top screen.
     */
    public void fireAlarm() {
        // getRunningTasks is answered with this one task, so the app can tell whether it is in
        // front when the alarm runs.
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = atHome ? new android.content.ComponentName("com.android.launcher", "com.android.launcher.Launcher")
                : top().getComponentName();
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        org.robolectric.shadows.ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
        // Fires one alarm per call, the next one AlarmManager holds. If none is scheduled, the
        // test fails.
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm due = alarms.peekNextScheduledAlarm();
        if (due == null) {
            throw new AssertionError("no alarm scheduled");
        }
        alarms.fireAlarm(due);
        pump();
    }

    public <T extends View> T view(int id) {
        // A showing dialog that contains the id wins over the top screen, since the dialog sits
        // above it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        return top().findViewById(id);
    }

    public void click(int id) {
        View v = view(id);
        if (v == null) {
            throw new AssertionError("no view " + id + " on " + top());
        }
        // Listeners run synchronously, and pump then carries out what they started.
        v.performClick();
        pump();
    }

    /**
     * Sets the text directly, without key events or a pump. The view must be a TextView.
     */
    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Clicks the button of the showing dialog (DialogInterface.BUTTON_POSITIVE, _NEGATIVE...). */
    public void clickDialog(int which) {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        pump();
    }

    /** The visible texts of the top screen, its showing dialog and the last toast. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), out);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.add("toast: " + toast);
        }
        return out;
    }

    /**
     * Walks depth first in child order, skipping hidden subtrees and empty texts.
     */
    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Saves a picture of the top screen (and its dialog) under target/. */
    public File screenshot(String name) {
        View root = top().getWindow().getDecorView();
        // A fixed 480x800 canvas; the screen is laid out to exactly that size.
        int w = 480;
        int h = 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(root, canvas, w, h, View.MeasureSpec.EXACTLY);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Dims the screen, then draws the dialog 40 px in from each side and 250 px down, 400
            // px wide and at most 300 px tall.
            canvas.drawARGB(120, 0, 0, 0);
            canvas.save();
            canvas.translate(40, 250);
            draw(dialog.getWindow().getDecorView(), canvas, w - 80, h - 500, View.MeasureSpec.AT_MOST);
            canvas.restore();
        }
        // The path is relative to the working directory, and mkdirs creates target when it is
        // missing.
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    private static void draw(View v, Canvas canvas, int w, int h, int heightMode) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, heightMode));
        // Layout gets a height of at least 1 px, even for a view that measures to zero.
        v.layout(0, 0, w, Math.max(v.getMeasuredHeight(), 1));
        v.draw(canvas);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of losing it.
            Thread.currentThread().interrupt();
        }
    }
}
