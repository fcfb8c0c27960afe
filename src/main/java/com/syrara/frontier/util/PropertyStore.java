/*
 * Caches user and push settings in static fields in front of values persisted through AppUtil.
 * Each cached setter writes the value and then sets its field to null, so the next getter reloads
 * it from storage. Getters load when the field is null, and most String getters also reload
 * whenever the cached value is empty. Values such as updatePushKey, chatFont and the buddy
 * matching entries skip the cache entirely. Because the fields are static, all callers in the
 * process share one cache whatever Context they pass.
 */
package com.syrara.frontier.util;

import android.content.Context;
import android.content.SharedPreferences;

import android.support.v4.d.AppUtil;

/**
 * user properties.
 */
public final class PropertyStore {

	/**
	 * Starting at "" rather than null still triggers a load, since the getters for these fields
	 * treat an empty value as unloaded.
	 */
	private static String pushKey = "";
	private static String userId = "";
	private static String userPassword = "";

	/**
	 * A null wrapper means not yet loaded; each getter fills it before unboxing and returning it.
	 */
	private static Boolean loginComplete;
	private static Boolean autoLogin;
	private static String lockPassword;

	private static Integer pushAllow;
	private static Integer pushSound;
	private static Integer pushVib;
	/**
	 * Filled by getDeviceId; no method in this class resets it, so once non-empty it holds for the
	 * process lifetime.
	 */
	private static String  deviceId;
    private static String pendingPushKey;
    private static Integer pendingPushType;
    private static String userName = "";
    private static Integer userType;
    private static String phoneNumber = "";
    private static Integer pushMsgCount;
    private static Integer pushNotiMsgCount;
	
	public PropertyStore() {
	}
	
	public static String getPlatform() {
		return "ANDROID";
	}

	public static String getPendingPushKey(final Context context){
		// Only a null cache triggers a reload, so an empty stored key is cached and not read
		// again.
		if (pendingPushKey == null) {
			pendingPushKey = AppUtil.getPrefString(context, "p1" , "");
		}
	return pendingPushKey;
	}

	public static void setPendingPushKey(final Context context, final String value){
		AppUtil.putPrefString(context ,"p1", value);
		// Clearing the cache instead of storing value makes the next getPendingPushKey read back
		// what was persisted.
		pendingPushKey = null;
	}

	/**
	 * Not cached; getUpdatePushKey reads the stored flag on every call, default false.
	 */
	public static void setUpdatePushKey(final Context context, final boolean value){
		AppUtil.putPrefBoolean(context, "updatePushKey", Boolean.valueOf(value));
	}
	public static void setPendingPushType(final Context context, final int value){
		AppUtil.putPrefInt(context, "p2", value);
		pendingPushType = null;
	}

	/**
	 * Writes straight to the private SharedPreferences file "property" with a synchronous commit
	 * instead of going through AppUtil, and no getter here reads it back.
	 */
	public static void setBuddyMatchingTick(final Context context, final long value){
		SharedPreferences pref = context.getSharedPreferences("property" , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("buddyMatchingTick", value);
		editor.commit();
	}
	public static int getPendingPushType(final Context context){
		if (pendingPushType == null) {
			// Returns -1 when no type was stored.
			pendingPushType = AppUtil.getPrefInt(context, "p2", -1);
		}
		return pendingPushType;
	}
	public static void setPushKey(final Context context, final String value){
		AppUtil.putPrefString(context, "push_key" , value);
		pushKey = null;
	}

	public static void setLoginComplete(final Context context, final boolean value) {
		AppUtil.putPrefBoolean(context, "loginComplete", Boolean.valueOf(value));
		loginComplete = null;
	}
	
	public static void setUserType(final Context context, final int value){
		AppUtil.putPrefInt(context, "p7", value);
		userType = null;
	}
	
	public static String getPushKey(final Context context){		
		// An empty cache counts as unloaded, so after clearLoginData stores "" every call reads
		// storage again.
		if(pushKey == null || pushKey.equals("")){
			pushKey = AppUtil.getPrefString(context, "push_key","");
		}
		return pushKey;
	}

	public static void setUserId(final Context context, String userId) {
		AppUtil.putPrefString(context, "user_id" , userId);
		// The parameter shadows the field, hence the class-qualified assignment.
		PropertyStore.userId = null;
	}

	public static void setAutoLogin(final Context context, final boolean value) {
		AppUtil.putPrefBoolean(context, "autoLogin", Boolean.valueOf(value));
		autoLogin = null;
	}
	
	/**
	 * Stored under p17 with no cache field and no getter in this class.
	 */
	public static void setUsePushService(final Context context, final int value){
		AppUtil.putPrefInt(context, "p17", value);
	}
	
	public static boolean getUpdatePushKey(final Context context){
		return AppUtil.getPrefBoolean(context, "updatePushKey", false );
	}

	public static void setUserPassword(final Context context, String userPassword) {
		AppUtil.putPrefString(context, "user_pw" , userPassword);
		PropertyStore.userPassword = null;
	}

	public static void setFaceBookLogin(final Context context, final boolean value) {
		AppUtil.putPrefBoolean(context, "isFaceBookLogin", Boolean.valueOf(value));
	}

	public static void setPushAllow(final Context context, final int value) {
		AppUtil.putPrefInt(context, "pushAllow", value);
		pushAllow = null;
	}

	public static String getUserId(final Context context) {
		if (userId == null || userId.equals("")) {
			userId = AppUtil.getPrefString(context, "user_id","");
		}
		return userId;
	}
	
	public static void setUserName(final Context context, final String value){
		AppUtil.putPrefString(context, "p6", value);
		userName = null;
	}

	public static void setPushSound(final Context context, final int value){
		AppUtil.putPrefInt(context, "pushSound", value);
		pushSound = null;
	}

	public static String getUserPassword(final Context context) {
		if(userPassword == null || userPassword.equals("")) {
			userPassword = AppUtil.getPrefString(context, "user_pw","");
		}
		return userPassword;
	}
	public static void setPhoneNumber(final Context context, final String value){
		AppUtil.putPrefString(context, "p8", value);
		phoneNumber = null;
	}
	
	public static void setPushVib(final Context context, final int value){
		AppUtil.putPrefInt(context, "pushVib", value);
		pushVib = null;
	}
	public static String getUserName(final Context context){
		if(userName == null||userName.equals("")){
			userName = AppUtil.getPrefString(context, "p6", "");
		}
		return userName;
	}

	public static void setLockPassword(final Context context, final String lockPw) {
		// The key string "lockPassowrd" must match the one in getLockPassword, so change both
		// together.
		AppUtil.putPrefString(context, "lockPassowrd", lockPw);
		lockPassword = null;
	}
	public static void setPushMsgCount(final Context context, final int value) {
		AppUtil.putPrefInt(context, "pushMsgCnt", value);
		pushMsgCount = null;
	}
	public static int getUserType(final Context context){
		// Defaults to 0 when nothing is stored.
		if(userType == null)
			userType = AppUtil.getPrefInt(context, "p7", 0);
		
		return userType;
		
	}
	public static void setPushNotiMsgCount(final Context context, final int value) {
		AppUtil.putPrefInt(context, "pushNotiMsgCnt", value);
		pushNotiMsgCount = null;
	}
	
	public static String getPhoneNumber(final Context context) {
		if (phoneNumber == null || phoneNumber.equals("")) {
			phoneNumber = AppUtil.getPrefString(context, "p8", "");
		}
		return phoneNumber;
	}

	public static void setBuddyMatchingCount(final Context context, final int value){
		AppUtil.putPrefInt(context, "buddyMatchingCount", value);
	}
	
	public static boolean isLoginComplete(final Context context) {
		if (loginComplete == null) {
			loginComplete = AppUtil.getPrefBoolean(context, "loginComplete",false);
		}
		return loginComplete;
	}

	public static boolean isAutoLogin(final Context context) {
		if (autoLogin == null) {
			// Unlike loginComplete, autoLogin defaults to true when never stored.
			autoLogin = AppUtil.getPrefBoolean(context, "autoLogin",true);
		}
		
		return autoLogin;
	}

	public static int getPushAllow(final Context context) {
		if (pushAllow == null) {
			// pushAllow, pushSound and pushVib each default to 1 when never stored.
			pushAllow = AppUtil.getPrefInt(context, "pushAllow", 1);
		}
		return pushAllow;
	}
	
	public static int getPushSound(final Context context) {
		if (pushSound == null) {
			pushSound = AppUtil.getPrefInt(context, "pushSound", 1);
		}
		return pushSound;
	}
	
	public static int getPushVib(final Context context) {
		if (pushVib == null) {
			pushVib = AppUtil.getPrefInt(context, "pushVib", 1);
		}
		return pushVib;
	}

	public static String getLockPassword(final Context context){
		// Only null reloads, so a stored empty lock password stays cached as "" until
		// setLockPassword clears the field.
		if (lockPassword == null) {
			lockPassword = AppUtil.getPrefString(context, "lockPassowrd" , "");
		}
		return lockPassword;
	}
	public static String getDeviceId(final Context context) {
		if (deviceId == null || deviceId.equals("")){
			// When nothing is stored, an id from AppUtil.getDeviceUuid is generated and persisted,
			// so later launches reuse the same value.
			String id = AppUtil.getPrefString(context, "deviceID","");
			if (id.equals("")){
				id = AppUtil.getDeviceUuid(context);
				AppUtil.putPrefString(context, "deviceID", id);
			}
			deviceId = id;
		}
		return deviceId;
	}

	public static int getPushMsgCount(final Context context){
		if (pushMsgCount == null) {
			pushMsgCount = AppUtil.getPrefInt(context, "pushMsgCnt", 0);
		}
		return pushMsgCount;
	}

	public static int getPushNotiMsgCount(final Context context){
		if (pushNotiMsgCount == null) {
			pushNotiMsgCount = AppUtil.getPrefInt(context, "pushNotiMsgCnt", 0);
		}
		return pushNotiMsgCount;
	}
    // 설정된 값이 없을 경우 2를 기본값으로 한다.
    public static int getChatFont(final Context context){
        // Read fresh on each call, with no cache field and no setter in this class.
        return AppUtil.getPrefInt(context, "chatFont", 2);
    }

	// 사용자 로그인 데이터를 삭제한다.
	public static void clearLoginData(final Context context){
		// Also blanks tmp_user_id and tmp_user_pw, which have no other accessor here, and returns
		// pushAllow to its default of 1. Any exception silently stops the remaining steps, leaving
		// earlier writes in place.
		try {
			setPushKey(context,"");
			setUserId(context,"");
			setUserPassword(context, "");
			AppUtil.putPrefString(context, "tmp_user_id", "");
			AppUtil.putPrefString(context,"tmp_user_pw","");
			setLoginComplete(context,false);
			PropertyStore.setAutoLogin(context, false);
            PropertyStore.setPushAllow(context,1);
			setFaceBookLogin(context,false);
		} catch (Exception e) {
		}
	}
	
}
