/*
 * Gathers the app's static helpers around one shared flow. handlePushMessage parses each socket
 * frame and routes it by service and type id to the room, message and notice handlers. Those
 * handlers write to the local chat store returned by ContactRepository.getProfile, send
 * acknowledgements through SocketClient, and update ActivityChat and ActivityMain only when their
 * singleton instances exist. Alongside this sit preference access on one shared "property" file,
 * image saving and resizing, AES, paired parcel field writers and readers that must agree on
 * header layout, Apache HTTP parameter and URI helpers, and a static Volley queue that
 * initRequestQueue must create before getRequestQueue is called.
 */
package android.support.v4.d;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.support.v4.os.ParcelableCompatCreatorHoneycombMR2;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.daimajia.easing.Skill;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.utils.L;
import com.syrara.frontier.ActivityChat;
import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.ActivityPushReceiver;
import com.syrara.frontier.ChatLauncher;
import com.syrara.frontier.ForegroundTracker;
import com.syrara.frontier.chatdb.ChatDatabaseHelper;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.chatdb.RequestParams;
import com.syrara.frontier.chatdb.SyncFlags;
import com.syrara.frontier.service.NotificationHelper;
import com.syrara.frontier.service.TranService;
import com.syrara.frontier.service.a.AuthResponseHandler;
import com.syrara.frontier.service.b.SocketClient;
import com.syrara.frontier.util.DateFormats;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.frontier.util.UserSession;
import com.syrara.sdk.storage.StorageUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.CodingErrorAction;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kr.co.lanridex.maskchat.R;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides the static helpers, an instance acts as a MemoryCacheAware wrapper. Every call is
 * forwarded to delegate. put first evicts any stored key that comparator reports as equal to the
 * new key.
 */
@SuppressWarnings("deprecation")
public class AppUtil implements MemoryCacheAware {

    /**
     * The single Volley queue shared by the process. It stays null until initRequestQueue runs,
     * and isInitialized and getRequestQueue test it for null.
     */
    private static RequestQueue requestQueue = null;
    /**
     * Receives every MemoryCacheAware call made on an instance. Each instance method dereferences
     * it, so it must be non-null before any of them is used.
     */
    private MemoryCacheAware delegate;
    /**
     * Read only by put, which uses it to match the incoming key against keys already held by
     * delegate.
     */
    private Comparator comparator;

    /**
     * Tri-state encoding for a nullable Boolean: true gives 1, false gives 0 and null gives -1.
     * toBoolean reverses it.
     */
    public static byte toByte(Boolean value) {
        return value != null ? value.booleanValue() ? (byte) 1 : (byte) 0 : (byte) -1;
    }

    /**
     * Inverse of toByte. Only 0 and 1 map to a Boolean; -1 and every other byte value come back as
     * null.
     */
    public static Boolean toBoolean(byte value) {
        Boolean result;
        switch (value) {
            case 0:
                result = Boolean.FALSE;
                break;
            case 1:
                result = Boolean.TRUE;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * Returns a folder named dirName at the external storage root when the volume is mounted and
     * write permission is granted. Otherwise it returns the internal cache dir.
     */
    public static File getExternalDirectory(Context context, String dirName) {
        File appFilesDir = null;
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)
                && hasWriteStoragePermission(context)) {
            appFilesDir = new File(Environment.getExternalStorageDirectory(),
                    dirName);
        }
        // The internal cache dir is also the fallback when the external folder is missing and
        // mkdirs fails. An existing folder is reused as is.
        if (appFilesDir == null || (!appFilesDir.exists() && !appFilesDir.mkdirs())) {
            appFilesDir = context.getCacheDir();

        }

        return appFilesDir;
    }

	/**
	 * Renders the view's drawing cache to a JPEG at quality 100, stored in a folder named after
	 * the app_name string on external storage, and registers the result with the media store.
	 * Returns false for a null view, a null or empty fileName, a null drawing cache, a folder that
	 * cannot be created, or a failed compress.
	 */
	public static Boolean saveViewImage(Context context, View view, String fileName) {
		OutputStream stream = null;
		// The path is built before the arguments are checked. A null fileName becomes the text
		// "null" here, but nothing is written in that case.
		String path = Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name) + "/" + fileName;
		File file = new File(path);
		Boolean saved = false;
		if (view != null && fileName != null && fileName.length() > 0) {
			// Drawing cache must be enabled so getDrawingCache builds a bitmap. The returned
			// bitmap is checked for null on the next step.
			view.setDrawingCacheEnabled(true);
			Bitmap drawingCache = view.getDrawingCache();
			if (drawingCache != null) {
				try {
					String dirPath = Environment.getExternalStorageDirectory() + "/"
							+ context.getString(R.string.app_name) + "/";
					File dir = new File(dirPath);
					if (!dir.exists() && !dir.mkdirs()) {
						// This return still runs the finally block. Because saved is still false
						// there, no media store row is inserted.
						return saved;
					}
					// createNewFile only reports whether the file was new. The FileOutputStream
					// that follows truncates an existing file either way.
					file.createNewFile();
					stream = new FileOutputStream(file);
					// The boolean from compress is the method's result, and it also gates the
					// media store insert in finally.
					saved = drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (stream != null) {
							stream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					// register the file with the media store once it is written
					if (saved) {
						ContentResolver contentResolver = context.getContentResolver();
						ContentValues values = new ContentValues();
						// These are the raw MediaStore column names for the file path and MIME
						// type, given as literal strings.
						values.put("_data", file.getAbsolutePath());
						values.put("mime_type", "image/jpeg");
						contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
				}
			}
		}
		return saved;
	}

	/**
	 * All getPref and putPref helpers share the private "property" preferences file, so a value
	 * written by a putPref method with a key is read back by the matching getPref method.
	 */
	public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences pref = context.getSharedPreferences("property", Context.MODE_PRIVATE);
		return pref.getBoolean(key, defaultValue);
	}

	public static void putPrefString(Context context, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences("property", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(key, value);
		// commit writes to disk synchronously on the calling thread and returns only after the
		// write completes.
		edit.commit();
	}

	public static void putPrefBoolean(Context context, String key, Boolean value) {
		SharedPreferences pref = context.getSharedPreferences("property", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	/**
	 * Vibrates for 500 ms, but only when the stored push-vibration setting equals 1. It needs
	 * TranService.getInstance() to be available, both for the setting and for the system service.
	 */
	public static void vibrate() {
		if (PropertyStore.getPushVib(TranService.getInstance()) == 1)	{
        	((Vibrator) TranService.getInstance().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500L);
		}
	}

	public static void playNotificationSound() {
		// Gated the same way as vibrate, on the push-sound setting equal to 1. It plays the
		// device's default notification ringtone through the service context.
		if (PropertyStore.getPushSound(TranService.getInstance()) == 1)	{
	        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	        Ringtone r = RingtoneManager.getRingtone(TranService.getInstance(), alert);
	        r.play();
		}
    }

	/**
	 * Handles the server's reply to a room join, which is service 2, type 7. When result is
	 * "true", it stores the room if it is not already known, then stores every entry of memberInfo
	 * as a member. The chat screen receives the result and room index in every case, and the main
	 * screen refreshes its counts.
	 */
	public static void handleRoomList(JSONObject recvData) {
		try {
			// reqKey is never used afterwards, but getString throws when the key is absent, so a
			// reply without it goes to the failure path.
			String reqKey = recvData.getString("reqKey");
			String result = recvData.getString("result");
			// Stays -1 unless result is "true", so a rejected join reaches onRoomJoinResult with
			// room index -1.
			long roomIdx = -1;
			if (result.equals("true"))	{
				String tRoomIdx = recvData.getString("roomIdx");
				String roomType = recvData.getString("roomType");
				String ownerID = recvData.getString("ownerID");
				String title = recvData.getString("title");
				String memberInfo = recvData.getString("memberInfo");
				String orgSeq = recvData.getString("orgSeq");
				String autoDelete = recvData.getString("autoDelete");
				String chatId = recvData.getString("chatId");
				roomIdx = Long.valueOf(tRoomIdx);
				ChatDatabaseHelper profile = ContactRepository
						.getProfile(TranService.getInstance());
				// This check avoids a duplicate room row. Members are inserted on every reply
				// whether or not the room already existed.
				if (!profile.roomExists(Long.valueOf(tRoomIdx))) {
					profile.insertRoom(Long.valueOf(tRoomIdx), Integer.valueOf(roomType),
						ownerID, title, 1, orgSeq, autoDelete, chatId);
				}
				// memberInfo arrives as JSON text inside a string field, so it is parsed a second
				// time into an array of member objects.
				JSONArray members = new JSONArray(memberInfo);
				for (int i = 0; i < members.length(); i++) {
					JSONObject member = members.getJSONObject(i);
					String userId = member.getString("user_id");
					String userName = member.getString("user_name");
					String phoneNumber = member.getString("phone_number");
					String userType = member.getString("user_type");
					String anonymous = member.getString("anonymous");
					String groupId = member.getString("group_id");
					RequestParams data = new RequestParams();
					// Member rows are carried in RequestParams: time holds the room index, code
					// holds the anonymous value and message holds the group id.
					data.setTime(Long.valueOf(tRoomIdx));
					data.setUserId(userId);
					data.setUserName(userName);
					data.setPhone(phoneNumber);
					data.setType(Integer.valueOf(userType));
					data.setCode(anonymous);
					data.setMessage(groupId);
					profile.insertMember(data);
				}
			}

            // Reached for both "true" and non-"true" results, so the chat screen always learns the
            // outcome of its join request.
            ActivityChat chatActivity = ActivityChat.getInstance();
            if (chatActivity != null)   {
            	chatActivity.onRoomJoinResult(result, roomIdx);
            }
            
            ActivityMain mainActivity = ActivityMain.getInstance();
            if (mainActivity != null) {
            	mainActivity.sendMessageCountUpdate();
            }
		} catch (Exception e)	{
			e.printStackTrace();
            // Any parse or database error, such as a missing key or a non-numeric room index, is
            // reported as "false" with room -1. The main screen is not refreshed in this case.
            ActivityChat chatActivity = ActivityChat.getInstance();
            if (chatActivity != null)   {
            	chatActivity.onRoomJoinResult("false", -1);
            }
		}
	}
	
	/**
	 * Sends one chat message as service 2, type 14. It maps ContactDetail fields onto wire keys:
	 * title to msgKey, rowId to roomIdx, count to mType, position to cType, content to sendID,
	 * place to contents, author to fileName, and tag, category and code to option1 to option3.
	 * Credentials come from PropertyStore, and every exception is discarded silently.
	 */
	public static void sendChatMessage(ContactDetail item, boolean delayed) {
		try {
			HashMap values = new HashMap();
			values.put("id", PropertyStore.getUserId(TranService.getInstance()));
			values.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
			values.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
			values.put("reqKey", "1");
			values.put("msgKey", item.getTitle());
			values.put("roomIdx", String.valueOf(item.getRowId()));
			values.put("mType", String.valueOf(item.getCount()));
			values.put("cType", String.valueOf(item.getPosition()));
			values.put("sendID", item.getContent());
			values.put("contents", item.getPlace());
			values.put("fileName", item.getAuthor());
			values.put("option1", item.getTag());
			values.put("option2", item.getCategory());
			values.put("option3", item.getCode());
			
			// The delayed path goes through sendAsync with a trailing true. Only the immediate
			// path sends synchronously and then raises the outgoing-retry flag in SyncFlags.
			if (delayed) {
				SocketClient.sendAsync(2, 14, values, true);
			} else	{
				SocketClient.send(2, 14, values);
				
				SyncFlags.markRetryOutgoing(true);
			}
		} catch (Exception e) {
		}		
	}
	
    /**
     * Handles the server's reply to room creation, which is type 5. On "true" it inserts the room
     * without checking whether it already exists, stores each member, reports reqKey, result and
     * the new room index to the chat screen, and refreshes the main counts. On any other result
     * the chat screen gets room -1. On an exception, such as a missing key, nothing is reported to
     * either screen.
     */
    public static void handleRoomInvite(JSONObject recvData) {
		try {
			String result = recvData.getString("result");
			if ("true".equals(result))	{
				String reqKey = recvData.getString("reqKey");
				String roomIdxStr = recvData.getString("roomIdx");
				String roomType = recvData.getString("roomType");
				String ownerID = recvData.getString("ownerID");
				String title = recvData.getString("title");
				String orgSeq = recvData.getString("orgSeq");
				String autoDelete = recvData.getString("autoDelete");
				String chatId = recvData.getString("chatId");
				String memberInfo = recvData.getString("memberInfo");

				ChatDatabaseHelper profile = ContactRepository.getProfile(TranService.getInstance());
				profile.insertRoom(Long.valueOf(roomIdxStr), 
						Integer.valueOf(roomType), ownerID, title, 1, 
						orgSeq, autoDelete, chatId);
				
				String phoneNumber;
				String userName;
				String userId;
				JSONArray members = new JSONArray(memberInfo);
				for (int i = 0; i < members.length(); i++) {
					JSONObject member = members.getJSONObject(i);
					userId = member.getString("user_id");
					userName = member.getString("user_name");
					phoneNumber = member.getString("phone_number");
					String userType = member.getString("user_type");
					String anonymous = member.getString("anonymous");
					String groupId = member.getString("group_id");
					RequestParams data = new RequestParams();
					data.setTime(Long.valueOf(roomIdxStr));
					data.setUserId(userId);
					data.setUserName(userName);
					data.setPhone(phoneNumber);
					data.setType(Integer.valueOf(userType));
					data.setCode(anonymous);
					data.setMessage(groupId);
					profile.insertMember(data);
				}				
				
	            ActivityChat chatActivity = ActivityChat.getInstance();
	            if (chatActivity != null)   {
	            	chatActivity.onRoomCreateResult(reqKey, result, Long.valueOf(roomIdxStr));
	            }
	            
	            ActivityMain mainActivity = ActivityMain.getInstance();
	            if (mainActivity != null) {
	            	mainActivity.sendMessageCountUpdate();
	            }
			} else {
	            ActivityChat chatActivity = ActivityChat.getInstance();
	            if (chatActivity != null)   {
	            	chatActivity.onRoomCreateResult(recvData.getString("reqKey"), result, -1L);
	            }
			}
		} catch (Exception e)	{
			e.printStackTrace();
		}		
    }	

    /**
     * Handles one pushed chat message: type 15 with silent false, or type 1 with silent true. It
     * first sends a status-1 acknowledgement as service 2, type 16, then stores the message. If
     * the room is unknown and contentsType is not "4", it requests the room with reqKey "3" as
     * type 6. Types "3" and "4" receive extra handling. Finally it hands the item to the chat and
     * main screens and decides whether to alert the user.
     */
    public static void handleIncomingMessage(JSONObject recvData, boolean silent) {
		try {
			String msgKey = recvData.getString("msgKey");
			String roomIdx = recvData.getString("roomIdx");
			String msgType = recvData.getString("msgType");
			String contentsType = recvData.getString("contentsType");
			String sendID = recvData.getString("sendID");
			String contents = recvData.getString("contents");
			String fileName = recvData.getString("fileName");							
			String option1 = recvData.getString("option1");
			String option2 = recvData.getString("option2");
			String option3 = recvData.getString("option3");
			String sendName = recvData.getString("sendName");
			String senderType = recvData.getString("senderType");
			String senderPhone = recvData.getString("senderPhone");
			String senderType2 = recvData.getString("senderType");
			String sDate = recvData.getString("sDate");
			
			HashMap values = new HashMap();
			values.put("id", PropertyStore.getUserId(TranService.getInstance()));
			values.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
			values.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
			values.put("msgKey", msgKey);
			values.put("roomIdx", roomIdx);
			values.put("sendID", sendID);
			values.put("recvID", PropertyStore.getUserId(TranService.getInstance()));
			// The acknowledgement goes out before the message is stored, so a later parse or
			// database failure still leaves the server told that the message arrived.
			values.put("status", 1);
			SocketClient.send(2, 16, values);
			
			SyncFlags.markRetryIncoming(true);
			
            long rowId = Long.valueOf(roomIdx);
            ChatDatabaseHelper profile = ContactRepository.getProfile(TranService.getInstance());            
            ContactDetail item = new ContactDetail();
            item.setSenderTypeName(senderType2);
            item.setRowId(rowId);
            item.setTitle(msgKey);
            item.setPlace(contents);
            item.setContent(sendID);
            item.setSummary(sendName);
            item.setKind(Integer.valueOf(senderType));
            item.setLink(senderPhone);
            item.setCount(Integer.valueOf(msgType));
            item.setPosition(Integer.valueOf(contentsType));
            item.setAuthor(fileName);
            item.setTag(option1);
            item.setCategory(option2);
            item.setCode(option3);
            // sDate must match DateFormats.fullTimestampFormat. If the parse throws, the method
            // stops after the acknowledgement but before insertMessage.
            Date senddate = DateFormats.fullTimestampFormat.parse(sDate);
            item.setModifiedTime(senddate.getTime());
            // Every incoming row gets page number 1, level 1, total 0 and the local receive time
            // as its start time.
            item.setPageNumber(1);
            item.setLevel(1);
            item.setTotal(0);
            item.setStartTime(System.currentTimeMillis());
            profile.insertMessage(item);

            // The room lookup runs after the message is inserted. contentsType "4" never triggers
            // the room request because that message removes the room from the local store.
            if (!profile.roomExists(rowId) && !"4".equals(contentsType)) {
            	HashMap params = new HashMap();
            	params.put("id", PropertyStore.getUserId(TranService.getInstance()));
            	params.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
            	params.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
            	params.put("reqKey", "3");
            	params.put("roomIdx", roomIdx);
                SocketClient.send(2, 6, params);
            }
            
			// For contentsType "3" the item is passed to insertMembersFromJson, and for "4" to
			// leaveRoom. Both then set the incoming status to 5, send a status-3 acknowledgement
			// as type 16, and raise the incoming-retry flag again.
			if ("3".equals(contentsType)) {
				profile.insertMembersFromJson(item);
				profile.updateIncomingStatus(msgKey, 5);
	        	HashMap params = new HashMap();
	        	params.put("id", PropertyStore.getUserId(TranService.getInstance()));
	        	params.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
	        	params.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
	        	params.put("msgKey", msgKey);
	        	params.put("roomIdx", String.valueOf(roomIdx));
	        	params.put("sendID", sendID);
	        	params.put("recvID", PropertyStore.getUserId(TranService.getInstance()));
	        	params.put("status", 3);
	        	SocketClient.send(2, 16, params);
				SyncFlags.markRetryIncoming(true);
			} else if ("4".equals(contentsType)) {
				profile.leaveRoom(item);
				profile.updateIncomingStatus(msgKey, 5);
	        	HashMap params = new HashMap();
	        	params.put("id", PropertyStore.getUserId(TranService.getInstance()));
	        	params.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
	        	params.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
	        	params.put("msgKey", msgKey);
	        	params.put("roomIdx", String.valueOf(roomIdx));
	        	params.put("sendID", sendID);
	        	params.put("recvID", PropertyStore.getUserId(TranService.getInstance()));
	        	params.put("status", 3);
	        	SocketClient.send(2, 16, params);
				SyncFlags.markRetryIncoming(true);
			}
                        
            // Set only when a chat screen instance exists. The alert rule below treats its absence
            // as "not being looked at".
            boolean userProcessing = false;
            
            ActivityChat chatActivity = ActivityChat.getInstance();
            if (chatActivity != null)   {
            	chatActivity.receiveMessage(item, false);
            
            	userProcessing = true;
            }
            
            // isScreenOn is the older PowerManager check. A screen-off device always takes the
            // full alert path.
            boolean isScreenOn = ((PowerManager) TranService.getInstance().getSystemService(TranService.POWER_SERVICE)).isScreenOn();
            
            // System types "3" and "4" never alert the user. They only refresh the main screen's
            // counts.
            if (!"3".equals(contentsType) && !"4".equals(contentsType))	{
                    if (!silent) {
                        // A full alert plays the sound, vibrates, posts the notification with the
                        // contents and shows the popup. It happens when the app is not in the
                        // foreground, when no chat screen exists, or when the screen is off. For
                        // example, with the screen on and the chat open on room 12, a message for
                        // room 7 only shows the popup, and a message for room 12 shows nothing.
                        if (!ForegroundTracker.isActivityShown() || !userProcessing || !isScreenOn) {
                        	AppUtil.playNotificationSound();
	                		AppUtil.vibrate();

                            String text = item.getSummary();
                            // pushType 0 with the room index as pushKey marks a chat message. The
                            // notice path below uses pushType 1 with msg_seq.
                            ActivityPushReceiver.pushType = 0;
                            ActivityPushReceiver.pushKey = roomIdx;
                            NotificationHelper.showNotification(TranService.getInstance(), 
                            		TranService.getInstance().getString(R.string.app_name), contents, 0);
                        	
                            ChatLauncher.showPush(TranService.getInstance(), 0, roomIdx, sendName, contents, sendID);                            
                            
                        } else	{
                            if (chatActivity != null) {
                                if (chatActivity.getRoomIdx() != rowId)	{
									ChatLauncher.showPush(TranService.getInstance(), 0, roomIdx, sendName, contents, sendID);
                                }
                            }
                        }
                    }
            } else	{
            	ActivityMain mainActivity = ActivityMain.getInstance();
                if (mainActivity != null) {
                	mainActivity.sendMessageCountUpdate();
                }            	
            }
            
            // Runs for every message type, after the alert decision, so the main list always
            // receives the item and a refresh.
            ActivityMain mainActivity = ActivityMain.getInstance();
            if (mainActivity != null) {
            	mainActivity.postMessage(item, false);
            	mainActivity.sendRefreshMessage();
            }
			
		} catch (Exception e)	{
			e.printStackTrace();
		}		
    }

    /**
     * Builds the display text for system messages. For contentsType 4, body is a JSON member
     * array: the user_name values are joined with commas and a fixed suffix is appended. For 3,
     * the result is the inviter name, the joined names and a fixed suffix, or only the names with
     * another suffix when inviterName is exactly "". Every other type returns body unchanged.
     */
    public static String buildSystemMessage(String body, int contentsType, String inviterName, String defaultInviter) {
        try {
            // A non-empty inviterName replaces defaultInviter. A null or empty one leaves
            // defaultInviter in use for the invite wording.
            if (inviterName != null && !inviterName.equals("")) {
                defaultInviter = inviterName;
            }
            if (contentsType != 3) {
                if (contentsType == 4) {
                    JSONArray members = new JSONArray(body);
                    String names = "";
                    for (int i = 0; i < members.length(); i++) {
                        String name = members.getJSONObject(i).getString("user_name");
                        // Builds the comma list step by step. For two members named A and B, names
                        // goes "" then "A" then "A,B".
                        if (!names.equals("")) {
                            name = names + "," + name;
                        }
                        names = name;
                    }
                    // An empty array leaves names empty, so the original body is returned without
                    // a suffix.
                    if (names.length() > 0) {
                        body = names + "\ub2d8\uc774 \ub300\ud654\ubc29\uc5d0\uc11c \ub098\uac00\uc168\uc2b5\ub2c8\ub2e4.";
                    }
                    return body;
                }
                return body;
            }
        } catch (Exception e) {
            // A body that is not a JSON array returns body unchanged for type 4. The same failure
            // for type 3 returns "", in the catch further down.
            e.printStackTrace();
            return body;
        }
        String names;
        String message;
        try {
            JSONArray members = new JSONArray(body);
            names = "";
            for (int i = 0; i < members.length(); i++) {
                String name = members.getJSONObject(i).getString("user_name");
                if (!names.equals("")) {
                    name = names + "," + name;
                }
                names = name;
            }
            // Only an empty string matches here. A null inviterName falls through to the invite
            // wording that uses defaultInviter.
            if ("".equals(inviterName)) {
                return names + "\ub2d8\uc774 \ucc38\uc5ec\ud558\uc168\uc2b5\ub2c8\ub2e4.";
            }
            String prefix = "";
            if (!prefix.equals("")) {
                message = prefix + "\r\n";
            } else {
                message = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return message + defaultInviter + "\ub2d8\uc774 " + names
                + "\ub2d8\uc744 \ucd08\ub300\ud588\uc2b5\ub2c8\ub2e4.";
    }

    /**
     * Serializes UserSession attachments to a string of the form {"items":[...]}, where getAddress
     * is the type tag. Every "img" entry is emitted in list order. Only the last "mov" and the
     * last "location" are kept, and they are appended after the images, mov first. For example,
     * img1, mov1, img2, loc1 yields img1, img2, mov1, loc1. An empty list or any exception returns
     * "".
     */
    public static String buildAttachmentJson(ArrayList list) {
        try {
            UserSession location = null;
            if (list.size() > 0) {
                JSONObject object = new JSONObject();
                JSONArray items = new JSONArray();
                UserSession movie = null;
                for (int i = 0; i < list.size(); i++) {
                    UserSession attachment = (UserSession) list.get(i);
                    // Each entry takes thumb from getNickname and file from getEmail. A location
                    // entry instead takes latitude from getLatitude and the key "longtude" from
                    // getEmail, and readers must use that exact key spelling.
                    if (attachment.getAddress().equals("img")) {
                        JSONObject entry = new JSONObject();
                        entry.put("type", attachment.getAddress());
                        entry.put("thumb", attachment.getNickname());
                        if (attachment.getAddress().equals("location")) {
                            entry.put("latitude", attachment.getLatitude());
                            entry.put("longtude", attachment.getEmail());
                        } else {
                            entry.put("file", attachment.getEmail());
                        }
                        items.put(entry);
                    } else if (attachment.getAddress().equals("mov")) {
                        // A later "mov" item replaces an earlier one, so only one video ever
                        // reaches the output.
                        movie = attachment;
                    } else if (attachment.getAddress().equals("location")) {
                        location = attachment;
                    }
                }
                if (movie != null) {
                    JSONObject entry = new JSONObject();
                    entry.put("type", movie.getAddress());
                    entry.put("thumb", movie.getNickname());
                    if (movie.getAddress().equals("location")) {
                        entry.put("latitude", movie.getLatitude());
                        entry.put("longtude", movie.getEmail());
                    } else {
                        entry.put("file", movie.getEmail());
                    }
                    items.put(entry);
                }
                if (location != null) {
                    JSONObject entry = new JSONObject();
                    entry.put("type", location.getAddress());
                    entry.put("thumb", location.getNickname());
                    if (location.getAddress().equals("location")) {
                        entry.put("latitude", location.getLatitude());
                        entry.put("longtude", location.getEmail());
                    } else {
                        entry.put("file", location.getEmail());
                    }
                    items.put(entry);
                }
                object.put("items", items);
                return object.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }
    
	/**
	 * Entry point for every socket frame. msgBody is parsed once as JSON, then the frame is routed
	 * by serviceId: 1 resets the socket's receive time to 0, 0 carries auth replies (types 1 and
	 * 23), 2 carries chat traffic, and 3 carries notices. Any exception, including a body that is
	 * not JSON, is only printed.
	 */
	public static void handlePushMessage(int serviceId, int typeId, String msgBody) {
        try	{
			JSONObject recvData = new JSONObject(msgBody);
			
	        if (serviceId == 1)	{
	            SocketClient.getInstance().setRecvTime(0L);
	        } else if (serviceId == 0)	{
	            if (typeId == 1) {
	                AuthResponseHandler.handleAuthResult(recvData);
	            } else if (typeId == 23) {
	                AuthResponseHandler.handleLoginElsewhere(recvData);
	            }
	        } else if (serviceId == 2)	{
	            if (typeId == 17) {
	        		// Type 17 is a status update. The branch value comes from the JSON key "type",
	        		// while the local named status holds the JSON key "msgType".
	        		String msgKey = recvData.getString("msgKey");
	        		String msgType = recvData.getString("type");
	        		String roomIdx = recvData.getString("roomIdx");
	        		String status = recvData.getString("msgType");
	        		String sDate = recvData.getString("sDate");	        		
		            // Value "1" confirms a sent message: the server date becomes the stored time
		            // with status 1, and the chat screen marks the message as sent. "2" sets
		            // incoming status 2 and "4" sets incoming status 7. "3" and "6" set tran
		            // status 1 and 3 for recvID.
		            if ("1".equals(msgType)) {
		            	Date date = DateFormats.fullTimestampFormat.parse(sDate);
		                ContactRepository.getProfile(TranService.getInstance()).updateMessageStatus(msgKey, date.getTime(), 1, roomIdx);
		                
	                    ActivityChat chatActivity = ActivityChat.getInstance();
	                    if (chatActivity != null)   {
	                    	chatActivity.markMessageSent(Long.valueOf(roomIdx), msgKey, date);
	                    }
		                
		            } else if ("2".equals(msgType)) {
		            	ContactRepository.getProfile(TranService.getInstance()).updateIncomingStatus(msgKey, 2);
		            } else if ("3".equals(msgType)) {
		            	String recvID = recvData.getString("recvID");
		            	ContactRepository.getProfile(TranService.getInstance()).updateTranStatus(msgKey, 1, recvID);
		            } else if ("4".equals(msgType)) {
		            	ContactRepository.getProfile(TranService.getInstance()).updateIncomingStatus(msgKey, 7);
		            } else if ("5".equals(msgType)) {
		        		String sendID = recvData.getString("sendID");
		        		String recvID = recvData.getString("recvID");
		        		
		            	HashMap params = new HashMap();
		            	params.put("id", PropertyStore.getUserId(TranService.getInstance()));
		            	params.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
		            	params.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
		            	params.put("msgKey", msgKey);
		            	params.put("roomIdx", roomIdx);
		            	params.put("sendID", sendID);
		            	params.put("recvID", recvID);
		            	params.put("status", 4);
		                SocketClient.send(2, 20, params);
		                
		                ContactRepository.getProfile(TranService.getInstance()).updateTranStatus(msgKey, 2, recvID);
			            
						if (!sendID.equals(recvID))	{
		                    ActivityChat chatActivity = ActivityChat.getInstance();
		                    if (chatActivity != null)   {
		                    	chatActivity.decrementUnread(Long.valueOf(roomIdx), msgKey);
		                    }
						}
		                
		            } else if ("6".equals(msgType)) {
		            	String recvID = recvData.getString("recvID");
		            	ContactRepository.getProfile(TranService.getInstance()).updateTranStatus(msgKey, 3, recvID);
		            }
	            } else if (typeId == 15) {
	            	// Types 15 and 1 both store an incoming message. Only type 1 passes silent as
	            	// true, so it never raises an alert.
	            	handleIncomingMessage(recvData, false);
	            } else if (typeId == 1) {
	            	handleIncomingMessage(recvData, true);
		        } else if (typeId == 5) {          	
				    handleRoomInvite(recvData);
		        } else if (typeId == 7) {
				    handleRoomList(recvData);
		        } else if (typeId == 9) {
		        	// Type 9 only acts on failure: a "false" result shows the invite-failed
		        	// message in an open chat screen, and reqKey and roomIdx are read but not
		        	// used.
		        	String result = recvData.getString("result");
		            String reqKey = recvData.getString("reqKey");
		            String rIdx = recvData.getString("roomIdx");

		            if ("false".equals(result))	{
		                ActivityChat chatActivity = ActivityChat.getInstance();
		                if (chatActivity != null)   {
		                	chatActivity.showInviteFailed();
		                }
		            }
		        } else if (typeId == 11) {
		        	String result = recvData.getString("result");
		            String reqKey = recvData.getString("reqKey");
		            String roomIdx = recvData.getString("roomIdx");
		            String code = recvData.getString("code");

		            // Type 11 deletes the local room and refreshes the main screen on "true", and
		            // on "false" with code "1", "2" or "3". Any other false code leaves the room
		            // in place.
		            if ("false".equals(result))	{
		                if (code.equals("3"))	{
		                	ContactRepository.getProfile(TranService.getInstance()).deleteRoom(Long.valueOf(roomIdx));
		                    
				        	ActivityMain mainActivity = ActivityMain.getInstance();
				            if (mainActivity != null) {
				            	mainActivity.sendMessageCountUpdate();
				            	mainActivity.sendRefreshMessage();
				            }
		                } else if (code.equals("2"))	{
		                	ContactRepository.getProfile(TranService.getInstance()).deleteRoom(Long.valueOf(roomIdx));
		                    
				        	ActivityMain mainActivity = ActivityMain.getInstance();
				            if (mainActivity != null) {
				            	mainActivity.sendMessageCountUpdate();
				            	mainActivity.sendRefreshMessage();
				            }
		                } else if (code.equals("1"))	{
		                	ContactRepository.getProfile(TranService.getInstance()).deleteRoom(Long.valueOf(roomIdx));
		                    
				        	ActivityMain mainActivity = ActivityMain.getInstance();
				            if (mainActivity != null) {
				            	mainActivity.sendMessageCountUpdate();
				            	mainActivity.sendRefreshMessage();
				            }
		                }
		            } else if ("true".equals(result))	{
		            	ContactRepository.getProfile(TranService.getInstance()).deleteRoom(Long.valueOf(roomIdx));
		                
			        	ActivityMain mainActivity = ActivityMain.getInstance();
			            if (mainActivity != null) {
			            	mainActivity.sendMessageCountUpdate();
			            	mainActivity.sendRefreshMessage();
			            }
		            }
		        }
	        } else if (serviceId == 3)	{
	        	// Notice delivery. It acknowledges msg_seq as service 3, type 2, then always runs
	        	// the sound and vibration helpers, which check their own settings, and posts a
	        	// notification titled with the notice title. Every field is read with getString,
	        	// so one missing key throws before the acknowledgement and the inner catch skips
	        	// the whole notice.
	        	if (typeId == 1) {
            		try {
	        			String msg_seq = recvData.getString("msg_seq");
	        			String user_id = recvData.getString("user_id");
	        			String msg_type = recvData.getString("msg_type");
	        			String title = recvData.getString("title");
	        			String contents = recvData.getString("contents");
	        			String files = recvData.getString("files");							
	        			String reg_date = recvData.getString("reg_date");
	        			String status = recvData.getString("status");
	        			String user_name = recvData.getString("user_name");
	        			String orgNm = recvData.getString("ORG_NM");

		                HashMap params = new HashMap();
		                params.put("id", PropertyStore.getUserId(TranService.getInstance()));
		                params.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
		                params.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
		                params.put("msg_seq", msg_seq);									
		                SocketClient.send(3, 2, params);
            			
	                	AppUtil.playNotificationSound();
	                	AppUtil.vibrate();
		                    // Set before the notification is posted, so the ActivityPushReceiver
		                    // statics hold this notice's type and key.
		                    ActivityPushReceiver.pushType = 1;
		                    ActivityPushReceiver.pushKey = msg_seq;

		                    NotificationHelper
		                            .showNotification(
		                                    TranService.getInstance(),
		                                    TranService
		                                            .getInstance()
		                                            .getString(R.string.app_name),
		                                    title, 1);
		                if (orgNm != null && !orgNm.equals(""))	{
		                }
            		} catch (Exception e)	{
            			e.printStackTrace();
            		}
	        	}
	        }
        } catch (Exception e) {
            e.printStackTrace();
        }  
    }

    /**
     * Counts rows in the Contacts provider. Any exception, including a null cursor or a missing
     * permission, leaves the result at 0.
     */
    public static int getContactCount(Context context) {
        int ret = 0;
        try {
            Cursor c = context.getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI, null, null, null,
                    null);
            ret = c.getCount();
            c.close();
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Appends one JSON object per phone-number row, sorted by display_name: "p" holds the raw
     * number, "n" the cleaned name and "m" up to the last eight digits. The cursor is closed in
     * finally. A query failure propagates to the caller, and contacts keeps any entries already
     * added.
     */
    public static void collectContacts(Context context, JSONArray contacts) {
        Cursor cursor = null;
        try {
            Uri contactUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

            String[] projection = null;
            String selection = null;
            String[] selectionArgs = null;
            String sortOrder = "display_name";

            cursor = context.getContentResolver().query(contactUri, projection,
                    selection, selectionArgs, sortOrder);
            cursor.moveToFirst();

            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            while (!cursor.isAfterLast()) {
                String phone = cursor.getString(phoneIndex);
                String name = cursor.getString(nameIndex);

                // The character class keeps Hangul syllables (U+AC00 to U+D7A3), ASCII letters,
                // digits and whitespace. Every other character becomes a space, so "Kim (work)"
                // becomes "Kim  work ".
                name = name.replaceAll("[^\uAC00-\uD7A3xfe0-9a-zA-Z\\s]", " ");
                // Only the trailing digits are kept, which gives a comparison key that does not
                // depend on country code or separators.
                String digits = extractDigits(phone);
                JSONObject obj;
                try {
                    obj = new JSONObject();
                    obj.put("p", phone);
                    obj.put("n", name);
                    obj.put("m", digits);
                    contacts.put(obj);
                } catch (Exception e) {
                }

                // A JSON error on one row is dropped in the inner catch, and the loop still
                // advances to the next row.
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

	/**
	 * Walks the number from the end, prepending each digit, and stops once eight are collected.
	 * For example, "+82 10-1234-5678" gives "12345678". A shorter number returns all its digits,
	 * and a null phone returns "" because the exception is caught.
	 */
	public static String extractDigits(String phone) {
    	String ret = "";
    	try {
        	for (int i = phone.length() - 1; i >= 0; i--)  {
                char curr = phone.charAt(i);
                if (Character.isDigit(curr))	{
                    ret = String.valueOf(curr) + ret;
                }
                
                if (ret.length() >= 8)	{
                	break;
                }
            }        		
    	} catch (Exception e)	{    		
    	}
			    	
		return ret;    				        
    }
    
    /**
     * Returns this package's versionName, or null when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        String ret = null;
        try {
            ret = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ret;
    }
    
    public static void putPrefInt(Context context, String key, int value) {
        SharedPreferences pref = context.getSharedPreferences("property", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * The getters return defaultValue when the key is absent from the "property" file.
     */
    public static int getPrefInt(Context context, String key, int defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("property", Context.MODE_PRIVATE);
        int value = pref.getInt(key, defaultValue);
        return value;
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("property", Context.MODE_PRIVATE);
        String value = pref.getString(key, defaultValue);
        return value;
    }

    /**
     * Hashes the US-ASCII bytes with SHA-256 and returns the 32-byte digest as a 44-character
     * Base64 string without line breaks. Non-ASCII characters are encoded as '?' before hashing.
     * The result is "" when SHA-256 is unavailable.
     */
    public static String sha256Base64(String value) {
        String result = "";

        MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("SHA-256");
	        try {
				digest.update(value.getBytes("US-ASCII"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

	        result = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}        
        return result;
    }

    /**
     * Encrypts with AES in CBC mode with PKCS5 padding, so the output is the input length rounded
     * up to the next full 16-byte block. For example, 20 bytes become 32, and 16 bytes also become
     * 32.
     */
    public static byte[] encryptAes(byte[] data)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        byte[] key = getAesKey();

        // the key bytes double as the IV
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec algorithmParameterSpec = new IvParameterSpec(key);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, algorithmParameterSpec);

        byte[] encrypted = cipher.doFinal(data);

        return encrypted;
    }

	/**
	 * Always returns a 16-byte key: the first bytes of the string's default-charset encoding, with
	 * any remaining slots left as zero.
	 */
	private static byte[] getAesKey() {
		byte encKey[] = new byte[16];
        byte tempKey[] = "YOUR_AES_KEY_HERE".getBytes();

        int aesKeyLen = tempKey.length;
        // Copies at most 16 bytes. A longer source is cut to 16, and a shorter one keeps zeros in
        // the tail.
        System.arraycopy(tempKey, 0, encKey, 0,  aesKeyLen >= encKey.length ? encKey.length : aesKeyLen);
		return encKey;
	}

    /**
     * Mirror of encryptAes with the same key and IV. Input that was not produced with them, or
     * whose length is not a multiple of 16, fails with BadPaddingException or
     * IllegalBlockSizeException.
     */
    public static byte[] decryptAes(byte[] data)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        byte[] key = getAesKey();

        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec algorithmParameterSpec = new IvParameterSpec(key);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, algorithmParameterSpec);
        byte[] decrypted = cipher.doFinal(data);
        return decrypted;
    }
    
    /**
     * Releases a streaming entity by closing its content stream. Null or non-streaming entities
     * are left untouched.
     */
    public static void consumeEntity(HttpEntity entity) throws IOException {
        if (entity != null && entity.isStreaming()) {
            InputStream instream = entity.getContent();
            if (instream != null) {
                instream.close();
            }
        }
    }

    /**
     * Reads the whole entity into memory. It throws for a null entity or a length above
     * Integer.MAX_VALUE, and returns null when the entity has no content stream. The stream is
     * closed in finally even when reading fails.
     */
    public static byte[] toByteArray(HttpEntity entity) throws IOException {
        int defaultCapacity = 4096;
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }
        InputStream instream = entity.getContent();
        if (instream == null) {
            return null;
        }
        try {
            // The length check happens before the int cast, so a huge length cannot wrap into a
            // negative buffer size.
            if (entity.getContentLength() > Integer.MAX_VALUE) {
                throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
            }
            int length = (int) entity.getContentLength();
            // An unknown length arrives as -1, so the buffer starts at 4096 bytes and grows while
            // the chunks are appended.
            int capacity = length >= 0 ? length : defaultCapacity;
            ByteArrayBuffer buffer = new ByteArrayBuffer(capacity);
            byte[] tmp = new byte[4096];
            int read;
            while ((read = instream.read(tmp)) != -1) {
                buffer.append(tmp, 0, read);
            }
            return buffer.toByteArray();
        } finally {
            instream.close();
        }
    }

    /**
     * Swallows every exception from close, including the NullPointerException for a null argument.
     */
    public static void closeSilently(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }

    /**
     * Copies in 32 KiB chunks until read returns -1. Neither stream is flushed or closed here;
     * that stays with the caller.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[32768];
        while (true) {
            int read = input.read(buffer, 0, 32768);
            if (read == -1) {
                return;
            }
            output.write(buffer, 0, read);
        }
    }

    /**
     * Appends "SimpleName{hex identity hash" with no closing brace, which the caller must add.
     * Anonymous classes have an empty simple name, so the text after the last dot of the full name
     * is used, for example "Outer$1" from "a.b.Outer$1".
     */
    public static void appendShortIdentity(Object obj, StringBuilder builder) {
        if (obj == null) {
            builder.append("null");
        } else {
            String simpleName = obj.getClass().getSimpleName();
            if (simpleName == null || simpleName.length() <= 0) {
                simpleName = obj.getClass().getName();
                int lastDot = simpleName.lastIndexOf('.');
                if (lastDot > 0) {
                    simpleName = simpleName.substring(lastDot + 1);
                }
            }
            builder.append(simpleName);
            builder.append('{');
            builder.append(Integer.toHexString(System.identityHashCode(obj)));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
    
    /**
     * Standard 37-multiplier hash step, where a null object counts as 0. For example, hash 17
     * combined with an object whose hashCode is 5 gives 634. Overflow wraps silently.
     */
    public static int combineHash(int hash, Object obj)	{
        return hash * 37 + (obj != null ? obj.hashCode() : 0);
    }    
    
    public static int combineHashBoolean(int hash, boolean value)	{
    	return hash * 37 + (value ? 1 : 0); 
    }

    /**
     * Two null arrays are equal, and one null is not. Otherwise the lengths must match and every
     * position must be equal under equalsSafe, which treats two nulls as equal.
     */
    public static boolean equalsArrays(final Object[] first, final Object[] second) {
        if (first == null) {
            return second == null;
        }
        if (second != null && first.length == second.length) {
            for (int i = 0; i < first.length; i++) {
                if (!equalsSafe(first[i], second[i])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    public static boolean equalsSafe(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
    
    /**
     * Converts the EXIF rotate tags to degrees. Normal, undefined, flipped and transposed
     * orientations all return 0.
     */
    public static int exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * Builds a full-size image and a thumbnail of at most 280 px per side from the file path in
     * getPhone. It samples large sources down, rotates to match EXIF, and writes both as JPEG
     * quality 70 under the storage root's Picture folder. The names go into gender and ageGroup
     * and the full paths into profileUrl and statusMessage. Returns true only when both files are
     * written.
     */
    public static boolean saveResizedImage(Context context, UserSession userinfo) {
        boolean saved = false;
        String fName;
        String fName2;

        Bitmap OriImage;
        Bitmap ShrinkedImage;
        Bitmap rotatedImage;

        try {
            // createFileName is called once for the full image and once for the thumbnail, so the
            // two files get their own names.
            String baseName = StorageUtil.createFileName(PropertyStore.getUserId(context));
            fName = baseName + ".jpg";
            baseName = StorageUtil.createFileName(PropertyStore.getUserId(context));
            fName2 = baseName + ".jpg";

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // A bounds-only decode reads the dimensions without allocating pixels, so the sample
            // size can be chosen before the real decode.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(userinfo.getPhone(), bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A 4000x3000 source (12,000,000 px) decodes at 1/4, giving 1000x750. A 1600x1200
            // source (1,920,000 px) decodes at 1/2. Anything at or below 1,344,000 px decodes at
            // full size.
            if (bounds.outHeight * bounds.outWidth > 7590000) {
                options.inSampleSize = 4;
            } else if (bounds.outWidth * bounds.outHeight > 1344000) {
                options.inSampleSize = 2;
            }

            OriImage = BitmapFactory.decodeFile(userinfo.getPhone(), options);
            rotatedImage = null;

            try {
                ExifInterface exif = new ExifInterface(userinfo.getPhone());
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                int angle = exifOrientationToDegrees(orientation);

                Matrix mat = new Matrix();
                // Undefined orientation skips the rotation. The other unrotated tags map to 0
                // degrees anyway, so the matrix stays identity for them.
                if (orientation != ExifInterface.ORIENTATION_UNDEFINED) {
                    mat.preRotate(angle);
                }

                rotatedImage = Bitmap.createBitmap(OriImage, 0, 0,
                        OriImage.getWidth(), OriImage.getHeight(), mat, true);

                int newH, newW;

                // Small images keep their size, and larger ones scale their longer side to 280
                // with integer division. For example, 1000x750 becomes 280x210 and 750x1000
                // becomes 210x280.
                if (rotatedImage.getHeight() <= 280
                        && rotatedImage.getWidth() < 280) {
                    newW = rotatedImage.getWidth();
                    newH = rotatedImage.getHeight();
                } else if (rotatedImage.getHeight() > rotatedImage.getWidth()) {
                    newW = rotatedImage.getWidth() * 280
                            / rotatedImage.getHeight();
                    newH = 280;
                } else {
                    newW = 280;
                    newH = rotatedImage.getHeight() * 280
                            / rotatedImage.getWidth();
                }

                ShrinkedImage = Bitmap.createScaledBitmap(rotatedImage, newW, newH,
                        true);
            } catch (IOException e) {
                e.printStackTrace();
                ShrinkedImage = null;
            }
        } catch (Exception e) {
            // Any failure while naming, decoding or scaling returns false before any file is
            // created.
            return saved;
        }

        try {
            File dirFolder = new File(StorageUtil.getRootPath(context) + "/Picture/");

            // The Picture folder is created on demand. If it cannot be created, the outer catch
            // logs the error and the method returns false.
            if (!dirFolder.exists() && !dirFolder.mkdirs()) {
                throw new IOException("Path to file could not be created.");
            }

            String path = StorageUtil.getRootPath(context) + "/Picture/" + fName;
            String path2 = StorageUtil.getRootPath(context) + "/Picture/" + fName2;
            final File imageFile = new File(path);
            final File thumbFile = new File(path2);

            OutputStream thumbStream = null;
            OutputStream imageStream = null;

            try {
                imageFile.createNewFile();
                imageStream = new FileOutputStream(imageFile);
                rotatedImage.compress(Bitmap.CompressFormat.JPEG, 70, imageStream);

                thumbFile.createNewFile();
                thumbStream = new FileOutputStream(thumbFile);
                ShrinkedImage.compress(Bitmap.CompressFormat.JPEG, 70, thumbStream);

                // These four fields are set only after both compress calls have finished, so on
                // failure userinfo keeps its earlier values.
                userinfo.setGender(fName);
                userinfo.setAgeGroup(fName2);
                userinfo.setProfileUrl(path);
                userinfo.setStatusMessage(path2);

                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            } finally {
                try {
                    imageStream.close();
                    thumbStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The bitmaps are recycled after both writes and must not be touched again.
            rotatedImage.recycle();
            OriImage.recycle();
            ShrinkedImage.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return saved;
    }

    /**
     * Same pipeline as saveResizedImage, but the thumbnail fits within maxWidth by maxHeight
     * instead of 280 by 280, and its size is computed by overwriting the two parameters.
     */
    public static boolean saveResizedImageSized(Context context, UserSession userinfo, int maxWidth, int maxHeight) {
        boolean saved = false;
        String fName;
        String fName2;

        Bitmap OriImage;
        Bitmap ShrinkedImage;
        Bitmap rotatedImage;

        try {
            String baseName = StorageUtil.createFileName(PropertyStore.getUserId(context));
            fName = baseName + ".jpg";
            baseName = StorageUtil.createFileName(PropertyStore.getUserId(context));
            fName2 = baseName + ".jpg";

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(userinfo.getPhone(), bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (bounds.outHeight * bounds.outWidth > 7590000) {
                options.inSampleSize = 4;
            } else if (bounds.outWidth * bounds.outHeight > 1344000) {
                options.inSampleSize = 2;
            }

            OriImage = BitmapFactory.decodeFile(userinfo.getPhone(), options);
            rotatedImage = null;

            try {
                ExifInterface exif = new ExifInterface(userinfo.getPhone());
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                int angle = exifOrientationToDegrees(orientation);

                Matrix mat = new Matrix();
                if (orientation != ExifInterface.ORIENTATION_UNDEFINED) {
                    mat.preRotate(angle);
                }

                rotatedImage = Bitmap.createBitmap(OriImage, 0, 0,
                        OriImage.getWidth(), OriImage.getHeight(), mat, true);

                // With bounds 640x480, a 1000x750 source is landscape, so the width stays 640 and
                // the height becomes 750*640/1000 = 480. A 750x1000 source keeps height 480 and
                // gets width 750*480/1000 = 360.
                if (rotatedImage.getHeight() <= maxHeight
                        && rotatedImage.getWidth() < maxWidth) {
                    maxWidth = rotatedImage.getWidth();
                    maxHeight = rotatedImage.getHeight();
                } else if (rotatedImage.getHeight() > rotatedImage.getWidth()) {
                    maxWidth = rotatedImage.getWidth() * maxHeight
                            / rotatedImage.getHeight();
                } else {
                    maxHeight = rotatedImage.getHeight() * maxWidth
                            / rotatedImage.getWidth();
                }

                ShrinkedImage = Bitmap.createScaledBitmap(rotatedImage, maxWidth, maxHeight,
                        true);
            } catch (IOException e) {
                e.printStackTrace();
                ShrinkedImage = null;
            }
        } catch (Exception e) {
            return saved;
        }

        try {
            File dirFolder = new File(StorageUtil.getRootPath(context) + "/Picture/");

            if (!dirFolder.exists() && !dirFolder.mkdirs()) {
                throw new IOException("Path to file could not be created.");
            }

            String path = StorageUtil.getRootPath(context) + "/Picture/" + fName;
            String path2 = StorageUtil.getRootPath(context) + "/Picture/" + fName2;
            final File imageFile = new File(path);
            final File thumbFile = new File(path2);

            OutputStream thumbStream = null;
            OutputStream imageStream = null;

            try {
                imageFile.createNewFile();
                imageStream = new FileOutputStream(imageFile);
                rotatedImage.compress(Bitmap.CompressFormat.JPEG, 70, imageStream);

                thumbFile.createNewFile();
                thumbStream = new FileOutputStream(thumbFile);
                ShrinkedImage.compress(Bitmap.CompressFormat.JPEG, 70, thumbStream);

                userinfo.setGender(fName);
                userinfo.setAgeGroup(fName2);
                userinfo.setProfileUrl(path);
                userinfo.setStatusMessage(path2);

                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            } finally {
                try {
                    imageStream.close();
                    thumbStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            rotatedImage.recycle();
            OriImage.recycle();
            ShrinkedImage.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return saved;
    }
    
	/**
	 * Returns simpleFormat when it is non-empty. Otherwise it returns the platform's formatting of
	 * phone, and any exception gives "".
	 */
	public static String formatPhoneNumber(String simpleFormat, String phone) {
		String ret = "";
        try {
        	                	
        	if (simpleFormat == null || simpleFormat.equals(""))	{
        		ret = PhoneNumberUtils.formatNumber(phone);
        	} else	{
        		ret = simpleFormat;
        	}
        } catch (Exception e) {
        	ret = "";
        }
        return ret;
    }				    
	
	/**
	 * Returns true only when the package manager finds the package and reports a non-empty package
	 * name. A missing package returns false after logging the stack trace.
	 */
	public static boolean isPackageInstalled(Context context, String targetPackage){ 
		boolean isInstall = false;
	    PackageManager pm = context.getPackageManager(); 
	    ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(targetPackage, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return isInstall;
		} 

	    if (info == null)	{
	    } else if (info.packageName.equals("")){
	    } else	{
	    	isInstall = true;
	    } 
	    
	    return isInstall; 
	}
	
    public static boolean isValidPassword(String password) {
        // Accepts 6 to 15 characters with no whitespace, at least one digit and at least one
        // letter or underscore. "abc123" passes, while "abcdef" (no digit) and "abc 123" (a space)
        // fail.
        String pattern = "((?=.*[0-9])(?=.*[_a-zA-Z])(?=[\\S]+$).{6,15})";
        Pattern p = Pattern.compile(pattern);

        Matcher m = p.matcher(password);

        return m.matches();
    }

    public static String identity(String value) {
        return value;
    }

    /**
     * Picks the creator by API level: from Honeycomb MR2 (API 13) the HoneycombMR2 wrapper is
     * used, and below it the basic compat creator.
     */
    public static Parcelable.Creator newCreator(ParcelableCompatCreatorCallbacks callbacks) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            return new ParcelableCompatCreatorHoneycombMR2(callbacks);
        }
        return new ParcelableCompat.CompatCreator(callbacks);
    }
	
    /**
     * Rejects a primitive field whose encoded size is not the expected byte count. readSize may
     * consume an extra int here when the header uses the long form.
     */
    private static void checkFieldSize(final Parcel parcel, final int cur,
            final int size) {
        final int actual = readSize(parcel, cur);
        if (actual != size) {
            throw new SafeParcelReader.ParseException("Expected size " + size + " got "
                    + actual + " (0x" + Integer.toHexString(actual) + ")", parcel);
        }
    }
    
	/**
	 * Starts an object block with the fixed object id and a placeholder size. The returned
	 * position must be passed to finishObject once all fields are written.
	 */
	public static int beginObjectHeader(final Parcel parcel) {
		return beginHeader(parcel, 20293);
	}
	
    /**
     * Back-fills the object's size so that readHeader on the reading side can compute where the
     * object ends.
     */
    public static void finishObject(final Parcel parcel, final int start) {
        endHeader(parcel, start);
    }
    
    /**
     * The cur argument is the field header int the caller has already read. Booleans, bytes and
     * shorts all occupy a 4-byte int slot, which is why each of them checks for size 4.
     */
    public static boolean readBoolean(final Parcel parcel, final int cur) {
        checkFieldSize(parcel, cur, 4);
        return parcel.readInt() != 0;
    }

    public static byte readByte(final Parcel parcel, final int cur) {
        checkFieldSize(parcel, cur, 4);
        return (byte)parcel.readInt();
    }

    public static double readDouble(final Parcel parcel, final int cur) {
        checkFieldSize(parcel, cur, 8);
        return parcel.readDouble();
    }

    public static float readFloat(final Parcel parcel, final int cur) {
        checkFieldSize(parcel, cur, 4);
        return parcel.readFloat();
    }

    public static int readInt(final Parcel parcel, final int cur) {
        checkFieldSize(parcel, cur, 4);
        return parcel.readInt();
    }

    public static long readLong(final Parcel parcel, final int cur) {
        checkFieldSize(parcel, cur, 8);
        return parcel.readLong();
    }

    public static short readShort(final Parcel parcel, final int cur) {
        checkFieldSize(parcel, cur, 4);
        return (short)parcel.readInt();
    }

    /**
     * Size 0 means the field was written without content, so null is returned. After reading, the
     * position jumps to the recorded end, so trailing alignment padding is skipped.
     */
    public static String readString(final Parcel parcel, final int cur) {
        final int size = readSize(parcel, cur);
        final int pos = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final String result = parcel.readString();
        parcel.setDataPosition(pos + size);
        return result;
    }

    public static Bundle readBundle(final Parcel parcel, final int cur) {
        final int size = readSize(parcel, cur);
        final int pos = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final Bundle result = parcel.readBundle();
        parcel.setDataPosition(pos + size);
        return result;
    }

    public static Parcelable readParcelable(final Parcel parcel, final int cur, final Parcelable.Creator creator) {
        final int size = readSize(parcel, cur);
        final int pos = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The creator reads from the current position. Any bytes it leaves unread inside the field
        // are skipped by the reposition that follows.
        final Parcelable result = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(pos + size);
        return result;
    }

    public static ArrayList createTypedList(final Parcel parcel, final int cur, final Parcelable.Creator creator) {
        final int size = readSize(parcel, cur);
        final int pos = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final ArrayList result = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(pos + size);
        return result;
    }

    public static void skipUnknownField(final Parcel parcel, final int cur) {
        // Java evaluates readSize before dataPosition, so a long-form size int is already consumed
        // when the position is read and the jump lands exactly past the payload.
        parcel.setDataPosition(readSize(parcel, cur) + parcel.dataPosition());
    }

    /**
     * Reads the object header, checks that its low 16 bits hold the object id, and returns the end
     * position of the object. The caller reads field headers until dataPosition reaches that end.
     */
    public static int readHeader(final Parcel parcel) {
        final int header = parcel.readInt();
        final int size = readSize(parcel, header);
        final int start = parcel.dataPosition();
        if ((header & 0xffff) != 20293) {
            throw new SafeParcelReader.ParseException("Expected object header. Got 0x"
                                    + Integer.toHexString(header), parcel);
        }
        final int end = start + size;
        // end < start catches int overflow from a very large size. end > dataSize catches a size
        // that runs past the parcel.
        if (end < start || end > parcel.dataSize()) {
            throw new SafeParcelReader.ParseException("Size read is invalid " +
                                    "start=" + start + " end=" + end, parcel);
        }
        return end;
    }
	
    private static int beginHeader(final Parcel parcel, final int id) {
        // id | -65536 sets the upper 16 bits to all ones, which marks the long form: the real size
        // follows in the next int, written as 0 until endHeader fills it.
        parcel.writeInt(id | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void endHeader(final Parcel parcel, final int start) {
        final int end = parcel.dataPosition();
        // start points just past the size placeholder, so start - 4 is the placeholder itself. The
        // payload byte count is written there and the position is restored to the end.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
    
    // sizes below 0xffff are packed into the upper half of the header word
    private static void writeHeader(final Parcel parcel, final int id, final int size) {
        // For example, id 3 with size 4 packs into one int, 0x00040003. A size of 65535 or more
        // uses the long form, because an upper half of 0xffff would read as the long-form marker.
        if (size >= 65535) {
            parcel.writeInt(id | -65536);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(id | size << 16);
        }
    }
        
    public static int readSize(final Parcel parcel, final int cur) {
        // If the upper 16 bits are not all ones, they hold the size, so 0x00080005 gives 8.
        // Otherwise the next int is the size, and reading it advances the parcel.
        if ((cur & -65536) != -65536) {
            return cur >> 16 & 0xffff;
        }
        return parcel.readInt();
    }

    public static void writeByte(Parcel parcel, int id, byte value) {
        writeHeader(parcel, id, 4);
        // The byte is widened to an int, so negative values are sign-extended and readByte narrows
        // them back.
        parcel.writeInt(value);
    }

    public static void writeDouble(Parcel parcel, int id, double value) {
        writeHeader(parcel, id, 8);
        parcel.writeDouble(value);
    }

    public static void writeFloat(Parcel parcel, int id, float value) {
        writeHeader(parcel, id, 4);
        parcel.writeFloat(value);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        // A null value writes nothing at all, so a reader never sees the field id and the field
        // keeps its default.
        if (value != null) {
            int start = beginHeader(parcel, id);
            parcel.writeBundle(value);
            endHeader(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            value.writeToParcel(parcel, flags);
            endHeader(parcel, start);
        }
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            parcel.writeString(value);
            endHeader(parcel, start);
        }
    }

    public static void writeStringList(Parcel parcel, int id, List value, boolean writeNull) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            parcel.writeStringList(value);
            endHeader(parcel, start);
        }
    }

    public static void writeShort(Parcel parcel, int id, short value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * Writes the element count, then for each element either a 0 for null or a length-prefixed
     * item from writeTypedItem.
     */
    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] values, int flags, boolean writeNull) {
        if (values != null) {
            int start = beginHeader(parcel, id);
            int length = values.length;
            parcel.writeInt(length);
            for (int index = 0; index < length; index++) {
                Parcelable value = values[index];
                if (value == null) {
                    parcel.writeInt(0);
                } else {
                    writeTypedItem(parcel, value, flags);
                }
            }
            endHeader(parcel, start);
        }
    }

    public static void writeStringArray(Parcel parcel, int id, String[] values, boolean writeNull) {
        if (values != null) {
            int start = beginHeader(parcel, id);
            parcel.writeStringArray(values);
            endHeader(parcel, start);
        }
    }

    public static void writeTypedList(Parcel parcel, int id, List values, boolean writeNull) {
        if (values != null) {
            int start = beginHeader(parcel, id);
            int size = values.size();
            parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                // Each element is cast to Parcelable, so a non-Parcelable element throws
                // ClassCastException partway through writing. Items are always written with flags
                // 0.
                Parcelable value = (Parcelable) values.get(index);
                if (value == null) {
                    parcel.writeInt(0);
                } else {
                    writeTypedItem(parcel, value, 0);
                }
            }
            endHeader(parcel, start);
        }
    }

    // writes a length-prefixed item, back-filling the length after writing
    private static void writeTypedItem(Parcel parcel, Parcelable value, int flags) {
        int lengthPos = parcel.dataPosition();
        // The 1 is a placeholder that is overwritten with the item's byte length. For example, an
        // item writing 12 bytes ends up with prefix 12.
        parcel.writeInt(1);
        int startPos = parcel.dataPosition();
        value.writeToParcel(parcel, flags);
        int endPos = parcel.dataPosition();
        parcel.setDataPosition(lengthPos);
        parcel.writeInt(endPos - startPos);
        parcel.setDataPosition(endPos);
    }

    public static void warnDeprecation(String depreciated, String replacement) {
        // Logs a warning under the tag "PullToRefresh" that names the old attribute and its
        // replacement.
        Log.w("PullToRefresh", "You're using the deprecated " + depreciated + " attr, please switch over to " + replacement);
    }

    /**
     * Maps http to port 80 with plain sockets and https to port 443 with the default SSL socket
     * factory.
     */
    public static SchemeRegistry createSchemeRegistry() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", 80, new PlainSocketFactory()));
        registry.register(new Scheme("https", 443, SSLSocketFactory.getSocketFactory()));
        return registry;
    }

    /**
     * Converts an HTTP date header to epoch milliseconds, and returns 0 when the date cannot be
     * parsed.
     */
    public static long parseDateAsEpoch(String dateStr) {
        long result = 0L;
        try {
            result = DateUtils.parseDate(dateStr).getTime();
        } catch (DateParseException e) {
        }
        return result;
    }

    /**
     * Builds a Volley cache entry from response headers. It returns null when Cache-Control holds
     * no-cache or no-store. The expiry comes from max-age when Cache-Control is present, otherwise
     * from Expires minus Date added to now, otherwise 0. ttl always equals softTtl. Header names
     * are looked up with exact case.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map headers = response.headers;
        long serverDate = 0L;
        long serverExpires = 0L;
        long maxAge = 0L;
        boolean hasCacheControl = false;
        String headerValue = (String) headers.get("Date");
        if (headerValue != null) {
            serverDate = parseDateAsEpoch(headerValue);
        }
        headerValue = (String) headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(",");
            for (int index = 0; index < tokens.length; index++) {
                String token = tokens[index].trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                }
                if (token.startsWith("max-age=")) {
                    try {
                        // A malformed max-age value is ignored and leaves the previous maxAge,
                        // which starts at 0.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    // Token order matters: "max-age=60, must-revalidate" ends with maxAge 0, while
                    // "must-revalidate, max-age=60" ends with 60.
                    maxAge = 0L;
                }
            }
        }
        headerValue = (String) headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseDateAsEpoch(headerValue);
        }
        String serverEtag = (String) headers.get("ETag");
        long softExpire;
        if (hasCacheControl) {
            // With Cache-Control, max-age=60 gives now + 60000 ms. A Cache-Control header without
            // max-age gives now, so the entry is stale at once.
            softExpire = maxAge * 1000L + now;
        } else if (serverDate > 0L && serverExpires >= serverDate) {
            // Without Cache-Control, a Date of 10:00 and an Expires of 10:05 give now + 300000 ms.
            // An Expires earlier than Date, or a missing Date, gives 0.
            softExpire = serverExpires - serverDate + now;
        } else {
            softExpire = 0L;
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = entry.softTtl;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;
        return entry;
    }

    /**
     * The HTTP parameter readers below all throw IllegalArgumentException for null params and fall
     * back to a fixed default. Authentication handling defaults to true.
     */
    public static boolean shouldAuthenticate(final HttpParams params) {
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
        return params.getBooleanParameter("http.protocol.handle-authentication", true);
    }

	public static String getHttpElementCharset(final HttpParams params) {
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
        // When no element charset is set, the library's default protocol charset name is used.
        // getCredentialCharset falls back the same way.
        String charset = (String)params.getParameter("http.protocol.element-charset");
        if (charset == null) {
            charset = HTTP.DEF_PROTOCOL_CHARSET.name();
        }
		return charset;
	}
	
	public static int getSocketTimeout(final HttpParams params) {
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
        // The timeout getters default to 0, which the HTTP library treats as no timeout.
        return params.getIntParameter("http.socket.timeout", 0);
	}

	public static ProtocolVersion getProtocolVersion(final HttpParams params) {
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
		final Object param = params.getParameter("http.protocol.version");
        // Defaults to HTTP/1.1. Any other stored object must be a ProtocolVersion, or the cast
        // throws.
        return param == null ? HttpVersion.HTTP_1_1 : (ProtocolVersion)param;
    }    

	public static boolean reuseAddress(final HttpParams params) {
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
        return params.getBooleanParameter("http.socket.reuseaddr", false);
	}

	public static String getCredentialCharset(final HttpParams params) {
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
        String charset = (String)params.getParameter("http.auth.credential-charset");
        if (charset == null) {
            charset = HTTP.DEF_PROTOCOL_CHARSET.name();
        }
		return charset;
	}

	public static int getConnectionTimeout(final HttpParams params) {
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
        return params.getIntParameter("http.connection.timeout", 0);
	}

	public static CodingErrorAction getMalformedInputAction(final HttpParams params) {
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
		final Object action = params.getParameter("http.malformed.input.action");
		// Both coding-action getters default to REPORT, so malformed or unmappable input raises an
		// error instead of being replaced.
		return action == null ? CodingErrorAction.REPORT : (CodingErrorAction)action;					
	}
	
	public static CodingErrorAction getUnmappableInputAction(final HttpParams params) {
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
		final Object action = params.getParameter("http.unmappable.input.action");
		return action == null ? CodingErrorAction.REPORT : (CodingErrorAction)action;
	}

	/**
	 * Prefers Android/data/<package>/cache on external storage when asked, mounted and permitted.
	 * It falls back to the internal cache dir, and as a last resort to a fixed /data/data path
	 * that is logged as a warning.
	 */
	public static File getCacheDirectory(final Context context, final boolean preferExternal) {
		File appCacheDir = null;
		if (preferExternal && "mounted".equals(Environment.getExternalStorageState()) && hasWriteStoragePermission(context)) {
			appCacheDir = getExternalCacheDirectory(context);
		}
		if (appCacheDir == null)	{
			appCacheDir = context.getCacheDir();
		}
		if (appCacheDir == null)	{
			String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
			L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
			appCacheDir = new File(cacheDirPath);
		}
		return appCacheDir;
	}

	public static File getDefaultCacheDirectory(final Context context) {
		return getCacheDirectory(context, true);
	}

	public static File getImageCacheDirectory(final Context context) {
		File appCacheDir = getCacheDirectory(context, true);
		final File individualCacheDir = new File(appCacheDir, "uil-images");
		// Uses the "uil-images" subfolder when it exists or can be created. Otherwise the parent
		// cache dir is returned.
		if (individualCacheDir.exists() || individualCacheDir.mkdir()) {
		    appCacheDir = individualCacheDir;
		}
		return appCacheDir;
	}
	
	public static boolean isInitialized() {
	    return requestQueue != null;
	}

	public static void initRequestQueue(Context context) {
	    // Every call builds and starts a new queue and replaces the stored reference, so callers
	    // normally invoke this once, before getRequestQueue.
	    requestQueue = newRequestQueue(context, null);
	}
	
	public static ValueAnimator applyValue(final Skill skill, final float duration, final ValueAnimator controller) {
	    // Installs the evaluator that skill provides for this duration, and returns the same
	    // animator so calls can be chained.
	    controller.setEvaluator(skill.getMethod(duration));
	    return controller;
	}
	
	/**
	 * Returns the shared {@link RequestQueue} instance.
	 * @throws IllegalStateException If the queue has not been initialized.
	 */
	public static RequestQueue getRequestQueue() {
	    if (!isInitialized()) {
	        throw new IllegalStateException("Not initialized");
	    }

	    return requestQueue;
	}

    @Override
    public Object get(Object object) {
        return delegate.get(object);
    }
    
    @Override
    public Collection keys() {
        return delegate.keys();
    }

    /**
     * The scan and removal run while holding delegate's monitor, so concurrent puts through this
     * wrapper do not interleave their scans. The comparator is called as compare(newKey,
     * existingKey), and only the first match is removed.
     */
    @Override
    public boolean put(Object oldValue, Object newValue) {
        // drop any cached key the comparator treats as equal before putting
        synchronized (delegate) {
            Object keyToRemove = null;
            for (Object match : delegate.keys()) {
                if (comparator.compare(oldValue, match) == 0) {
                    keyToRemove = match;
                    break;
                }
            }
            if (keyToRemove != null) {
                delegate.remove(keyToRemove);
            }
        }
        // The insert itself runs after the lock is released and returns whatever the delegate
        // reports.
        return delegate.put(oldValue, newValue);
    }
    
    @Override
    public void remove(final Object object)	{
        delegate.remove(object);
    }

    @Override
    public void clear()	{
        delegate.clear();
    }

	public static Object requireNonNull(Object obj) {
		if (obj == null)
			throw new NullPointerException("null reference");
		return obj;
	}

	public static Object requireNonNullWithMessage(final Object obj, final Object message) {
		if (obj == null)
			throw new NullPointerException(String.valueOf(message));
		return obj;
	}
	
    private static boolean hasWriteStoragePermission(final Context context) {
        // checkCallingOrSelfPermission also counts a permission held by this app itself, not only
        // by an IPC caller.
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Creates the app folder under Android/data on external storage, or returns null when it
     * cannot be created. The .nomedia marker is only attempted when the folder is newly made, and
     * a failure there is just logged.
     */
    private static File getExternalCacheDirectory(final Context context) {
        final File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        final File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                L.w("Unable to create external cache directory");
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
            	L.i("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    public static String getDeviceUuid(final Context context)	{
        String nuuid = "";
    	try {
	        TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        // Prefixing "" turns a null identifier into the text "null", so hashCode never fails
	        // on a missing value.
	        String deviceId = "" + tMgr.getDeviceId();
	        String tmSerial = "" + tMgr.getSimSerialNumber();
	        String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	
	        // The most significant half comes from the android id hash. The least significant half
	        // combines the device id hash, shifted up by 32 bits, with the SIM serial hash.
	        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)deviceId.hashCode() << 32) | tmSerial.hashCode());
	        // Any exception, including a missing phone-state permission, leaves the result as "".
	        nuuid = deviceUuid.toString();
    	} catch (Exception e) {
    		// return empty
    	}
        
    	return nuuid;
    }
    
	/**
	 * Builds a Volley queue backed by a disk cache in the internal cache's "volley" folder and a
	 * BasicNetwork over HurlStack. The queue is started before it is returned, so added requests
	 * are dispatched right away.
	 */
	public static RequestQueue newRequestQueue(final Context context, final HttpStack stack) {
	    File cacheDir = new File(context.getCacheDir(), "volley");

	    String userAgent = "volley/0";
	    try {
	        String packageName = context.getPackageName();
	        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
	        userAgent = packageName + "/" + info.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	    }

	    final HttpStack httpStack = new HurlStack();

	    final BasicNetwork network = new BasicNetwork(httpStack);
	    
		final RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
		
	    queue.start();
	    
	    return queue;
	}
	
	public static URI resolveUri(final URI baseURI, final URI reference) {
		if (baseURI == null) {
		    throw new IllegalArgumentException("Base URI may nor be null");
		}
		if (reference == null) {
		    throw new IllegalArgumentException("Reference URI may nor be null");
		}
		final String s = reference.toString();
		
		if (s.startsWith("?")) {
		    String baseUri = baseURI.toString();
		    final int i;
		    
		    if ((i = baseUri.indexOf('?')) > -1) {
		        baseUri = baseUri.substring(0, i);
		    }
		    return URI.create(baseUri + reference.toString());
		}
		final boolean emptyReference = s.length() == 0;
		
		// An empty reference is resolved as "#", and the '#' is then cut off, which yields the
		// base URI without its fragment.
		URI resolved = baseURI.resolve(emptyReference ? URI.create("#") : reference);
		
		if (emptyReference) {
		    final String resolvedString = resolved.toString();
		    resolved = URI.create(resolvedString.substring(0, resolvedString.indexOf('#')));
		}
		// The result of every path except the query-only one is passed through removeDotSegments.
		return removeDotSegments(resolved);
	}
	
	/**
	 * Rebuilds the path from a stack of segments. For example, /a/b/../c/./d gives /a/c/d. Empty
	 * segments are dropped, so double slashes and a trailing slash disappear, and ".." at the root
	 * is ignored.
	 */
	private static URI removeDotSegments(final URI uri) {
		String path = uri.getPath();
		if ((path == null) || (path.indexOf("/.") == -1)) {
		    return uri;
		}
		final String[] inputSegments = path.split("/");
		final Stack outputSegments = new Stack();
		for (int i = 0; i < inputSegments.length; i++) {
		    if ((inputSegments[i].length() == 0) || (".".equals(inputSegments[i]))) {
		        // Do nothing
		    } else if ("..".equals(inputSegments[i])) {
		        if (!outputSegments.isEmpty()) {
		            outputSegments.pop();
		        }
		    } else {
		        outputSegments.push(inputSegments[i]);
		    }
		}
		final StringBuilder outputBuffer = new StringBuilder();
		for (Iterator i = outputSegments.iterator(); i.hasNext();) {
		    outputBuffer.append('/').append((String)i.next());
		}
		try {
		    return new URI(uri.getScheme(), uri.getAuthority(),
		            outputBuffer.toString(), uri.getQuery(), uri.getFragment());
		} catch (URISyntaxException e) {
		    // Failing to rebuild the URI is rethrown unchecked, wrapping the URISyntaxException.
		    throw new IllegalArgumentException(e);
		}
	}

	public static URI normalizeUri(final URI uri) throws URISyntaxException {
		if (uri == null) {
		    throw new IllegalArgumentException("URI may not be null");
		}
		if ((uri.getFragment() == null) && (uri.getUserInfo() == null) 
			&& (uri.getPath() != null) && (uri.getPath().length() != 0)) {
		    return uri;
		}
		final URIBuilder builder = new URIBuilder(uri);
		builder.setFragment(null).setUserInfo(null);
		if (builder.getPath() == null || builder.getPath().length() == 0) {
		    builder.setPath("/");
		}
		return builder.build();
	}	

	public static URI applyProxy(final URI requestUri, final HttpHost proxy, final boolean redir) throws URISyntaxException {
		if (requestUri == null) {
		    throw new IllegalArgumentException("URI may not be null");
		}
		final URIBuilder builder = new URIBuilder(requestUri);
		// With a proxy, the scheme, host and port are replaced by the proxy's. Without one, they
		// are cleared and the URI becomes relative. In both cases the fragment is dropped and an
		// empty path becomes "/".
		if (proxy != null) {
		    builder.setScheme(proxy.getSchemeName());
		    builder.setHost(proxy.getHostName());
		    builder.setPort(proxy.getPort());
		} else {
		    builder.setScheme(null);
		    builder.setHost(null);
		    builder.setPort(-1);
		}
		builder.setFragment(null);
		if (builder.getPath() == null || builder.getPath().length() == 0) {
		    builder.setPath("/");
		}
		return builder.build();
	}

	/**
	 * Returns null for a null or relative URI. When java.net.URI yields no host, for example when
	 * the host contains an underscore, the authority is parsed by hand.
	 */
	public static HttpHost parseHttpHost(final URI uri) {
		if (uri == null) {
		    return null;
		}
		if (!uri.isAbsolute()) {
		    return null;
		}
		int port = uri.getPort();
		String hostname = uri.getHost();
		if (hostname == null) {
		    final String authority = uri.getAuthority();
		    if (authority != null) {
		        // Anything up to the last '@' is user info and is skipped. A trailing '@' with
		        // nothing after it yields no host.
		        final int i = authority.indexOf('@');
		        if (i >= 0) {
		            if (authority.length() > i+1) {
		                hostname = authority.substring(i + 1);
		            } else {
		                hostname = null;
		            }
		        } else {
		            hostname = authority;
		        }
		        if (hostname != null) {
		            final int colon = hostname.indexOf(':');
		            if (colon >= 0) {
		                final char[] chars = hostname.toCharArray();
		                int j = 0;
		                // Only the digits that immediately follow the colon form the port, so
		                // "my_host:8080x" gives port 8080 and host my_host. Without digits, the
		                // port stays at -1.
		                for (int pos = colon + 1; pos < hostname.length(); pos++) {
		                    if (Character.isDigit(chars[pos])) {
		                        j++;
		                    } else {
		                        break;
		                    }
		                }
		                if (j > 0) {
		                    try {
		                        port = Integer.parseInt(hostname.substring(colon + 1, colon + 1 + j));
		                    } catch (final NumberFormatException ignore) {
		                    }
		                }
		                hostname = hostname.substring(0, colon);
		            }
		        }
		    }
		}
		final String scheme = uri.getScheme();
		if (hostname == null) {
		    return null;
		}
		return new HttpHost(hostname, port, scheme);
	}
    
    /**
     * Calls the object's public clone through reflection. A null object returns null, and a
     * non-Cloneable one throws. A CloneNotSupportedException thrown inside clone is rethrown; any
     * other failure becomes an Error.
     */
    public static Object cloneObject(final Object obj) throws CloneNotSupportedException {
    	if (obj == null) {
    		return null;
    	} else if (!(obj instanceof Cloneable)) {
    		throw new CloneNotSupportedException();
    	}

    	Class cl = obj.getClass();
    	Method meth;
    	try {
    		// getMethod only finds a public clone, so a class that keeps Object's protected clone
    		// ends in NoSuchMethodError.
    		meth = cl.getMethod("clone", null);
    	} catch (NoSuchMethodException e) {
    		throw new NoSuchMethodError(e.getMessage());
    	}
    	
    	Object objClone;
    	try {
    		objClone = meth.invoke(obj, null);
    	} catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof CloneNotSupportedException) {
                throw (CloneNotSupportedException)cause;
            } else {
                throw new Error("Unexpected exception", cause);
            } 	    		
    	} catch (IllegalAccessException e) {
    		throw new IllegalAccessError(e.getMessage());
    	}

    	return objClone;
	}

    public static String getAsciiString(final byte[] data, final int offset, final int length) {
        if (data == null) {
            throw new IllegalArgumentException("Parameter may not be null");
        }
        try {
            // The ASCII converters throw IllegalArgumentException on null. They turn a missing
            // ASCII charset into an Error, since every Java runtime must support it.
            return new String(data, offset, length, Consts.ASCII.name());
        } catch (final UnsupportedEncodingException e) {
            throw new Error("HttpClient requires ASCII support");
        }
    }
    
    public static byte[] getBytesAscii(final String string) {
    	if (string == null) {
    		throw new IllegalArgumentException("Parameter may not be null");
        }
        try {
            return string.getBytes(Consts.ASCII.name());
        } catch (final UnsupportedEncodingException e) {
            throw new Error("HttpClient requires ASCII support");
        }
    }	
	
    public static byte[] getBytesWithCharset(final String string, final String name) {
        if (string == null) {
            throw new IllegalArgumentException("data may not be null");
        }
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("charset may not be null or empty");
        }
        try {
            return string.getBytes(name);
        } catch (final UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default charset instead of
            // failing.
            return string.getBytes();
        }    	
    }
}
