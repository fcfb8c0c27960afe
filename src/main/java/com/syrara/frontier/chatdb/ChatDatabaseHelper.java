/*
 * Keeps a local SQLite store of chat rooms, members, messages and per-receiver delivery rows, and
 * resends unconfirmed traffic through SocketClient. The four tables share chat_room_seq, and
 * messages and delivery rows also share chat_msg_key. ContactDetail carries a message row field by
 * field in column order. insertMessageWithTrans adds one delivery row per other member, and
 * updateTranStatus later recounts pending rows into the message's un_read_cnt. Each retry* method
 * picks rows idle for over 10 s with retry_cnt above zero, decrements the count and resends, and
 * its hasFailed* partner counts the same rows. Most methods log and swallow exceptions, then
 * return a default.
 */
package com.syrara.frontier.chatdb;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.syrara.frontier.ActivityChat;
import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.ViewerImage;
import com.syrara.frontier.model.KeyValue;
import com.syrara.frontier.service.NotificationHelper;
import com.syrara.frontier.service.TranService;
import com.syrara.frontier.service.b.SocketClient;
import com.syrara.frontier.util.DateFormats;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.frontier.util.UserSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChatDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Table names are spliced into every SQL string below. tb_chat_msg_tran holds one row per
	 * message and receiver pair, written by insertMessageWithTrans.
	 */
	private static String roomTable = "tb_chat_room";
	private static String memberTable = "tb_chat_member";
	private static String messageTable = "tb_chat_msg";
	private static String tranTable = "tb_chat_msg_tran";

	/**
	 * Opens chat7.db at schema version 1 with the default cursor factory. SQLiteOpenHelper calls
	 * onCreate when the file has no schema yet.
	 */
	public ChatDatabaseHelper(Context context) {
		super(context, "chat7.db", null, 1);
	}

	// For one-to-one rooms, stores the other member's id in chatRoom; the given title is returned unchanged.
	private String findPeerUserId(String ownChatId, long roomSeq, int roomType, String title, ChatRoom chatRoom) {
		
		// Only one-to-one rooms (type 0) are scanned. chatRoom.peerUserId must start as the empty
		// string: if it is null, the equality test below fails and nothing is stored.
		if (roomType == 0) {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("SELECT user_id,user_name,user_type,user_phone from " + memberTable + " where chat_room_seq=? ", new String[] {  String.valueOf(roomSeq) });
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					String userId = cursor.getString(0);
					if (chatRoom != null) {
						// Only the first member other than ownChatId is stored. Once peerUserId is
						// non-empty, later rows leave it as it is.
						if ("".equals(chatRoom.peerUserId)) {
							if (!userId.equals(ownChatId)) {
								chatRoom.peerUserId = userId;
							}
						}
					}
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}
		} 

		return title;
	}

	/**
	 * Counts incoming messages of one room whose status is below 5, which is the same test
	 * countUnreadMessages applies to all rooms. Returns 0 when nothing matches or the query fails.
	 */
	public final int countUnreadIncoming(String strRoomIdx) {
		int result = 0;

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("SELECT count(*) from " + messageTable + " where chat_room_seq=? and status < 5 and incoming = 1", new String[] { strRoomIdx });
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}

		return result;
	}

	/**
	 * Builds a ChatRoom from the room row, or returns null when no row has this chat_room_seq. Of
	 * the selected columns, only the type, owner, title, auto_delete and chat_id are copied.
	 * displayTitle is then set through findPeerUserId, which returns the stored title and, for
	 * type 0, also fills peerUserId.
	 */
	public final ChatRoom getChatRoom(Context context, long roomIdx) {
		ChatRoom chatRoom = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery(
					"SELECT chat_room_seq, chat_room_type, owner_id, title, status, reg_date, org_seq, auto_delete, chat_id " +
					" from " + roomTable + " where chat_room_seq=?",
					new String[] {  String.valueOf(roomIdx) });

				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					chatRoom = new ChatRoom();
					chatRoom.roomType = cursor.getInt(1);
					chatRoom.ownerId = cursor.getString(2);
					chatRoom.title = cursor.getString(3);
					chatRoom.autoDelete = cursor.getString(7);
					chatRoom.chatId = cursor.getString(8);
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}
		
		try {
			if (chatRoom != null) {
				// The room's own chat_id is passed as ownChatId, so the peer is the first member
				// whose user_id differs from it.
				chatRoom.displayTitle = findPeerUserId(chatRoom.chatId, roomIdx, chatRoom.roomType, chatRoom.title, chatRoom);
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}

		return chatRoom;
	}

	/**
	 * Adds a member row unless one already exists for the same room and user_id, so repeated calls
	 * with the same pair leave one row. An existing row keeps its old name and phone.
	 * RequestParams is read as: time is chat_room_seq, code is anonymous, message is group_id.
	 * reg_date is set to the current time.
	 */
	public final void insertMember(RequestParams member) {
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			SQLiteDatabase w = this.getWritableDatabase();
			Cursor cursor = null;
			boolean found = false;
			try {
				cursor = db.rawQuery("select chat_room_seq from " + memberTable + " where chat_room_seq = ? " + " and user_id=?",
					new String[] { String.valueOf(member.time), member.userId });
				// Any returned row means the pair exists, so the loop stops at the first one.
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					found = true;
					break;
				}

				if (!found) {
					StringBuffer sql = new StringBuffer();
					sql.append("insert into ").append(memberTable)
						.append("(")
						.append("chat_room_seq").append(", ")
						.append("user_id").append(", ")
						.append("user_phone").append(", ")
						.append("user_name").append(", ")
						.append("user_type").append(", ")
						.append("reg_date").append(", ")
						.append("anonymous").append(", ")
						.append("group_id").append(") ")
						.append(" values (?,?,?,?,?,?,?,?);");
					w.execSQL(sql.toString(),
						new Object[] { member.time,
										member.userId,
										member.phone,
										member.userName,
										member.type,
										System.currentTimeMillis(),
										member.code,
										member.message });
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}
	}

	/**
	 * Stores an expiry timestamp in option1 as text from DateFormats.fullTimestampFormat, set to
	 * now plus second seconds. For second = 30 the stored time is the current time plus 30000 ms.
	 * deleteExpiredMessages and countExpiringMessages read this column.
	 */
	public final void setMessageExpiry(String msgId, int second) {
		try {
			SQLiteDatabase w = this.getWritableDatabase();
			try {
				Date now = new Date(System.currentTimeMillis() + (second * 1000));
				String strDate = DateFormats.fullTimestampFormat.format(now);
				
				StringBuffer sql = new StringBuffer();
				sql.append("update ").append(messageTable)
					.append(" set ")
					.append("option1").append(" = ?")
					.append(" where chat_msg_key ").append("=?");
				
				w.execSQL(sql.toString(), new Object[] { strDate, msgId });
			} catch (Exception e) {
				Log.d("", e.getMessage());
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}
	}

	/**
	 * Pages a room's messages newest first, 50 at a time, and appends them to msgList. With
	 * selectedMessage null, the newest 50 come back. Otherwise only rows with reg_date before
	 * selectedMessage.modifiedTime are returned, so passing the oldest loaded message fetches the
	 * next older page. Incoming rows with status 2 or lower also go into unreadMessages. A JSON or
	 * cursor error ends the loop, leaving the rows read so far in both lists.
	 */
	public final void loadMessages(ArrayList<ContactDetail> msgList, String strRoomIdx, ContactDetail selectedMessage, ArrayList unreadMessages) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append(" select ")
				.append("chat_msg_key").append(",")
				.append("chat_room_seq").append(",")
				.append("snd_id").append(",")
				.append("snd_name").append(",")
				.append("snd_type").append(",")
				.append("snd_phone").append(",")
				.append("m_type").append(",")
				.append("c_type").append(",")
				.append("contents").append(",")
				.append("file_name").append(",")
				.append("reg_date").append(",")
				.append("status").append(",")
				.append("option1").append(",")
				.append("option2").append(",")
				.append("option3").append(",")
				.append("incoming").append(",")
				.append("retry_cnt").append(",")
				.append("update_date").append(",")
				.append("un_read_cnt").append(", chat_id ")
				.append("from ").append(messageTable)
				.append(" where ").append("chat_room_seq").append("=");
			
			if (selectedMessage == null) {
				sql.append("?");
			} else {
				// The cutoff is appended as a numeric literal while strRoomIdx stays bound. The
				// strict less-than also skips any other row that has exactly the cutoff's
				// reg_date.
				sql.append("? and ").append("reg_date").append(" < ").append(selectedMessage.modifiedTime);
			}

			sql.append(" order by ").append("reg_date").append(" desc ")
				.append(" limit ").append(String.valueOf(50));

			cursor = db.rawQuery(sql.toString(), new String[] { strRoomIdx });

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				ContactDetail message = new ContactDetail();
				// Columns map onto ContactDetail in select order (title is chat_msg_key, rowId is
				// chat_room_seq, note is chat_id). insertMessage writes them in the same order, so
				// both mappings must change together.
				message.title = cursor.getString(0);
				message.rowId = cursor.getLong(1);
				message.content = cursor.getString(2);
				message.summary = cursor.getString(3);
				message.kind = cursor.getInt(4);
				message.link = cursor.getString(5);
				message.count = cursor.getInt(6);
				message.position = cursor.getInt(7);
				message.place = cursor.getString(8);
				message.author = cursor.getString(9);
				long dateTime = cursor.getLong(10);
				// A zero reg_date falls back to update_date (column 17), so a message without
				// reg_date still sorts by its last update.
				if (dateTime == 0L) {
					message.modifiedTime = cursor.getLong(17);
				} else {
					message.modifiedTime = dateTime;
				}
				message.level = cursor.getInt(11);
				message.tag = cursor.getString(12);
				message.category = cursor.getString(13);
				message.code = cursor.getString(14);
				message.pageNumber = cursor.getInt(15);
				message.pageSize = cursor.getInt(16);
				message.startTime = cursor.getLong(17);
				message.isRoomMessage = true;
				message.total = cursor.getInt(18);
				message.note = cursor.getString(19);
				
				// c_type 1 rows keep a JSON document in file_name with an items array. Each item's
				// file, thumb and type become a UserSession's email, nickname and address. A
				// missing key throws and stops the whole page.
				if (message.position == 1) {
					if (!message.author.equals("")) {
						message.items = new ArrayList<UserSession>();
						JSONObject jsonObj = new JSONObject(message.author);
						JSONArray jsonItems = jsonObj.getJSONArray("items");
						for (int fileIdx = 0; fileIdx < jsonItems.length(); fileIdx++) {
							JSONObject jsonFile = jsonItems.getJSONObject(fileIdx);
							String fileType = jsonFile.getString("type");
							String fileName = jsonFile.getString("file");
							String thumbFileName = jsonFile.getString("thumb");

							UserSession file = new UserSession();
							file.setEmail(fileName);
							file.setNickname(thumbFileName);
							file.setAddress(fileType);
							
							message.items.add(file);
						}
					}
				}

				// incoming = 1 with status at most 2 selects the messages handed back through
				// unreadMessages.
				if (message.pageNumber == 1) {
					if (message.level <= 2) {					
						unreadMessages.add(message);
					}
				}

				msgList.add(message);
			}
		} catch (Exception e) {
			Log.d("", e.getMessage());
		} finally {
			if (cursor != null) cursor.close();
		}
	}

	/**
	 * Rebuilds roomList with one entry per room, ordered by the room's update_date, newest first.
	 * Each entry carries the room's latest message, chosen by a correlated subquery on reg_date
	 * that skips c_type 3 and 4 and is joined back to the message table. A room with no such
	 * message still appears through the left join. Its message columns read as null or 0, so
	 * modifiedTime falls back to the room's reg_date in column 18.
	 */
	public final void loadChatRooms(LinkedList<ContactDetail> roomList) {
		try {
			// The list is cleared before the query, so a failure leaves it empty or partly filled.
			roomList.clear();
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = null;
			try {
				StringBuffer sql = new StringBuffer();
				sql.append("select ")
					.append("X.chat_msg_key").append(",")
					.append("T.chat_room_seq").append(",")
					.append("X.snd_id").append(",")
					.append("X.snd_name").append(",")
					.append("X.snd_type").append(", ")
				    .append("X.snd_phone").append(",")
					.append("X.m_type").append(",")
					.append("X.c_type").append(",")
					.append("X.contents").append(",")
					.append("X.file_name").append(",")
					.append("X.reg_date").append(",")
					.append("X.status").append(",")
					.append("X.option1").append(",")
					.append("X.option2").append(",")
					.append("X.option3").append(",")
					.append("X.incoming").append(",")
					.append("X.retry_cnt").append(",")
					.append("X.update_date").append(", ")
					.append("T.reg_date").append(", ")
					.append("owner_id").append(
					" from ")
					.append("(select A.chat_room_seq, (select chat_msg_key from ").append(messageTable).append(" B").append(
						" where B.chat_room_seq").append(" = A.").append("chat_room_seq").append(
						" and (B.c_type <> 3 and B.c_type <> 4)").
						append(" order by B.reg_date desc limit 1) as LS_MSG, ")
						.append("reg_date").append(", ")
						.append("owner_id").append(", ")
						.append("update_date").append(" from ")
						.append(roomTable).append(" A) T left join ").append(messageTable).append(" X")
						.append(" on T.LS_MSG = X.chat_msg_key order by T.update_date desc ");
							
				cursor = db.rawQuery(sql.toString(), null);
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					ContactDetail message = new ContactDetail();
					message.title = cursor.getString(0);
					message.rowId = cursor.getLong(1);
					message.content = cursor.getString(2);
					message.summary = cursor.getString(3);
					message.kind = cursor.getInt(4);
					message.link = cursor.getString(5);
					message.count = cursor.getInt(6);
					message.position = cursor.getInt(7);
					message.place = cursor.getString(8);
					message.author = cursor.getString(9);
					long dateTime = cursor.getLong(10);
					if (dateTime == 0L) {
						message.modifiedTime = cursor.getLong(18);
					} else {
						message.modifiedTime = dateTime;
					}
					message.level = cursor.getInt(11);
					message.tag = cursor.getString(12);
					message.category = cursor.getString(13);
					message.code = cursor.getString(14);
					message.pageNumber = cursor.getInt(15);
					message.pageSize = cursor.getInt(16);
					message.startTime = cursor.getLong(17);
					// loadMessages sets isRoomMessage to true, so this flag tells room-list
					// entries apart from message-page entries.
					message.isRoomMessage = false;
					message.header = "";
					
					roomList.add(message);
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}
	}

	/**
	 * Deletes every row of all four tables in turn. clearTable catches its own errors, so a
	 * failure on one table does not stop the others, and the result is always true.
	 */
	public final boolean clearAllTables() {
		
		try {
			clearTable(roomTable);
			clearTable(memberTable);
			clearTable(messageTable);
			clearTable(tranTable);
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}
		
		return true;
	}

	/**
	 * Deletes all rows of the named table. The name is spliced into the SQL, so it must be one of
	 * the four table fields.
	 */
	private boolean clearTable(String tableName) {
		try {
			SQLiteDatabase w = this.getWritableDatabase();
			try {
				StringBuffer sql = new StringBuffer();
				sql.append("delete from ").append(tableName).append("; ");
				w.execSQL(sql.toString());
			} catch (Exception e) {
				Log.e("", e.getMessage());
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}

		return true;
	}

	/**
	 * Counts the delivery rows for one message whose status is 0 or 1. insertMessageWithTrans and
	 * updateTranStatus store this number as the message's un_read_cnt. Returns 0 when no rows
	 * match or the query fails.
	 */
	private int countPendingTrans(String msgKey) {
		int pendingCount = 0;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = null;
			try {
				StringBuffer sql = new StringBuffer();
				sql.append("SELECT count(*) from ").append(tranTable).append(
					" where ").append("chat_msg_key").append("=? ").append(
					" and (").append("status").append("=0").append(" or ").append(
					"status").append("=1").append(")");

				cursor = db.rawQuery(sql.toString(), new String[] { msgKey });
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					pendingCount = cursor.getInt(0);
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}
			
		return pendingCount;
	}

	/**
	 * Removes a room's messages and delivery rows but keeps its room and member rows. If the first
	 * delete fails, the second is skipped and false is returned.
	 */
	private boolean deleteRoomData(long roomIdx) {
		boolean result = true;
		try {
			SQLiteDatabase w = this.getWritableDatabase();
			try {
				StringBuffer sql = new StringBuffer();
				sql.append("DELETE FROM ").append(messageTable).append(" where ").append("chat_room_seq").append(" = ?;");
				w.execSQL(sql.toString(), new Object[] { roomIdx });

				sql = new StringBuffer();
				sql.append("DELETE FROM ").append(tranTable).append(" where ").append("chat_room_seq").append(" = ?;");
				w.execSQL(sql.toString(), new Object[] { roomIdx });
			} catch (Exception e) {
				Log.d("", e.getMessage());
				result = false;
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
			result = false;
		}

		return result;
	}

	/**
	 * Reads message.place (the contents column) as a JSON array of member objects and adds each
	 * one through insertMember under room message.rowId. Every object needs user_id, user_name,
	 * phone_number, user_type, anonymous and group_id, and user_type must parse as an integer. A
	 * JSON or parse error silently stops at that member and keeps those already added. Empty
	 * contents adds nothing.
	 */
	public final void insertMembersFromJson(ContactDetail message) {
		try {
			String members = message.place;
			if (!members.equals("")) {
				JSONArray sendMembers = new JSONArray(members);
				for (int userIdx = 0; userIdx < sendMembers.length(); userIdx++) {
					RequestParams member = new RequestParams();
					JSONObject sendMember = sendMembers.getJSONObject(userIdx);
					String sendUserId = sendMember.getString("user_id");
					String userName = sendMember.getString("user_name");
					String phoneNumber = sendMember.getString("phone_number");
					String userType = sendMember.getString("user_type");
					String anonymous = sendMember.getString("anonymous");
					String groupId = sendMember.getString("group_id");

					member.time = message.rowId;
					member.userId = sendUserId;
					member.userName = userName;
					member.phone = phoneNumber;
					member.type = Integer.valueOf(userType);
					member.code = anonymous;
					member.message = groupId;
					
					insertMember(member);
				}
			}
		} catch (Exception je) {
		}
	}

	/**
	 * Resends status reports for incoming messages left at status 1 or 5 that still have retries
	 * and have not changed for over 10 s. Status 1 rows are reported with status 1 through
	 * SocketClient.send(2, 16, ...). Status 5 rows are reported with status 3 through
	 * SocketClient.send(2, 20, ...). Both branches decrement retry_cnt first. Returns true if any
	 * row was handled, or if any incoming row at status 1 or 5 still has retries left.
	 */
	public final boolean retryIncomingMessages() {
		boolean result = false;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			SQLiteDatabase w = this.getWritableDatabase();

			Cursor cursor = null;

			try {
				StringBuffer sql = new StringBuffer();
				long sysTime = System.currentTimeMillis();
				sql.append("select ").append("chat_msg_key").append(", ").append("chat_room_seq").append(", ").append("m_type").append(", ").append("snd_id").append(", ")
				   .append("status").append(", ").append("chat_id").append(" from ").append(messageTable)
					.append(" ").append(" where ").append("incoming").append("=1")
					.append(" and ").append("(").append("status").append("=1").append(" or ").append("status").append("=5").append(") and ")
					.append("retry_cnt").append(" > 0 ")
					.append(" and ").append(" ").append("(").append(String.valueOf(sysTime)).append(" - ").append("update_date").append(")").append(" > ").append(10000);
						
				cursor = db.rawQuery(sql.toString(), null);
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					try {
						String chatMsgKey = cursor.getString(0);
						
						sql = new StringBuffer();
						sql.append("update ").append(messageTable).append(" set ")
							.append("update_date").append("=").append(sysTime)
							.append(" where ")
							.append("chat_msg_key").append("=?");
						// Stamping update_date with sysTime holds the row back from the next pass
						// for another 10 s. The status update below lowers retry_cnt, so the
						// retries run out.
						w.execSQL(sql.toString(), new Object[] { chatMsgKey });

						long chatRoomSeq = cursor.getLong(1);
						int messageType = cursor.getInt(2);
						String sendID = cursor.getString(3);
						String status = cursor.getString(4);
						String chatId = cursor.getString(5);
						
						// status is read as text, so the integer column comes back as "1" or "5"
						// and is matched as a string.
						if ("1".equals(status)) {
							
							// The retry_cnt > 0 guard keeps the count from going below zero. The
							// quoted room value is converted to a number when SQLite compares it
							// with the integer chat_room_seq column.
							sql = new StringBuffer();
							sql.append("update ").append(messageTable).append(" set ")
								.append("retry_cnt").append(" = ").append("retry_cnt").append(" -1").append(", ")
								.append("update_date").append("=").append(sysTime)
								.append(" where ")
								.append("retry_cnt").append(" > ").append("0").append(" and ")
								.append("chat_room_seq").append("=").append("'").append(String.valueOf(chatRoomSeq)).append("'")
								.append(" and ")
								.append("chat_msg_key").append("=?");
							w.execSQL(sql.toString(), new Object[] { chatMsgKey });

							// Each report carries the user id, password and device id from
							// PropertyStore, read through TranService's instance. It also carries
							// the message key, the room, the original sender, and the message
							// row's chat_id as recvID.
							HashMap params = new HashMap();
							params.put("id", PropertyStore.getUserId(TranService.getInstance()));
							params.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
							params.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
						
							params.put("msgKey", chatMsgKey);
							params.put("roomIdx", String.valueOf(chatRoomSeq));
							params.put("sendID", sendID);
							params.put("recvID", chatId);
							params.put("status", 1);

							SocketClient.send(2, 16, params);
						} else if ("5".equals(status)) {

							sql = new StringBuffer();
							sql.append("update ").append(messageTable).append(" set ")
								.append("retry_cnt").append(" = ").append("retry_cnt").append(" -1").append(", ")
								.append("update_date").append("=").append(sysTime)
								.append(" where ")
								.append("retry_cnt").append(" > ").append("0").append(" and ")
								.append("chat_room_seq").append("=").append("'").append(String.valueOf(chatRoomSeq)).append("'")
								.append(" and ")
								.append("chat_msg_key").append("=?");
							w.execSQL(sql.toString(), new Object[] { chatMsgKey });

							HashMap params = new HashMap();
							params.put("id", PropertyStore.getUserId(TranService.getInstance()));
							params.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
							params.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
						
							params.put("msgKey", chatMsgKey);
							params.put("roomIdx", String.valueOf(chatRoomSeq));
							params.put("sendID", sendID);
							params.put("recvID", chatId);
							params.put("status", 3);
				
							SocketClient.send(2, 20, params);
						}
					} catch (Exception e) {
						Log.e("", e.getMessage());
					}

					result = true;
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}
			
			// This count has no 10 s window, unlike the selection above, so rows still waiting out
			// their window also make the method return true.
			cursor = db.rawQuery("select count(*) from " + messageTable + " " +
								 " where incoming=1 and (status=1 or status=5) and retry_cnt > 0 ", null);
			try {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					int count = cursor.getInt(0);
					if (count > 0) {
						result = true;
					}
					break;
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) cursor.close();
			}
			
		} catch (Exception e) {
				Log.e("", e.getMessage());
		}

		return result;
	}

	/**
	 * Reports whether retryIncomingMessages would select any row now, using the same incoming,
	 * status, retry_cnt and 10 s idle tests. Example: a status 5 row with retry_cnt 2 last updated
	 * 12 s ago counts, but the same row updated 4 s ago does not.
	 */
	public final boolean hasFailedIncoming() {
		boolean result = false;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;

		try {
			StringBuffer sql = new StringBuffer();
		    long sysTime = System.currentTimeMillis();
			sql.append("SELECT count(*) FROM ").append(messageTable)
				.append(" where ").append("incoming").append(" = 1")
				.append(" and ").append("retry_cnt").append(" > 0 ")
				.append("and ").append("(").append("status").append(" = 1 or ").append("status").append(" = 5)").append(" and ")
				.append("(").append(String.valueOf(sysTime)).append(" - ").append("update_date").append(")").append(" > ").append(10000);
					
			cursor = db.rawQuery(sql.toString(), null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
				break;
			}
		} catch (Exception e) {
			Log.d("", e.getMessage());
		} finally {
			if (cursor != null) cursor.close();
		}

		return result;
	}

	/**
	 * True when a room row with this chat_room_seq exists. False when it is absent or the query
	 * fails.
	 */
	public final boolean roomExists(long roomIdx) {
		boolean result = false;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = null;
			try {
				StringBuffer sql = new StringBuffer();
				sql.append("select ").append("chat_room_seq").append(" from ").append(roomTable).append(" where ").append("chat_room_seq").append("=?;");
				cursor = db.rawQuery(sql.toString(), new String[] { String.valueOf(roomIdx) });
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					result = true;
					break;
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}

		return result;
	}

	/**
	 * Handles a leave event. message.place is a JSON array of members, and each member's row is
	 * removed from room message.rowId in turn. When a leaving member matches the room's chat_id,
	 * the code deletes the room with its messages, delivery rows and members. It then closes an
	 * open ActivityChat showing this room with a toast, has ActivityMain refresh its counts,
	 * cancels notification 1505 and resets NotificationHelper.notificationCount. The loop then
	 * stops, so any later entries are not processed.
	 */
	public final void leaveRoom(ContactDetail message) {
		try {
			// The room's chat_id (message.note) identifies the user whose departure removes the
			// entire room.
			String leaveUserId = message.note;

			String members = message.place;
			if (!members.equals("")) {
				JSONArray leaveMembers = new JSONArray(members);
				for (int userIdx = 0; userIdx < leaveMembers.length(); userIdx++) {
					JSONObject leaveMember = leaveMembers.getJSONObject(userIdx);
					String userId = leaveMember.getString("user_id");

					long roomSeq = message.rowId;

					try {
						SQLiteDatabase w = this.getWritableDatabase();
						try {
							StringBuffer sql = new StringBuffer();
							sql.append("delete from ").append(memberTable)
							   .append(" where ").append("chat_room_seq").append(" = ? and ").append("user_id").append("=?;");
							w.execSQL(sql.toString(), new Object[] { roomSeq, userId });
						} catch (Exception e) {
							Log.d("", e.getMessage());
						}
					} catch (Exception e) {
						Log.e("", e.getMessage());
					}

					if (leaveUserId.equals(userId)) {
						deleteRoom(message.rowId);
						deleteRoomData(message.rowId);

						try {
							SQLiteDatabase w = this.getWritableDatabase();
							try {
								StringBuffer sql = new StringBuffer();
								sql.append("delete from ").append(memberTable).append(" where ").append("chat_room_seq").append(" = ?;");
								w.execSQL(sql.toString(), new Object[] { roomSeq });
							} catch (Exception e) {
								Log.d("", e.getMessage());
							}
						} catch (Exception e) {
							Log.e("", e.getMessage());
						}

						ActivityChat chatActivity = ActivityChat.getInstance();
						if (chatActivity != null) {
							// Only a chat screen open on this same room is closed; one showing
							// another room stays open.
							if (chatActivity.getRoomIdx() == message.rowId) {
								Toast.makeText(ActivityChat.getInstance(), "대화방에서 탈퇴 되었습니다.", Toast.LENGTH_SHORT).show();
								chatActivity.closeActivity();
							}
						}

						ActivityMain uiMain = ActivityMain.getInstance();
						if (uiMain != null) {
							uiMain.sendMessageCountUpdate();
						}

						// If TranService.getInstance() is null here, the exception lands in the
						// outer catch after the database deletes have already run.
						final NotificationManager mgr = (NotificationManager) TranService.getInstance().getSystemService(Context.NOTIFICATION_SERVICE); 
						mgr.cancel(1505);
								
						NotificationHelper.notificationCount = 0;
						break;
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reports whether retryFailedTrans would select any row now: status 2, retry_cnt above zero,
	 * and update_date more than 10000 ms before the current time.
	 */
	public final boolean hasFailedTrans() {
		boolean result = false;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;

		try {
			StringBuffer sql = new StringBuffer();
		    long sysTime = System.currentTimeMillis();
			sql.append("SELECT count(*) FROM ").append(tranTable)
				.append(" where ")
				.append("retry_cnt").append(" > 0 ")
				.append("and ").append("(").append("status").append(" = 2)").append(" and ")
				.append("(").append(String.valueOf(sysTime)).append(" - ").append("update_date").append(")").append(" > ").append(10000);
					
			cursor = db.rawQuery(sql.toString(), null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
				break;
			}
		} catch (Exception e) {
			Log.d("", e.getMessage());
		} finally {
			if (cursor != null) cursor.close();
		}

		return result;
	}

	/**
	 * Deletes the room row, then its messages, members and delivery rows, in that order and
	 * without a transaction. If one delete fails, earlier ones stay applied, later ones are
	 * skipped, and the result is false.
	 */
	public final boolean deleteRoom(long roomIdx) {
		boolean result = true;

		try {
			SQLiteDatabase w = this.getWritableDatabase();

			try {
				StringBuffer sql = new StringBuffer();
				sql.append("delete from ").append(roomTable).append(" where ").append("chat_room_seq").append(" = ?;");
				w.execSQL(sql.toString(), new Object[] { roomIdx });

				sql = new StringBuffer();
				sql.append("delete from ").append(messageTable).append(" where ").append("chat_room_seq").append(" = ?;");
				w.execSQL(sql.toString(), new Object[] { roomIdx });

				sql = new StringBuffer();
				sql.append("delete from ").append(memberTable).append(" where ").append("chat_room_seq").append(" = ?;");
				w.execSQL(sql.toString(), new Object[] { roomIdx });

				sql = new StringBuffer();
				sql.append("delete from ").append(tranTable).append(" where ").append("chat_room_seq").append(" = ?;");
				w.execSQL(sql.toString(), new Object[] { roomIdx });
			} catch (Exception e) {
				Log.d("", e.getMessage());
				result = false;
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
			result = false;
		}

		return result;
	}

	/**
	 * Lists a room's members as KeyValue pairs, with user_id as key and user_name as value, sorted
	 * by user_name. Returns an empty list when the room has no members or the query fails.
	 */
	public final ArrayList<KeyValue> getRoomMembers(long roomIdx) {
		ArrayList<KeyValue> result = new ArrayList<KeyValue>();
		
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = null;
			try {
				StringBuffer sql = new StringBuffer();
				sql.append(" select ")
					.append("user_id").append(",")
					.append("user_name").append(" from ").append(memberTable)
					.append(" where ").append("chat_room_seq").append(" = ?").append(" order by ").append("user_name");

				cursor = db.rawQuery(sql.toString(), new String[] { String.valueOf(roomIdx) });
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					KeyValue item = new KeyValue();
					item.setKey(cursor.getString(0));
					item.setValue(cursor.getString(1));
					
					result.add(item);
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}

		return result;
	}

    /**
     * Inserts a room row unless one with roomIdx already exists. An existing row is left
     * unchanged, including its title and type. New rows get status 1 and the current time as both
     * reg_date and update_date, so loadChatRooms orders a fresh room by its creation time. Returns
     * true in every case, even when the insert fails.
     */
    public final boolean insertRoom(long roomIdx, int roomType, String userIdPrimary, String title, int status, String orgSeq, String autoDelete, String chatId) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            SQLiteDatabase w = this.getWritableDatabase();
            Cursor cursor = null;
            boolean found = false;
            try {
				StringBuffer sql = new StringBuffer();
				// roomIdx is a long, so appending it as a literal yields a plain number.
				sql.append("select ").append("chat_room_seq").append(" from ").append(roomTable).append(" where ").append("chat_room_seq").append(" = ").append(roomIdx);
				cursor = db.rawQuery(sql.toString(), null);

				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					found = true;
					break;
				}

				if (!found) {
					sql = new StringBuffer();
					sql.append("insert into ").append(roomTable)
							.append("(")
							.append("chat_room_seq").append(", ")
							.append("chat_room_type").append(", ")
							.append("owner_id").append(", ")
							.append("reg_date").append(", ")
							.append("title").append(", ")
							.append("status").append(", ")
							.append("update_date").append(", ")
							.append("org_seq").append(", ")
							.append("auto_delete").append(", ")
							.append("chat_id")
							.append(") ")
							.append(" values (?,?,?,?,?,?,?,?,?,?);");
					w.execSQL(sql.toString(),
							new Object[]{roomIdx,
											roomType,
											userIdPrimary,
											System.currentTimeMillis(),
											title,
											1,
											System.currentTimeMillis(),
											orgSeq,
											autoDelete,
											chatId});
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }

        return true;
    }

    /**
     * Deletes a room's messages whose option1 expiry is set and earlier than now, together with
     * their delivery rows, and tells an open ActivityChat about each removed key. The expiry test
     * compares strings produced by DateFormats.fullTimestampFormat, so it follows time order only
     * as far as that format sorts as text. Returns true if at least one row matched.
     */
    public final boolean deleteExpiredMessages(long roomIdx) {
        boolean result = false;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            SQLiteDatabase w = this.getWritableDatabase();
            Cursor cursor = null;
            try {
                Date now = Calendar.getInstance().getTime();
                String strDate = DateFormats.fullTimestampFormat.format(now);

                StringBuffer sql = new StringBuffer();
                // option1 <> '' leaves out rows with no expiry. Rows with a NULL option1 fail both
                // comparisons and are also left out.
                sql.append(" select ").append("chat_msg_key").append(", ").append("chat_room_seq")
                   .append(" from ").append(messageTable)
                    .append(" where ").append("option1").append(" <> '")
                    .append("'")
						.append(" and ")
						.append("option1").append(" < '").append(strDate).append("'")
						.append(" and ").append("chat_room_seq").append("=").append(roomIdx);

				cursor = db.rawQuery(sql.toString(), null);

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    try {
                        String msgKey = cursor.getString(0);
                        long roomSeq = cursor.getLong(1);
                        
                        sql = new StringBuffer();
                        sql.append("delete from ").append(messageTable)
                            .append(" where ").append("chat_msg_key").append("=?");
                        w.execSQL(sql.toString(), new Object[] { msgKey });

                        sql = new StringBuffer();
                        sql.append("delete from ").append(tranTable)
                            .append(" where ").append("chat_msg_key").append("=?");
                        w.execSQL(sql.toString(), new Object[] { msgKey });

                        // A failure while deleting or notifying is logged, and the loop moves on
                        // to the next expired row.
                        ActivityChat chatActivity = ActivityChat.getInstance();
                        if (chatActivity != null) {
                            chatActivity.removeMessage(roomSeq, msgKey);
                        }
                    } catch (Exception e) {
                        Log.e("", e.getMessage());
                    }
                    
                    result = true;
                }
            } catch (Exception e) {
                Log.d("", e.getMessage());
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        
        return result;
    }

	/**
	 * Resends delivery reports for delivery rows left at status 2 that still have retries and have
	 * not changed for over 10 s. Each row's retry_cnt is decremented, then a report with status 4
	 * goes out through SocketClient.send(2, 16, ...). The decrement matches on chat_tran_seq, so
	 * only that receiver's row changes. Returns true if any row was selected.
	 */
	public final boolean retryFailedTrans() {
		boolean result = false;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			SQLiteDatabase w = this.getWritableDatabase();

			Cursor cursor = null;
			
			try {
				StringBuffer sql = new StringBuffer();
				long sysTime = System.currentTimeMillis();
				sql.append("select ")
					.append("chat_tran_seq").append(", ")
					.append("chat_msg_key").append(", ")
				    .append("chat_room_seq").append(", ")
					.append("snd_id").append(", ").append("rcv_id").append(", ")
				   .append("status").append(", ")
				   .append("retry_cnt")
				   .append(" from ").append(tranTable)
					.append(" ").append(" where ").append("status").append("=2")
					.append(" and ").append("retry_cnt").append(" > 0 ")
					.append(" and ").append(" ").append("(").append(String.valueOf(sysTime)).append(" - ").append("update_date").append(")").append(" > ").append(10000);
						
				cursor = db.rawQuery(sql.toString(), null);
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					// A failure on one row is logged, and the loop continues with the next row.
					try {
						long chatTranSeq = cursor.getLong(0);
						
						sql = new StringBuffer();
						sql.append("update ").append(tranTable).append(" set ")
							.append("retry_cnt").append(" = ").append("retry_cnt").append(" -1").append(", ")
							.append("update_date").append("=").append(sysTime)
							.append(" where ")
							.append("retry_cnt").append(" > ").append("0").append(" and ")
							.append("chat_tran_seq").append("=").append(String.valueOf(chatTranSeq));
						
						w.execSQL(sql.toString());

						String chatMsgKey = cursor.getString(1);
						long roomSeq = cursor.getLong(2);
						String sendID = cursor.getString(3);
						String rcvID = cursor.getString(4);
						int status = cursor.getInt(5);
						int retry = cursor.getInt(6);
						
						// retry holds the count read before the decrement. The query admitted only
						// rows with retry_cnt above zero, so this check passes for each selected
						// row.
						if (retry > 0) {
							HashMap params = new HashMap();
							params.put("id", PropertyStore.getUserId(TranService.getInstance()));
							params.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
							params.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
							params.put("msgKey", chatMsgKey);
							params.put("roomIdx", String.valueOf(roomSeq));
							params.put("sendID", sendID);
							params.put("recvID", rcvID);
							params.put("status", 4);
							SocketClient.send(2, 16, params);
						}
					} catch (Exception e) {
						Log.e("", e.getMessage());
					}
					
					result = true;
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}

		} catch (Exception e) {
			Log.e("", e.getMessage());
		}

		return result;
	}

	/**
	 * Resends outgoing messages still at status 0 that have retries left and no update for over 10
	 * s. Each row is loaded into a ContactDetail in column order. Its retry_cnt is decremented and
	 * update_date stamped, then it is passed to AppUtil.sendChatMessage with false. A message
	 * created with retry_cnt 3 is resent at most three times, each pass at least 10 s after the
	 * previous stamp. updateMessageStatus setting status 1 and retry_cnt 0 ends this earlier.
	 */
	public final boolean retryOutgoingMessages() {
		boolean result = false;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			SQLiteDatabase w = this.getWritableDatabase();

			Cursor cursor = null;
			ContactDetail message;
			try {
				StringBuffer sql = new StringBuffer();
				long sysTime = System.currentTimeMillis();
				sql.append(" select ")
						.append("chat_msg_key").append(",")
						.append("chat_room_seq").append(",")
						.append("snd_id").append(",")
						.append("snd_name").append(",")
						.append("snd_type").append(",")
				    .append("snd_phone").append(",")
						.append("m_type").append(",")
						.append("c_type").append(",")
						.append("contents").append(",")
						.append("file_name").append(",")
						.append("reg_date").append(",")
						.append("status").append(",")
						.append("option1").append(",")
						.append("option2").append(",")
						.append("option3").append(",")
						.append("incoming").append(",")
						.append("retry_cnt").append(",")
						.append("update_date").append(",")
						.append("un_read_cnt")
						.append(" from ").append(messageTable)
						.append(" where ").append("incoming").append("=0").append(" and ").append("status").append("=0")
						.append(" and ").append("retry_cnt").append(" > 0 ")
						.append(" and ").append(" ").append("(").append(String.valueOf(sysTime)).append(" - ").append("update_date").append(")").append(" > ").append(10000);

				cursor = db.rawQuery(sql.toString(), null);
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					try {
						message = new ContactDetail();

						message.title = cursor.getString(0);
						message.rowId = cursor.getLong(1);
						message.content = cursor.getString(2);
						message.summary = cursor.getString(3);
						message.kind = cursor.getInt(4);
						message.link = cursor.getString(5);
						message.count = cursor.getInt(6);
						message.position = cursor.getInt(7);
						message.place = cursor.getString(8);
						message.author = cursor.getString(9);
						// reg_date is copied as it is here, without the update_date fallback that
						// loadMessages applies.
						message.modifiedTime = cursor.getLong(10);
						message.level = cursor.getInt(11);
						message.tag = cursor.getString(12);
						message.category = cursor.getString(13);
						message.code = cursor.getString(14);
						message.pageNumber = cursor.getInt(15);
						message.pageSize = cursor.getInt(16);
						message.startTime = cursor.getLong(17);
						message.total = cursor.getInt(18);
			
						// The where clause repeats incoming = 0 and status = 0, so a row confirmed
						// since the select is not decremented.
						sql = new StringBuffer();
						sql.append("update ").append(messageTable).append(" set ")
							.append("retry_cnt").append(" = ").append("retry_cnt").append(" -1").append(", ")
							.append("update_date").append("=").append(sysTime)
							.append(" where ").append("retry_cnt").append(" > ").append("0")
								.append(" and ").append("incoming").append("=0")
								.append(" and ").append("status").append("=0").append(" and ")
								.append("chat_msg_key").append("=?");
						w.execSQL(sql.toString(), new Object[] { message.title });

						// pageSize holds retry_cnt as read before the decrement. The query
						// admitted only positive counts, so this holds for each row.
						if (message.pageSize > 0) {
							android.support.v4.d.AppUtil.sendChatMessage(message, false);
						}
					} catch (Exception e) {
						Log.e("", e.getMessage());
					}
					
					result = true;
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}

		} catch (Exception e) {
			Log.e("", e.getMessage());
		}

		return result;
	}

	/**
	 * Reports whether retryOutgoingMessages would select any row now, using the same incoming = 0,
	 * status 0, retry_cnt and 10 s tests.
	 */
	public final boolean hasFailedOutgoing() {
		boolean result = false;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;

		try {
			StringBuffer sql = new StringBuffer();
		    long sysTime = System.currentTimeMillis();
			sql.append("SELECT count(*) FROM ").append(messageTable)
				.append(" where ").append("incoming").append(" = 0")
				.append(" and ").append("retry_cnt").append(" > 0 ")
				.append("and ").append("(").append("status").append(" = 0)").append(" and ")
				.append("(").append(String.valueOf(sysTime)).append(" - ").append("update_date").append(")").append(" > ").append(10000);
					
			cursor = db.rawQuery(sql.toString(), null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
				break;
			}
		} catch (Exception e) {
			Log.d("", e.getMessage());
		} finally {
			if (cursor != null) cursor.close();
		}

		return result;
	}

	/**
	 * Counts a room's messages with any non-empty option1, whether or not the expiry has passed.
	 * Only deleteExpiredMessages applies the time test.
	 */
	public final int countExpiringMessages(long roomIdx) {
		int numberOfExpiringMessages = 0;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = null;
			try {
				Date now = Calendar.getInstance().getTime();
				String strDate = DateFormats.fullTimestampFormat.format(now);
				String expiryField = "option1";
				
				StringBuffer sql = new StringBuffer();
				sql.append(" select count(*)").append(
					" from ").append(messageTable).append(
					" where ").append(expiryField).append(" <> '").append("'")
						.append(" and ").append("chat_room_seq").append("=").append(roomIdx);

				cursor = db.rawQuery(sql.toString(), null);
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					try {
						numberOfExpiringMessages = cursor.getInt(0);
					} catch (Exception e1) {
						Log.e("", e1.getMessage());
					}
				}
			} catch (Exception e2) {
				Log.d("", e2.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Exception e3) {
			Log.e("", e3.getMessage());
		}
		
		return numberOfExpiringMessages;
	}

	/**
	 * Collects image viewer entries for every file of every c_type 1 message in the room except
	 * msgKeyPrimary, newest message first. Each message's file_name holds JSON with an items
	 * array, and each item's file name becomes a URL on SenderConfig.serverHost. index is the
	 * item's position inside its own message, so it restarts at 0 per message: messages with 2 and
	 * 3 files give indexes 0,1,0,1,2. A malformed entry stops the scan, keeping the entries read
	 * so far.
	 */
	public final ArrayList getAttachmentFiles(String strRoomIdx, String msgKeyPrimary) {
		ArrayList result = new ArrayList();

		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = null;
			try {
				StringBuffer sql = new StringBuffer();
				sql.append(" select ").append("file_name").append(" from ").append(messageTable)
				   .append(" where ").append("c_type").append(" = 1")
					.append(" and ").append("chat_msg_key").append(" <> ?")
					.append(" and ").append("chat_room_seq").append("=?")
					.append(" order by ").append("reg_date").append(" desc");

				cursor = db.rawQuery(sql.toString(), new String[] { msgKeyPrimary, strRoomIdx });
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					String msgContent = cursor.getString(0);
					JSONObject jsonObj = new JSONObject(msgContent);
					JSONArray jsonItems = jsonObj.getJSONArray("items");
					
					for (int fileIdx = 0; fileIdx < jsonItems.length(); fileIdx++) {
						JSONObject jsonFile = jsonItems.getJSONObject(fileIdx);
						String fileName = jsonFile.getString("file");
						
						ViewerImage option = new ViewerImage();
						option.title = "";
						option.url = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/chat_files/" + fileName;
						option.index = fileIdx;
						result.add(option);
					}
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}

		} catch (Exception e) {
			Log.e("", e.getMessage());
		}

		return result;
	}

	/**
	 * Inserts one message row from a ContactDetail in column order. It then moves the room's
	 * update_date to the message's modifiedTime, which sets where loadChatRooms lists the room. A
	 * duplicate chat_msg_key violates the primary key, skips the room update and returns false.
	 * Unlike insertMessageWithTrans, no delivery rows are created.
	 */
	public final boolean insertMessage(ContactDetail message) {
		boolean result = true;
		try {
			SQLiteDatabase w = this.getWritableDatabase();

			try {
				StringBuffer sql = new StringBuffer();
				sql.append("insert into ").append(messageTable)
						.append(" ")
						.append("(")
						.append("chat_msg_key").append(", ")
						.append("chat_room_seq").append(", ")
						.append("snd_id").append(", ")
						.append("snd_name").append(", ")
						.append("snd_type").append(", ").append("snd_phone").append(", ")
						.append("m_type").append(", ")
						.append("c_type").append(", ")
						.append("contents").append(", ")
						.append("file_name").append(", ")
						.append("reg_date").append(", ")
						.append("status").append(", ")
						.append("option1").append(", ")
						.append("option2").append(", ")
						.append("option3").append(", ")
						.append("incoming").append(", ")
						.append("retry_cnt").append(", ")
						.append("update_date").append(", ")
						.append("un_read_cnt").append(", chat_id")
						.append(") ")
						.append(" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
				w.execSQL(sql.toString(),
						new Object[]{message.title,
								message.rowId,
								message.content,
								message.summary,
								message.kind,
								message.link,
								message.count,
								message.position,
								message.place,
								message.author,
								message.modifiedTime,
								message.level,
								message.tag,
								message.category,
								message.code,
								message.pageNumber,
								message.pageSize,
								message.startTime,
								message.total,
								message.note});

				sql = new StringBuffer();
				sql.append("update ").append(roomTable)
						.append(" set ")
						.append("update_date").append(" = ").append("?")
						.append(" where ")
						.append("chat_room_seq").append(" = ").append("? ");
				w.execSQL(sql.toString(), new Object[]{message.modifiedTime, message.rowId});
			} catch (Exception e) {
				Log.d("", e.getMessage());
				result = false;
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
			result = false;
		}

		return result;
	}

	/**
	 * Stores a message together with one delivery row for each room member other than the sender,
	 * whose chat_id is taken from message.note. Each delivery row starts at status 0 with the
	 * receiver's retryCount, reg_date from modifiedTime and update_date from startTime. The
	 * pending count is then written into un_read_cnt and message.total. In a three-member room
	 * including the sender, two rows are created and un_read_cnt becomes 2. Returns false if any
	 * step throws, and earlier inserts are not rolled back.
	 */
	public final boolean insertMessageWithTrans(ContactDetail message) {
		boolean result = false;
		try {
			int un_read_cnt = 0;

			SQLiteDatabase db = this.getReadableDatabase();
			SQLiteDatabase w = this.getWritableDatabase();

			Cursor cursor = null;

			try {
				String senderChatId = message.note;
				StringBuffer sql = null;

				ArrayList<TranReceiver> receivers = new ArrayList<TranReceiver>();

				sql = new StringBuffer();
				sql.append(" select ")
						.append("user_id")
						.append(" from ").append(memberTable)
						.append(" where ").append("chat_room_seq").append(" = ?").append(";");

				// Receivers are read before the message insert. A member row with a null user_id
				// makes equals throw, and that member is skipped.
				cursor = db.rawQuery(sql.toString(), new String[] { String.valueOf(message.rowId) });
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					try {
						String chatId = cursor.getString(0);
						if (!chatId.equals(senderChatId)) {
							TranReceiver receiver = new TranReceiver();
							receiver.userId = chatId;
							receivers.add(receiver);
						}
					} catch (Exception je) {
					}
				}

				sql = new StringBuffer();
				sql.append("insert into ").append(messageTable)
						.append(" ")
						.append("(")
						.append("chat_msg_key").append(", ")
						.append("chat_room_seq").append(", ")
						.append("snd_id").append(", ")
						.append("snd_name").append(", ")
						.append("snd_type").append(", ")
						.append("snd_phone").append(", ")
						.append("m_type").append(", ")
						.append("c_type").append(", ")
						.append("contents").append(", ")
						.append("file_name").append(",").append("reg_date").append(", ")
						.append("status").append(", ")
						.append("option1").append(", ")
						.append("option2").append(", ").append("option3").append(", ")
						.append("incoming").append(", ")
						.append("retry_cnt").append(", ")
						.append("update_date").append(", ")
						.append("un_read_cnt").append(", chat_id")
						.append(") ")
						.append(" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
				w.execSQL(sql.toString(),
						new Object[]{message.title,
								message.rowId,
								message.content,
								message.summary,
								message.kind,
								message.link,
								message.count,
								message.position,
								message.place,
								message.author,
								message.modifiedTime,
								message.level,
								message.tag,
								message.category,
								message.code,
								message.pageNumber,
								message.pageSize,
								message.startTime,
								message.total,
								message.note});

				for (TranReceiver receiver : receivers) {
					sql = new StringBuffer();
					sql.append("insert into ").append(tranTable)
							.append("(")
							.append("chat_room_seq").append(", ")
							.append("chat_msg_key").append(", ")
							.append("snd_id").append(", ")
							.append("rcv_id").append(", ").append("status").append(", ")
							.append("reg_date").append(", ")
							.append("update_date").append(", ").append("retry_cnt").append(") ")
							.append(" VALUES (?,?,?,?,?,?,?,?);");
					w.execSQL(sql.toString(), new Object[]{message.rowId, message.title, message.content, receiver.userId, 0, message.modifiedTime, message.startTime, receiver.retryCount});
				}

				un_read_cnt = countPendingTrans(message.title);
				message.total = un_read_cnt;
				// Status 0 is passed, so updateUnreadCount never deletes delivery rows from this
				// call, even when the room has no other members.
				updateUnreadCount(message.title, un_read_cnt, 0);

				result = true;
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}

		} catch (Exception ex1) {
			Log.e("", ex1.getMessage());
		}

		return result;
	}

	/**
	 * Writes un_read_cnt for a message. When the count is 0 and the triggering status is 3, the
	 * message's delivery rows are deleted as well. Example: the last pending receiver reporting 3
	 * gives count 0 and removes every delivery row of that message. A report of 2 with count 0
	 * keeps them.
	 */
	private void updateUnreadCount(String msgKey, int un_read_cnt, int status) {
		
		try {
			SQLiteDatabase w = this.getWritableDatabase();
			try {
				StringBuffer sql = new StringBuffer();
				sql.append("update ").append(messageTable).append(" set ").append("un_read_cnt").append("=?").append(" where ").append("chat_msg_key").append("=?");
				w.execSQL(sql.toString(), new Object[] { un_read_cnt, msgKey });
				
				if (un_read_cnt == 0 && status == 3) {
					sql = new StringBuffer();
					sql.append("delete from ").append(tranTable).append(" where ").append("chat_msg_key").append("=?");
					w.execSQL(sql.toString(), new Object[] { msgKey });
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}
	}

	/**
	 * Raises an incoming message's status and stops its retries by setting retry_cnt to 0. The
	 * status < ? guard lets status only grow: a row at 5 ignores a call with 3, and a row at 1
	 * moves to 5. Rows with incoming = 0 are not matched. Returns true unless a statement throws,
	 * so a key that matches nothing still returns true.
	 */
	public final boolean updateIncomingStatus(String msgKey, int status) {
		boolean result = true;

		try {
			SQLiteDatabase w = this.getWritableDatabase();
			try {
				long sysTime = System.currentTimeMillis();
				StringBuffer sql = new StringBuffer();
				sql.append("UPDATE ")
						.append(messageTable)
						.append(" SET ")
						.append("status").append("=?, ").append("retry_cnt").append("=0, ")
						.append("update_date").append("=?  ")
						.append(" WHERE ")
						.append("incoming").append("=1 and ")
						.append("chat_msg_key").append("=? and ")
						.append("status").append(" < ?;");

				w.execSQL(sql.toString(), new Object[] { status, sysTime, msgKey, status });
			} catch (Exception e) {
				Log.d("", e.getMessage());
				result = false;
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
			result = false;
		}

		return result;
	}

	/**
	 * Sets one receiver's delivery row for a message to status, clears its retries, then recounts
	 * rows still at status 0 or 1 into the message's un_read_cnt. Example: two receivers start at
	 * 0. The first reports 3, giving un_read_cnt 1. The second reports 3, giving 0, and the
	 * delivery rows are deleted. The result is true in every case.
	 */
	public final boolean updateTranStatus(String msgKey, int status, String userId) {
		boolean result = true;

		try {
			SQLiteDatabase w = this.getWritableDatabase();
			try {
				StringBuffer sql = new StringBuffer();
				sql.append("update ")
						.append(tranTable)
						.append(" SET ")
						.append("status").append("=").append(status).append(", ")
						.append("retry_cnt").append("=0").append(", ")
						.append("update_date").append("=").append(String.valueOf(System.currentTimeMillis()))
						.append(" ")
						.append("WHERE ")
						.append("rcv_id").append("=? and ")
						.append("chat_msg_key").append("=? ;");
				
				w.execSQL(sql.toString(), new Object[] { userId, msgKey });

				// The recount runs after the update, so this receiver's new status is already
				// counted.
				int pendingCount = countPendingTrans(msgKey);
				updateUnreadCount(msgKey, pendingCount, status);
			} catch (Exception e) {
				Log.d("", e.getMessage());
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}

		return result;
	}

	/**
	 * Marks an outgoing message as status 1 and clears its retries, which removes it from
	 * retryOutgoingMessages. With dateTime -1, only that happens. Any other dateTime also replaces
	 * the message's reg_date and moves the room's update_date to it, so both the message order and
	 * the room order follow that time. Returns false if a statement throws.
	 */
	public final boolean updateMessageStatus(String msgKey, long dateTime, int status, String strRoomIdx) {
		boolean result = false;

		try {
			SQLiteDatabase w = this.getWritableDatabase();

			try {
				long sysTime = System.currentTimeMillis();
				StringBuffer sql = new StringBuffer();
				if (dateTime == -1) {
					sql.append("UPDATE ")
							.append(messageTable)
							.append(" SET ")
							.append("status").append("=?, ").append("retry_cnt").append("=0, ")
							.append("update_date").append("=?  ")
							.append(" WHERE ")
							.append("incoming").append("=0 and ")
							.append("chat_msg_key").append("=? ").append(";");

					w.execSQL(sql.toString(), new Object[] { 1, sysTime, msgKey });
				} else {
					StringBuffer sb = new StringBuffer();
					sb.append("UPDATE ")
							.append(messageTable)
							.append(" SET ")
							.append("status").append("=?, ").append("retry_cnt").append("=0, ")
							.append("update_date").append("=?, ").append("reg_date").append("=?")
							.append(" WHERE ")
							.append("incoming").append("=0 and ")
							.append("chat_msg_key").append("=? ").append(";");

					w.execSQL(sb.toString(), new Object[] { 1, sysTime, dateTime, msgKey });

					sb = new StringBuffer();
					sb.append("update ").append(roomTable)
							.append(" set ")
							.append("update_date").append(" = ").append("?")
							.append(" where ")
							.append("chat_room_seq").append(" = ").append("? ");

					// strRoomIdx is bound as a string, and SQLite converts it when comparing with
					// the integer chat_room_seq column.
					w.execSQL(sb.toString(), new Object[] { dateTime, strRoomIdx });
				}

				result = true;
			} catch (Exception e) {
				Log.d("", e.getMessage());
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}

		return result;
	}

	/**
	 * Deletes one message and its delivery rows, both matched on room and key. Returns true even
	 * if a delete throws, because failures are only logged.
	 */
	public final boolean deleteMessage(String strRoomIdx, String msgKey) {
		boolean result = true;

		try {
			SQLiteDatabase w = this.getWritableDatabase();
			try {
				StringBuffer sql = new StringBuffer();
				sql.append("DELETE FROM ")
						.append(messageTable)
						.append(" WHERE ")
						.append("chat_room_seq").append("=?")
						.append(" and ")
						.append("chat_msg_key").append("=? ;");
				w.execSQL(sql.toString(), new Object[] { strRoomIdx, msgKey });

				sql = new StringBuffer();
				sql.append("DELETE FROM ")
						.append(tranTable)
						.append(" WHERE ")
						.append("chat_room_seq").append("=?")
						.append(" and ")
						.append("chat_msg_key").append("=? ;");
				w.execSQL(sql.toString(), new Object[] { strRoomIdx, msgKey });

			} catch (Exception e) {
				Log.d("", e.getMessage());
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}

		return result;
	}

	/**
	 * Counts incoming messages with status below 5 across every room. countUnreadIncoming applies
	 * the same test to a single room.
	 */
	public final int countUnreadMessages() {
		int result = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(new StringBuilder().append("SELECT count(*) FROM ").
				append(messageTable).
				append(" where ").
				append("incoming").
				append(" = 1 and ").
				append("status").
				append("<5").
				toString(), null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
				try {
					result = cursor.getInt(0);
				} catch (Exception e) {
					Log.e("", e.getMessage());
				}
		} catch (Exception e1) {
			Log.d("", e1.getMessage());
		} finally {
			if (cursor != null) cursor.close();
		}

		return result;
	}

	/**
	 * Returns the room's owner_id, or the empty string when no room row matches or the query
	 * fails.
	 */
	public final String getRoomOwner(long roomIdx) {
		String result = "";
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = null;
			try {
				StringBuffer sql = new StringBuffer();
				sql.append(" select ").append("owner_id").append(" from ").append(roomTable).append(" where ").append("chat_room_seq").append(" = ?");

				cursor = db.rawQuery(sql.toString(), new String[] { String.valueOf(roomIdx) });
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					result = cursor.getString(0);
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Exception e1) {
			Log.e("", e1.getMessage());
		}
			
		return result;
	}

	/**
	 * Counts the member rows of a room. Returns 0 when there are none or the query fails.
	 */
	public final int countMembers(long roomIdx) {
		int numMembers = 0;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = null;

			try {
				StringBuffer sql = new StringBuffer();
				sql.append(" select count(*) from ").append(memberTable).append(" where ").append("chat_room_seq").append(" = ?");

				cursor = db.rawQuery(sql.toString(), new String[] { String.valueOf(roomIdx) });
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					numMembers = cursor.getInt(0);
				}
			} catch (Exception e) {
				Log.d("", e.getMessage());
			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Exception e1) {
			Log.e("", e1.getMessage());
		}
		
		return numMembers;
	}

	/**
	 * Called by SQLiteOpenHelper when chat7.db has no schema yet. Room rows are keyed by
	 * chat_room_seq. Member rows have no key, so only insertMember's lookup keeps each room and
	 * user pair to one row. Message rows are keyed by chat_msg_key. Delivery rows get an
	 * autoincrementing chat_tran_seq, which retryFailedTrans uses to update a single row.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE ").append(roomTable).append(" ").append("(")
			.append("chat_room_seq ").append("integer PRIMARY KEY, ")
			.append("chat_room_type ").append("integer, ")
			.append("owner_id ").append("VARCHAR, ")
			.append("reg_date ").append("integer, ")
			.append("title ").append("VARCHAR, ")
			.append("status ").append("integer, ")
			.append("update_date ").append("integer, ")
			.append("org_seq ").append("VARCHAR, ")
			.append("auto_delete ").append("VARCHAR, ")
			.append("chat_id ").append("VARCHAR ")
			.append(");")
			.append("CREATE INDEX IF NOT EXISTS idx_").append(roomTable).append("1 ").append("ON ").append(roomTable).
			 append(" (").append("chat_room_type").append(", ").append("owner_id").append(");")
			.append("CREATE INDEX IF NOT EXISTS idx_").append(roomTable).append("2 ").append("ON ").append(roomTable).
			 append(" (").append("update_date").append(");");

		db.execSQL(sql.toString());

		sql = new StringBuffer();
		sql.append("CREATE TABLE ").append(memberTable).append(" ")
			.append("(").append("chat_room_seq ").append("integer, ")
			.append("user_id ").append("VARCHAR, ")
			.append("user_phone ").append("VARCHAR, ")
			.append("user_name ").append("VARCHAR, ")
			.append("user_type ").append("integer, ")
			.append("reg_date ").append("integer, ")
			.append("anonymous ").append("VARCHAR, ")
			.append("group_id ").append("VARCHAR")
			.append(");")
			.append("CREATE INDEX IF NOT EXISTS idx_").append(memberTable).append("1 ").append("ON ").append(memberTable).
			 append(" (").append("chat_room_seq").append(", ").append("user_id").append(");")
			.append("CREATE INDEX IF NOT EXISTS idx_").append(memberTable).append("2 ").append("ON ").append(memberTable).
			 append(" (").append("user_id").append(");");

		db.execSQL(sql.toString());
		
		sql = new StringBuffer();
		// reg_date and update_date hold millisecond values from System.currentTimeMillis or from
		// the caller. option1 holds the expiry text written by setMessageExpiry.
		sql.append("CREATE TABLE ").append(messageTable).append(" ")
			.append("(")
			.append("chat_msg_key ").append("VARCHAR PRIMARY KEY, ")
			.append("chat_room_seq ").append("integer, ")
			.append("snd_id ").append("VARCHAR, ")
			.append("snd_name ").append("VARCHAR, ")
			.append("snd_type ").append("VARCHAR, ")
		    .append("snd_phone ").append("VARCHAR, ")
			.append("m_type ").append("integer, ")
			.append("c_type ").append("integer, ")
			.append("contents ").append("VARCHAR, ")
			.append("file_name ").append("VARCHAR, ")
			.append("reg_date ").append("integer, ")
			.append("status ").append("integer, ")
			.append("option1 ").append("VARCHAR, ")
			.append("option2 ").append("VARCHAR, ")
			.append("option3 ").append("VARCHAR, ")
			.append("incoming ").append("integer, ")
			.append("retry_cnt ").append("integer, ")
			.append("update_date ").append("integer, ")
			.append("un_read_cnt ").append("integer, ")
			.append("chat_id ").append("VARCHAR ")
			.append(");")
			.append("CREATE INDEX IF NOT EXISTS idx_").append(messageTable).append("1 ").append("ON ").append(messageTable).
			 append(" (").append("chat_room_seq").append(", ").append("reg_date").append(");")
			.append("CREATE INDEX IF NOT EXISTS idx_").append(messageTable).append("2 ").append("ON ").append(messageTable).
			 append(" (").append("option1").append(");");

		db.execSQL(sql.toString());
		
		sql = new StringBuffer();
		sql.append("CREATE TABLE ").append(tranTable).append(" ")
			.append("(")
			.append("chat_tran_seq ").append("integer PRIMARY KEY AUTOINCREMENT, ")
			.append("chat_room_seq ").append("integer, ")
			.append("chat_msg_key ").append("VARCHAR, ")
			.append("snd_id ").append("VARCHAR, ")
			.append("rcv_id ").append("VARCHAR, ")
			.append("status ").append("integer, ")
			.append("reg_date ").append("integer, ")
			.append("update_date ").append("integer, ")
			.append("retry_cnt ").append("integer ")
			.append(");")
			.append("CREATE INDEX IF NOT EXISTS idx_").append(tranTable).append("1 ").append("ON ").append(tranTable).
			 append(" (").append("chat_room_seq").append(", ").append("rcv_id").append(");")
			.append("CREATE INDEX IF NOT EXISTS idx_").append(tranTable).append("2 ").append("ON ").append(tranTable).
			 append(" (").append("chat_room_seq").append(", ").append("chat_msg_key").append(");")
			.append("CREATE INDEX IF NOT EXISTS idx_").append(tranTable).append("3 ").append("ON ").append(tranTable).
			 append(" (").append("chat_msg_key").append(");");

		db.execSQL(sql.toString());
	}

	/**
	 * Left empty. The constructor passes version 1, and SQLiteOpenHelper calls this only when the
	 * number passed there is higher than the stored version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
