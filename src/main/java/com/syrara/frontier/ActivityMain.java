/*
 * Main screen that shows the chat list, buddy list and settings fragments in one frame, switched
 * by three navigation buttons whose highlight highlightMenu keeps in step. A static instance lets
 * other code reach the running activity. Updates are posted through messageHandler to
 * MainHandlerCallback as what 0 carrying a ContactDetail, 1 or 3. onResume opens a chat left
 * pending by a push and, once per instance, starts the badge count load. closeActivity stops the
 * alarm and TranService along with the screen.
 */
package com.syrara.frontier;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syrara.frontier.chatdb.ChatRoom;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.fragment.BuddyListFragment;
import com.syrara.frontier.fragment.ChatListFragment;
import com.syrara.frontier.fragment.MainFragment;
import com.syrara.frontier.fragment.SettingsFragment;
import com.syrara.frontier.service.AlarmReceiver;
import com.syrara.frontier.service.TranService;
import com.syrara.frontier.util.PropertyStore;

import kr.co.lanridex.maskchat.R;

public class ActivityMain extends BaseFrontierActivity
{
    /**
     * Set in onCreate and cleared in onDestroy only when it still refers to the activity being
     * destroyed, so a newer instance survives an older one's teardown.
     */
    private static ActivityMain instance = null;
    private Button slideMenuButton = null;

    private Button backButton = null;
    Button menuButton0 = null;
    Button menuButton1 = null;
    Button menuButton2 = null;
    TextView messageCountView = null;
    SettingsFragment settingsFragment = null;
    BuddyListFragment buddyListFragment = null;
    ChatListFragment chatListFragment = null;
    /**
     * Time of the last back press that showed the exit prompt, or 0 before any such press; it is
     * used for the two-second double press.
     */
    private long lastBackPressTime = 0L;
    /**
     * Limits loadMessageCount to the first onResume of this instance.
     */
    private boolean startupDone = false;
    /**
     * Handler(Callback) binds to the looper of the thread that builds the activity, so messages
     * sent from any thread are handled there by MainHandlerCallback.
     */
    private Handler messageHandler = new Handler(new MainHandlerCallback(this));

    private View.OnClickListener backClickListener = new MainEmptyClickListener(this);

    private static synchronized void clearInstance(ActivityMain activity) {
        if (activity == instance) {
            instance = null;
        }
    }

    public static synchronized ActivityMain getInstance() {
        return instance;
    }

    /**
     * Starts LoadBadgeCountTask with no arguments; a failure to start it is ignored.
     */
    final void loadMessageCount() {
        try {
            new LoadBadgeCountTask(this).execute(new Void[0]);
        } catch (Exception e) {
            ;
        }

    }

    // 네비게이션 버튼 하이라이트 처리
    public final void highlightMenu(int mode) {
        // Mode 1, 2 or 3 gives the matching button its pressed image and the other two their
        // selectors. For example, mode 2 marks only menuButton1, and any other mode resets all
        // three. Null buttons make it return silently.
        try {
            if (mode == 1) {
                this.menuButton0.setBackgroundResource(R.drawable.nav_1_pressed);
            } else {
                this.menuButton0.setBackgroundResource(R.drawable.selector_nav_01);
            }

            if (mode == 2) {
                this.menuButton1.setBackgroundResource(R.drawable.nav_2_pressed);
            } else {
                this.menuButton1.setBackgroundResource(R.drawable.selector_nav_02);
            }

            if (mode== 3) {
                this.menuButton2.setBackgroundResource(R.drawable.nav_3_pressed);
            } else {
                this.menuButton2.setBackgroundResource(R.drawable.selector_nav_03);
            }
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Hands the detail to MainHandlerCallback as the object of a what-0 message, so it is
     * processed on the handler's thread rather than the caller's.
     */
    public final void postMessage(ContactDetail detail, boolean flag) {
        try {
            this.messageHandler.sendMessage(this.messageHandler.obtainMessage(0, 0, 0, detail));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Returns the shared viewHolder cast to MainViewHolder, and creates and stores one first if it
     * is still null; onCreate normally sets it.
     */
    public final MainViewHolder getPresenter() {
        MainViewHolder presenter;
        if (this.viewHolder != null) {
            presenter = (MainViewHolder)this.viewHolder;
        } else {
            MainViewHolder created = new MainViewHolder(this, this);
            this.viewHolder = created;
            presenter = created;
        }

        return presenter;
    }

    // 메인 슬라이드 메뉴 리스너
    private View.OnClickListener slideMenuClickListener = new MainIdleClickListener(this);
    public final View.OnClickListener getSlideMenuListener() {
        return this.slideMenuClickListener;
    }

    public final void sendMessageCountUpdate() {
        try {
            this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1));
        } catch (Exception e) {
            ;
        }

    }

    public final void sendRefreshMessage() {
        try {
            this.messageHandler.sendMessage(this.messageHandler.obtainMessage(3));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Finishes the screen and stops background work: ForegroundTracker is unpaused, the alarm is
     * cancelled, and TranService is disconnected and stopped. An exception at any step skips the
     * steps after it.
     */
    @Override
    public final void closeActivity() {
        try {
            this.finish();
            ForegroundTracker.setPaused(false);
            AlarmReceiver.cancelAlarm(this);
            TranService.disconnect();
            TranService.stopService(this);
        } catch (Exception e) {
            ;
        }

    }

    public final void onFragmentsCleared() {
    }

    public void onBackPressed() {
        // With at most one back stack entry, the first press only shows the prompt, and a second
        // press within 2000 ms closes through closeActivity. For example, presses at 10000 and
        // 11500 ms close the screen. Presses at 10000 and 12500 ms show the prompt again and
        // restart the window from 12500.
        if (this.getBackStackCount() <= 1) {
            long now = System.currentTimeMillis();
            if (this.lastBackPressTime == 0L || now - this.lastBackPressTime >= 2000L) {
                this.lastBackPressTime = now;
                Toast.makeText(this, "종료 하시려면 뒤로가기를 다시한번 눌러 주십시오.", Toast.LENGTH_SHORT).show();
                return;
            }

            this.closeActivity();
        } else {
            super.onBackPressed();
        }

    }

    // 메인폼 생성
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        this.setContentView(R.layout.activity_main);

        try {
            // The chat list is the first fragment shown, and it is placed with the back stack
            // cleared.
            this.viewHolder = new MainViewHolder(this, this);
            this.settingsFragment = new SettingsFragment();
            this.buddyListFragment = new BuddyListFragment();
            this.chatListFragment = new ChatListFragment();
            new MainFragment();
            this.replaceFragmentClearingBackStack(R.id.frameLayoutFragment, this.chatListFragment, ChatListFragment.class.getName());
            this.slideMenuButton = (Button) this.findViewById(R.id.buttonSlideMenu);
            this.slideMenuButton.setOnClickListener(this.slideMenuClickListener);
            this.backButton = (Button) this.findViewById(R.id.buttonBack);
            this.backButton.setOnClickListener(this.backClickListener);

            this.menuButton0 = (Button)this.findViewById(R.id.buttonMenu0);
            this.menuButton1 = (Button)this.findViewById(R.id.buttonMenu1);
            this.menuButton2 = (Button)this.findViewById(R.id.buttonMenu2);
            this.messageCountView = (TextView)this.findViewById(R.id.textViewMsgCnt);
        } catch (Exception e) {

        }

        try {
            // The navigation listeners are attached in a separate block; a null button there stops
            // the remaining wiring silently.
            this.menuButton0.setOnClickListener(new ChatNavClickListener(this));
            this.menuButton1.setOnClickListener(new BuddyNavClickListener(this));
            this.menuButton2.setOnClickListener(new SettingsNavClickListener(this));
        } catch (Exception e) {
        }
    }

    // 메인폼 소멸
    public void onDestroy() {
        try {
            clearInstance(this);
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    public void onResume() {
        super.onResume();

        try {
            // Only pending push type 0 is handled here. The type is reset to -1 and the stored key
            // cleared before the chat opens, so the same push is not acted on again on the next
            // resume.
            if (PropertyStore.getPendingPushType(this) == 0) {
                PropertyStore.setPendingPushType(this, -1);
                String token = PropertyStore.getPendingPushKey(this);
                if (!token.equals("")) {
                    PropertyStore.setPendingPushKey(this, "");
                    // The key is parsed as a long to look up the ChatRoom. A non-numeric key
                    // throws, and this step is skipped after the key was already cleared. If no
                    // room is stored, room type 0 is passed instead of the stored one.
                    ChatRoom room = ContactRepository.getProfile(this.getApplicationContext()).getChatRoom(this.getApplicationContext(), Long.valueOf(token));
                    if (room == null) {
                        ChatLauncher.startChat(this, 0, Long.valueOf(token), "", 0, 0, 0);
                    } else {
                        ChatLauncher.startChat(this, 0, Long.valueOf(token), "", room.getRoomType(), 0, 0);
                    }
                }
            }
        } catch (Exception e) {
            ;
        }

        // This has its own try block, so a failure in the push step above does not stop the badge
        // load.
        try {
            if (!this.startupDone) {
                this.startupDone = true;
                this.loadMessageCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
