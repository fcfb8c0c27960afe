/*
 * Runs one chat room screen. It reads room parameters from the intent and then either shows a room
 * from the local store or asks the server, over the socket client, to join or create one. Messages
 * are held in the messages list and displayed through messageAdapter. Server callbacks for join
 * and create results and for incoming, sent, read and removed messages arrive through the public
 * methods; each filters on roomIdx, updates messages, and then posts to uiHandler or notifies the
 * adapter. The newest instance is kept in a static field for other components, and creating a new
 * one finishes the previous one.
 */
package com.syrara.frontier;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrara.frontier.chatdb.ChatDatabaseHelper;
import com.syrara.frontier.chatdb.ChatRoom;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.chatdb.SyncFlags;
import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;
import com.syrara.frontier.service.TranService;
import com.syrara.frontier.service.b.SocketClient;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.frontier.util.UserSession;
import com.syrara.sdk.keyboard.KeyboardVisibilityDetector;
import com.syrara.sdk.timer.PeriodicTimer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityChat extends BaseFrontierActivity
{

    /**
     * Holds the most recently created chat screen. It is replaced in onCreate and cleared in
     * onDestroy only while it still refers to the activity being destroyed.
     */
    private static ActivityChat instance = null;
    private Button slideMenuButton;
    private Button funcMenuButton;
    ListView messageList;
    private TextView titleView;
    private Button plusButton;
    TextView messageInput;
    private Button sendButton;
    private RelativeLayout topMenuLayout;
    View panelView;
    /**
     * Text size chosen in openRoom from the chat font preference: 12, 15, 20 or 25, with 15 for
     * any other value.
     */
    int textSize;
    /**
     * In openRoom, 0 opens an existing room by index and 1 requests a new room. Any other value
     * sends nothing.
     */
    private int openType;
    /**
     * Stays -1 until it is read from the intent or set by onRoomCreateResult. Every server
     * callback compares against it, so events for other rooms are ignored.
     */
    long roomIdx;
    private String member;
    private int roomType;
    private int orgSeq;
    private int autoDelete;
    boolean atBottom;
    boolean inputTouched;
    ChatRoom room;
    boolean listTouched;
    boolean scrolling;
    boolean loadingHistory;
    /**
     * Set in requestMessages. While it is true, requestHistory issues no further load.
     */
    boolean historyRequested;
    boolean hasMoreHistory;
    /**
     * Backing list for messageAdapter. The callbacks below find entries by comparing getTitle()
     * with the key the server sends.
     */
    ArrayList messages;
    ChatAdapter messageAdapter;
    private PeriodicTimer refreshPoller;
    /**
     * Set whenever the room or a message has a positive auto-delete period.
     */
    boolean needsRefresh;
    ChatDatabaseHelper messageStore;
    /**
     * Makes onResume create and start the timer only once per activity instance.
     */
    private boolean pollerStarted;
    /**
     * Callers post what 0 after an existing entry changes, what 1 once the room is joined or
     * created, and what 2 with a received message as obj. ChatMessageHandler dispatches them.
     */
    private Handler uiHandler;

    public ActivityChat()
    {
        slideMenuButton = null;
        funcMenuButton = null;
        messageList = null;
        titleView = null;
        plusButton = null;
        messageInput = null;
        sendButton = null;
        topMenuLayout = null;
        textSize = 15;
        openType = 0;
        roomIdx = -1L;
        member = "";
        roomType = 0;
        orgSeq = 0;
        autoDelete = 0;
        atBottom = false;
        inputTouched = false;
        room = null;
        listTouched = false;
        scrolling = false;
        loadingHistory = false;
        historyRequested = false;
        messages = new ArrayList();
        messageAdapter = null;
        refreshPoller = null;
        needsRefresh = false;
        messageStore = null;
        pollerStarted = false;
        uiHandler = new Handler(new ChatMessageHandler(this));
    }

    // Creates an empty media store entry and asks the camera app to write the photo into it
    static void launchCamera(ActivityChat activitychat)
    {
        Uri uri = activitychat.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", uri);
        // Request code 0 is handled in onActivityResult, which queries the media store for the
        // newest image instead of reading this uri back.
        activitychat.startActivityForResult(intent, 0);
    }

    /**
     * Comparing by identity under the class lock means an older screen destroyed after a newer one
     * has started cannot clear the newer reference.
     */
    private static synchronized void clearInstance(ActivityChat activitychat)
    {
        if (activitychat == instance)
        {
            instance = null;
        }
    }

    static void notifyIncoming(ContactDetail contactdetail)
    {
        try
        {
            android.support.v4.d.AppUtil.sendChatMessage(contactdetail, true);
        }
        catch (Exception exception) { }
    }

    private void sendImageFile(String s)
    {
        // The file path goes into the phone field, the bare file name into the user name, and
        // "img" into the address. The upload then runs on a background task.
        try
        {
            UserSession usersession = new UserSession();
            usersession.setPhone(s);
            usersession.setUserName((new File(s)).getName());
            usersession.setVerified(true);
            usersession.setAddress("img");
            (new SendFileTask(this, usersession)).execute(new Void[0]);
        }
        catch (Exception exception) { }
    }

    private void requestMessages(ContactDetail contactdetail)
    {
        // loadRoomInfo passes null here, and requestHistory passes the entry at index 0 as the
        // anchor. historyRequested blocks a second request while one is pending.
        try
        {
            loadingHistory = false;
            historyRequested = true;
            (new LoadMessagesTask(this, contactdetail)).execute(new Void[0]);
            return;
        }
        catch (Exception exception) { }
    }

    public static synchronized ActivityChat getInstance()
    {
        return instance;
    }

    private void openRoom()
    {
        try
        {
            Object obj = getIntent().getExtras();
            openType = ((Bundle) (obj)).getInt("openType");
            roomIdx = ((Bundle) (obj)).getLong("roomIdx");
            member = ((Bundle) (obj)).getString("member");
            roomType = ((Bundle) (obj)).getInt("roomType");
            orgSeq = ((Bundle) (obj)).getInt("orgSeq");
            autoDelete = ((Bundle) (obj)).getInt("autoDelete");
            int i;
            // Maps font option 1, 2, 3 or 4 to 12, 15, 20 or 25. For example, 3 gives 20, while 0
            // or 5 keep the default of 15.
            i = PropertyStore.getChatFont(this);
            textSize = 15;
            if (i == 1)
            {
                textSize = 12;
            } else
            if (i == 2)
            {
                textSize = 15;
            } else
            if (i == 3)
            {
                textSize = 20;
            } else
            if (i == 4)
            {
                textSize = 25;
            }
            if (openType == 0)
            {
                // A room already in the local store is shown at once with a message load.
                // Otherwise a join request is sent, and the reply comes back through
                // onRoomJoinResult.
                if (!ContactRepository.getProfile(getApplicationContext()).roomExists(roomIdx))
                {
                    // obj, which held the extras bundle, is reused as the request map. The
                    // credentials and device id are read through the TranService instance.
                    obj = new HashMap();
                    ((HashMap) (obj)).put("id", PropertyStore.getUserId(TranService.getInstance()));
                    ((HashMap) (obj)).put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
                    ((HashMap) (obj)).put("di", PropertyStore.getDeviceId(TranService.getInstance()));
                    ((HashMap) (obj)).put("reqKey", "2");
                    ((HashMap) (obj)).put("roomIdx", Long.valueOf(roomIdx));
                    SocketClient.sendAsync(2, 6, ((HashMap) (obj)), false);
                } else
                {
                    loadRoomInfo(true);
                }
            } else
            if (openType == 1)
            {
                // The creation request carries the room type, org sequence, auto-delete period and
                // member list. The new index is adopted later in onRoomCreateResult.
                obj = new HashMap();
                ((HashMap) (obj)).put("id", PropertyStore.getUserId(TranService.getInstance()));
                ((HashMap) (obj)).put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
                ((HashMap) (obj)).put("di", PropertyStore.getDeviceId(TranService.getInstance()));
                ((HashMap) (obj)).put("reqKey", "3");
                ((HashMap) (obj)).put("roomType", String.valueOf(roomType));
                ((HashMap) (obj)).put("orgSeq", Integer.valueOf(orgSeq));
                ((HashMap) (obj)).put("autoDelete", Integer.valueOf(autoDelete));
                ((HashMap) (obj)).put("memberList", member);
                SocketClient.sendAsync(2, 4, ((HashMap) (obj)), false);
                return;
            }
        }
        catch (Exception exception) { }
    }

    private void bindListeners()
    {
        // Listeners are attached in this order. If one throws, the catch skips all the ones after
        // it.
        try
        {
            sendButton.setOnClickListener(new SendTextClickListener(this));
            messageList.setOnScrollListener(new ChatScrollListener(this));
            messageList.setOnTouchListener(new MessageListTouchListener(this));
            messageInput.setOnTouchListener(new InputTouchListener(this));
            plusButton.setOnClickListener(new AttachMenuClickListener(this));
            slideMenuButton.setOnClickListener(new LeaveChatClickListener(this));
            funcMenuButton.setOnClickListener(new FragmentOpenClickListener(this));
            topMenuLayout.setOnClickListener(new EmptyClickListener(this));
            return;
        }
        catch (Exception exception) { }
    }

    public final void decrementUnread(long l, String s)
    {
        try
        {
            // Only the first entry with a matching key loses one from its total, clamped at zero:
            // 2 becomes 1, and 0 stays 0. Message 0 is posted even when no key matched.
            if (roomIdx == l)
            {
                Iterator iterator = messages.iterator();
                while (iterator.hasNext()) 
                {
                    ContactDetail contactdetail = (ContactDetail)iterator.next();
                    if (contactdetail.getTitle().equals(s))
                    {
                        contactdetail.setTotal(Math.max(0, contactdetail.getTotal() - 1));
                        break;
                    }
                }
                uiHandler.sendMessage(uiHandler.obtainMessage(0));
            }
            return;
        }
        catch (Exception exception) { }
    }

    public final void markMessageSent(long l, String s, Date date)
    {
        try
        {
            // The first matching entry gets level 1 and the given time, stored both as
            // milliseconds and as a Date. As in decrementUnread, message 0 is posted whether or
            // not anything matched.
            if (roomIdx == l)
            {
                Iterator iterator = messages.iterator();
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    ContactDetail contactdetail = (ContactDetail)iterator.next();
                    if (contactdetail.getTitle().equals(s))
                    {
                        contactdetail.setLevel(1);
                        contactdetail.setModifiedTime(date.getTime());
                        contactdetail.setLastSync(date);
                        break;
                    }
                } while (true);
                uiHandler.sendMessage(uiHandler.obtainMessage(0));
            }
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final void appendMessage(ContactDetail contactdetail)
    {
        boolean flag = false;
        try
        {
            // The follow decision is made before the add. With 10 messages and row 9 visible, the
            // new 11th message is scrolled to. If the user had scrolled up, the list stays where
            // it is.
            if (messageList.getLastVisiblePosition() == messages.size() - 1)
            {
                flag = true;
            }
            messages.add(contactdetail);
            messageAdapter.notifyDataSetChanged();
            if (flag && messages.size() > 0)
            {
                messageList.smoothScrollToPosition(messages.size() - 1);
            }
            // Positions 3 and 4 reread the room record and title without reloading messages.
            if (contactdetail.getPosition() == 3 || contactdetail.getPosition() == 4)
            {
                loadRoomInfo(false);
            }
            return;
        }
        catch (Exception exception) { }
    }

    public final void receiveMessage(ContactDetail contactdetail, boolean flag)
    {
        try
        {
            // Messages for any other room index are dropped without effect.
            if (roomIdx == contactdetail.getRowId())
            {
                // Position 1 messages carry JSON in the author field with an items array. Each
                // item's type, file and thumb are copied into a UserSession's address, email and
                // nickname on the message's item list.
                if (contactdetail.getPosition() == 1 && !contactdetail.getAuthor().equals(""))
                {
                    contactdetail.setItems(new ArrayList());
                    JSONArray jsonarray = (new JSONObject(contactdetail.getAuthor())).getJSONArray("items");
                    for (int i = 0; i < jsonarray.length(); i++)
                    {
                        JSONObject item = jsonarray.getJSONObject(i);
                        String type = item.getString("type");
                        String file = item.getString("file");
                        String thumb = item.getString("thumb");
                        UserSession usersession = new UserSession();
                        usersession.setEmail(file);
                        usersession.setNickname(thumb);
                        usersession.setAddress(type);
                        contactdetail.getItems().add(usersession);
                    }

                }
                // flag true appends the message to the list at once. false first updates the
                // store, sends an acknowledgement, and then passes the message to uiHandler as
                // message 2.
                if (flag)
                {
                    appendMessage(contactdetail);
                    // The auto-delete value is parsed with Integer.valueOf. A positive period
                    // stamps this message's expiry in the local store and sets needsRefresh.
                    if (Integer.valueOf(room.getAutoDelete()).intValue() > 0)
                    {
                        messageStore.setMessageExpiry(contactdetail.getTitle(), Integer.valueOf(room.getAutoDelete()).intValue());
                        needsRefresh = true;
                    }
                } else
                {
                    if (contactdetail.getPosition() != 3 && contactdetail.getPosition() != 4)
                    {
                        // Records status 5 locally, then acknowledges with status 3, naming the
                        // sender from the content field and this user as receiver. It also sets
                        // the SyncFlags incoming-retry flag.
                        messageStore.updateIncomingStatus(contactdetail.getTitle(), 5);
                        HashMap hashmap = new HashMap();
                        hashmap.put("id", PropertyStore.getUserId(TranService.getInstance()));
                        hashmap.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
                        hashmap.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
                        hashmap.put("msgKey", contactdetail.getTitle());
                        hashmap.put("roomIdx", String.valueOf(contactdetail.getRowId()));
                        hashmap.put("sendID", contactdetail.getContent());
                        hashmap.put("recvID", PropertyStore.getUserId(TranService.getInstance()));
                        hashmap.put("status", Integer.valueOf(3));
                        SocketClient.send(2, 20, hashmap);
                        SyncFlags.markRetryIncoming(true);
                    }
                    if (Integer.valueOf(room.getAutoDelete()).intValue() > 0)
                    {
                        messageStore.setMessageExpiry(contactdetail.getTitle(), Integer.valueOf(room.getAutoDelete()).intValue());
                        needsRefresh = true;
                    }
                    uiHandler.sendMessage(uiHandler.obtainMessage(2, contactdetail));
                }
            }
        }
        catch (Exception exception) { }
    }

    public final void onRoomJoinResult(String s, long l)
    {
        try
        {
            // Only the string "true" counts as success, and then only a matching index posts
            // message 1. Any other value shows a fixed toast and closes the screen, whatever the
            // index.
            if (s.equals("true"))
            {
                if (l == roomIdx)
                {
                    uiHandler.sendMessage(uiHandler.obtainMessage(1));
                }
            } else
            {
                Toast.makeText(this, "\ub300\ud654\ubc29 \uc815\ubcf4 \uc218\uc2e0\uc5d0 \uc2e4\ud328 \ud558\uc600\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                closeActivity();
                return;
            }
        }
        catch (Exception exception) { }
    }

    public final void onRoomCreateResult(String s, String s1, long l)
    {
        try
        {
            if (s1.equals("true"))
            {
                // Success is acted on only for request key "3", the key openRoom sends when
                // creating a room. The server's index then replaces roomIdx before message 1 is
                // posted.
                if ("3".equals(s))
                {
                    roomIdx = l;
                    uiHandler.sendMessage(uiHandler.obtainMessage(1));
                }
            } else
            {
                Toast.makeText(this, "\ub300\ud654\ubc29 \uc0dd\uc131\uc5d0 \uc2e4\ud328 \ud558\uc600\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                closeActivity();
                return;
            }
        }
        catch (Exception exception) { }
    }

    public final void markMessagesRead(ArrayList unreadMessages)
    {
        (new MarkReadTask(this, unreadMessages)).execute(new Void[0]);
    }

    public final void removeMessage(long l, String s)
    {
        try
        {
            // The break right after the remove is required: continuing the iterator after the list
            // has changed would throw, and the catch would hide it.
            if (roomIdx == l)
            {
                Iterator iterator = messages.iterator();
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    ContactDetail contactdetail = (ContactDetail)iterator.next();
                    if (contactdetail.getTitle().equals(s))
                    {
                        messages.remove(contactdetail);
                        messageAdapter.notifyDataSetChanged();
                        break;
                    }
                } while (true);
            }
        }
        catch (Exception exception) { }
    }

    final void loadRoomInfo(boolean flag)
    {
        try
        {
            // The room is read from the local store by the current roomIdx. If it is missing, a
            // fixed toast is shown and the screen closes.
            ChatRoom chatroom = ContactRepository.getProfile(getApplicationContext()).getChatRoom(getApplicationContext(), roomIdx);
            if (chatroom == null)
            {
                Toast.makeText(this, "\ub300\ud654\ubc29 \uc815\ubcf4\ub97c \ubd88\ub7ec\uc62c \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                closeActivity();
            } else
            {
                room = chatroom;
                String s;
                // Types 1 and 11 hide the function menu and build the title as a fixed prefix,
                // then the type in parentheses, then " - " and the title. For example, type 11
                // titled "A" yields prefix + "11) - A". Other types show the plain title.
                if (room.getRoomType() == 1 || room.getRoomType() == 11)
                {
                    funcMenuButton.setVisibility(View.GONE);
                    s = (new StringBuilder("\uc790\ub3d9\uc0ad\uc81c\ub300\ud654(")).append(room.getRoomType()).append(") - ").append(room.getTitle()).toString();
                    titleView.setText(s);
                } else
                {
                    funcMenuButton.setVisibility(View.VISIBLE);
                    s = room.getTitle();
                    titleView.setText(s);
                }
                // Only the initial load passes true and fetches messages. The refresh from
                // appendMessage passes false and updates only the room and title.
                if (flag)
                {
                    requestMessages(null);
                    if (Integer.valueOf(room.getAutoDelete()).intValue() > 0)
                    {
                        needsRefresh = true;
                        return;
                    }
                }
            }
            return;
        }
        catch (Exception exception) { }
    }

    public final long getRoomIdx()
    {
        return roomIdx;
    }

    final void showLoading()
    {
        try
        {
            findViewById(kr.co.lanridex.maskchat.R.id.linearLayoutLoading).setVisibility(View.VISIBLE);
            return;
        }
        catch (Exception exception) { }
    }

    final void hideLoading()
    {
        try
        {
            findViewById(kr.co.lanridex.maskchat.R.id.linearLayoutLoading).setVisibility(View.GONE);
            return;
        }
        catch (Exception exception) { }
    }

    // Shows the view when it is hidden and hides it otherwise (0 is VISIBLE, 8 is GONE).
    final void togglePanel(View view)
    {
        view.setVisibility(view.getVisibility() == 0 ? 8 : 0);
    }

    final void requestHistory()
    {
        try
        {
            // Does nothing when the list is empty or a request is already pending. Otherwise the
            // entry at index 0 anchors the next load.
            if (!historyRequested && messages.size() > 0)
            {
                requestMessages((ContactDetail)messages.get(0));
            }
            return;
        }
        catch (Exception exception) { }
    }

    public final void showInviteFailed()
    {
        try
        {
            Toast.makeText(this, "\ub300\ud654\ubc29 \ucd08\ub300\uc5d0 \uc2e4\ud328 \ud558\uc600\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
            return;
        }
        catch (Exception exception) { }
    }

    public final void confirmLeave()
    {
        try
        {
            // With no room loaded, or when the current user is not the owner, the shorter fixed
            // text is shown. The owner gets the longer text.
            String s = room != null && room.getOwnerId().equals(PropertyStore.getUserId(this))
                    ? "\ub300\ud654\ubc29 \uac1c\uc124\uc790\uac00 \ub098\uac00\uba74 \ub300\ud654\ubc29\uc774 \uc0ad\uc81c \ub429\ub2c8\ub2e4. \ub300\ud654\ubc29\uc5d0\uc11c \ub098\uac00\uc2dc\uaca0\uc2b5\ub2c8\uae4c?"
                    : "\ub300\ud654\ubc29\uc5d0\uc11c \ub098\uac00\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";
            // The negative button has no listener and only dismisses the dialog. The positive
            // button runs LeaveRoomDialogListener.
            createAlertBuilder().setMessage(s).setNegativeButton("\uC544\uB2C8\uC624", null).setPositiveButton("\uC608", new LeaveRoomDialogListener(this)).show();
            return;
        }
        catch (Exception exception) { }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        int k = 0;
        // Only RESULT_OK results are handled. An exception in any branch breaks out of the switch
        // and is logged.
        if (resultCode == RESULT_OK)
        {
            Exception exception;
            switch (requestCode)
            {
            case 0:
                try
                {
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String as[] = new String[2];
                    as[0] = "_data";
                    as[1] = "_id";
                    File file = null;
                    try
                    {
                        // The newest image is found by sorting on date_added descending with a
                        // limit clause in the sort string. With one row returned, moveToLast lands
                        // on that row.
                        String s = String.format("%s limit 1 ", new Object[] {
                            "date_added DESC"
                        });
                        Cursor cursor = getContentResolver().query(uri, as, null, null, s);
                        if (cursor != null)
                        {
                            if (cursor.moveToLast())
                            {
                                file = new File(cursor.getString(0));
                                cursor.getInt(1);
                            } else
                            {
                                file = null;
                            }
                            cursor.close();
                        } else
                        {
                            file = null;
                        }
                    }
                    catch (Exception exception2)
                    {
                        exception2.printStackTrace();
                    }
                    sendImageFile(file.getPath());
                    return;
                }
                catch (Exception exception1)
                {
                    exception = exception1;
                    break;
                }

            case 38:
                try
                {
                    String s1 = intent.getExtras().getString("destUser");
                    // For room type 0 or 10 the condition is false at once, so it reduces to type
                    // 1 or 11 with a non-empty destUser. For example, type 11 with destUser "x"
                    // sends an invite, while type 2 does not.
                    if (room.getRoomType() != 0 && room.getRoomType() != 10 && (room.getRoomType() == 1 || room.getRoomType() == 11) && !s1.equals(""))
                    {
                        (new SendInviteTask(this, s1)).execute(new Void[0]);
                    }
                    return;
                }
                catch (Exception exception1)
                {
                    exception = exception1;
                    break;
                }

            case 200:
                try
                {
                    // Each path in the all_path extra is sent as its own upload task, in array
                    // order.
                    String paths[] = intent.getStringArrayExtra("all_path");
                    int l = paths.length;
                    for (; k < l; k++)
                    {
                        sendImageFile(paths[k]);
                    }
                    return;
                }
                catch (Exception exception1)
                {
                    exception = exception1;
                    break;
                }

            default:
                return;
            }
            Log.e("", exception.getMessage());
        }
    }

    public void onBackPressed()
    {
        // With no back-stack entries, back closes the chat through closeActivity. Otherwise the
        // default handling runs.
        if (getBackStackCount() <= 0)
        {
            closeActivity();
            return;
        } else
        {
            super.onBackPressed();
            return;
        }
    }

    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        // Only hardware keyboard changes produce a toast. An undefined keyboard state shows
        // nothing.
        if (configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO)
        {
            Toast.makeText(this, "keyboard visible", Toast.LENGTH_SHORT).show();
            return;
        }
        if (configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)
        {
            Toast.makeText(this, "keyboard hidden", Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            return;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(kr.co.lanridex.maskchat.R.layout.activity_chat);
        ActivityChat activitychat = getInstance();
        // Finishing the earlier screen keeps getInstance pointing at one chat. Its later onDestroy
        // leaves this new reference alone, because of the identity check in clearInstance.
        if (activitychat != null)
        {
            activitychat.finish();
            instance = null;
        }
        instance = this;
        messageStore = ContactRepository.getProfile(this);
        try
        {
            ImageLoaderUtil.initLoader(getApplicationContext());
            (new KeyboardVisibilityDetector(findViewById(kr.co.lanridex.maskchat.R.id.relativeLayoutMain))).addListener(new ChatScrollCallback(this));
            topMenuLayout = (RelativeLayout)findViewById(kr.co.lanridex.maskchat.R.id.relativeLayoutTopMenu);
            slideMenuButton = (Button)findViewById(kr.co.lanridex.maskchat.R.id.buttonSlideMenu);
            funcMenuButton = (Button)findViewById(kr.co.lanridex.maskchat.R.id.buttonFuncMenu);
            messageList = (ListView)findViewById(kr.co.lanridex.maskchat.R.id.listViewDialog);
            findViewById(kr.co.lanridex.maskchat.R.id.linearLayoutLoading);
            titleView = (TextView)findViewById(kr.co.lanridex.maskchat.R.id.textVIewTitle);
            plusButton = (Button)findViewById(kr.co.lanridex.maskchat.R.id.buttonPlus);
            messageInput = (TextView)findViewById(kr.co.lanridex.maskchat.R.id.editTextMsg);
            sendButton = (Button)findViewById(kr.co.lanridex.maskchat.R.id.buttonSend);
            // The adapter is attached before openRoom, so loadRoomInfo and the server callbacks
            // can notify it.
            messageAdapter = new ChatAdapter(this, this);
            messageList.setAdapter(messageAdapter);
            openRoom();
            bindListeners();
        }
        catch (Exception exception) { }
        // This runs even if setup above threw. It notifies the main activity, when one exists,
        // through onFragmentsCleared.
        ActivityMain activitymain = ActivityMain.getInstance();
        if (activitymain != null)
        {
            activitymain.onFragmentsCleared();
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            // The instance is cleared before the timer is stopped. If onResume never ran,
            // refreshPoller is null and the catch absorbs the resulting exception.
            clearInstance(this);
            refreshPoller.stop();
        }
        catch (Exception exception) { }
    }

    public void onResume()
    {
        super.onResume();
        try
        {
            // Creates and starts a 1000 ms PeriodicTimer running ChatLauncher on the first resume
            // only. Later resumes leave the existing timer as it is.
            if (!pollerStarted)
            {
                pollerStarted = true;
                refreshPoller = new PeriodicTimer(1000, new ChatLauncher(this));
                refreshPoller.start();
            }
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
