/*
 * Gathers static helpers that build intents and start the app's screens, with parameters passed as
 * extras, plus a push-notification decision and a timer tick for an open chat. showPush checks the
 * stored push setting and the screen state, then either starts a full push activity or posts a
 * toast request to the service handler. onTick works only on the ActivityChat given to the
 * constructor, and it does work only while that chat's needsRefresh flag is set. MarkReadTask
 * raises that flag when it gives messages an expiry.
 */
package com.syrara.frontier;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;

import com.syrara.frontier.picChooser.ActivityCustomGallery;
import com.syrara.frontier.service.TranService;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.sdk.timer.TickListener;

import java.util.HashMap;

public class ChatLauncher implements TickListener {
    private ActivityChat chat;

    ChatLauncher(ActivityChat chat) {
        this.chat = chat;
    }

    /**
     * The chooser gets lcid under the "lcid" extra, and its result returns to parent's
     * onActivityResult with requestCode.
     */
    public static void startCountryChooser(Activity parent, int requestCode, String lcid) {
        Intent intent = new Intent(parent, ActivityChooseContry.class);
        intent.putExtra("lcid", lcid);
        parent.startActivityForResult(intent, requestCode);
    }

    /**
     * The result always returns to parent's onActivityResult under request code 200, and isMulti
     * travels as the "isMulti" extra.
     */
    public static void startCustomGallery(Activity parent, boolean isMulti, int idx) {
        Intent intent = new Intent(parent, ActivityCustomGallery.class);
        intent.putExtra("isMulti", isMulti);
        parent.startActivityForResult(intent, 200);
    }

    public static void startLogin(Context parent) {
        Intent intent = new Intent(parent, ActivityLogin.class);
        parent.startActivity(intent);
    }

    /**
     * All six values go out as extras under their own names, and no result is requested, so
     * nothing returns to parent.
     */
    public static void startChat(Context parent, int openType, long roomIdx, String member, int roomType, int orgSeq, int autoDelete) {
        Intent intent = new Intent(parent, ActivityChat.class);
        intent.putExtra("openType", openType);
        intent.putExtra("roomIdx", roomIdx);
        intent.putExtra("member", member);
        intent.putExtra("roomType", roomType);
        intent.putExtra("orgSeq", orgSeq);
        intent.putExtra("autoDelete", autoDelete);
        parent.startActivity(intent);
    }

    /**
     * Does nothing unless the stored push setting equals 1. An ActivityPush that is already open
     * is finished first, so the new push replaces it instead of sitting on top of an older one.
     */
    public static void showPush(Context parent, int pushType, String pushKey, String userName, String message, String userId) {
        if (PropertyStore.getPushAllow(parent) == 1) {
            ActivityPush activityPush = ActivityPush.getInstance();
            if (activityPush != null) {
                activityPush.finish();
            }
            KeyguardManager km = (KeyguardManager) parent.getSystemService("keyguard");
            boolean locked = km.inKeyguardRestrictedInputMode();
            PowerManager powerManager = (PowerManager) TranService.getInstance().getSystemService("power");
            boolean screenOn = powerManager.isScreenOn();
            // For example, an unlocked device with the screen off still takes this branch, and
            // only an unlocked device with the screen on gets the toast.
            if ((locked) || (!screenOn)) {
                Intent intent = new Intent(parent, ActivityPush.class);
                intent.putExtra("pushType", pushType);
                intent.putExtra("pushKEY", pushKey);
                intent.putExtra("pushMsg", message);
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                // NEW_TASK is required when parent is not an Activity, such as a service context,
                // and SINGLE_TOP reuses an instance already on top instead of stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                parent.startActivity(intent);
            } else {
                TranService tranService = TranService.getInstance();
                if (tranService != null) {
                    HashMap toast = new HashMap();
                    toast.put("name", userName);
                    toast.put("msg", message);
                    toast.put("userId", userId);
                    // The map travels as obj with what set to 5, and TranService's handler decides
                    // how to show it; if the service instance is null, nothing is shown.
                    Message toastMessage = tranService.getHandler().obtainMessage(5, toast);
                    tranService.getHandler().sendMessage(toastMessage);
                }
            }
        }
    }

    /**
     * The next activity class is stored statically on ActivityLockCheck before the intent starts,
     * so it is in place when the lock screen opens; the bundle rides along as "param".
     */
    public static void startLockCheck(Context context, Bundle bundle, Class cls) {
        Intent i = new Intent(context, ActivityLockCheck.class);
        ActivityLockCheck.setNextActivity(cls);
        i.putExtra("param", bundle);
        context.startActivity(i);
    }

    public static void startAgreement(Context context, String title, String url) {
        Intent i = new Intent(context, ActivityAgreement.class);
        i.putExtra("title", title);
        i.putExtra("url", url);
        context.startActivity(i);
    }

    /**
     * The flag is passed under the extra key "isAutoLoagin", which the receiving screen must read
     * with that exact spelling.
     */
    public static void startLoginLoading(Context context, boolean isAutoLoagin) {
        Intent i = new Intent(context, ActivityLoginLoading.class);
        i.putExtra("isAutoLoagin", isAutoLoagin);
        context.startActivity(i);
    }

    public static void startLockSetting(Context context) {
        Intent i = new Intent(context, ActivityLockSetting1.class);
        context.startActivity(i);
    }

    /**
     * Deletes the room's expired messages, then keeps needsRefresh set only while some messages
     * still count as expiring, so the ticks stop doing database work once the last one is gone.
     * For example, with 2 expiring messages, 1 is deleted and 1 remains, so the flag stays true.
     * If an exception occurs, the flag is left as it was and the next tick tries again.
     */
    @Override
    public final void onTick() {
        try {
            if (this.chat.needsRefresh) {
                this.chat.messageStore.deleteExpiredMessages(this.chat.roomIdx);
                int i = this.chat.messageStore.countExpiringMessages(this.chat.roomIdx);
                if (i > 0) {
                    this.chat.needsRefresh = true;
                } else {
                    this.chat.needsRefresh = false;
                }
            }
        } catch (Exception e) {
        }
    }
}
