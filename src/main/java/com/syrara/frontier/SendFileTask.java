/*
 * Uploads an attached image and posts it as a chat message. In the background it uploads the first
 * path, then a second one if present, and stores each returned file name back into the
 * UserSession. It then builds a ContactDetail carrying the attachment JSON and inserts it into the
 * database. onPostExecute acts only after a successful insert: it clears the input, shows the
 * message, sends it and scrolls down.
 */
package com.syrara.frontier;

import android.os.AsyncTask;

import com.syrara.frontier.chatdb.ChatDatabaseHelper;
import com.syrara.frontier.chatdb.ContactDetail;
import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.service.b.OpenChatRoom;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.frontier.util.UserSession;
import com.syrara.sdk.http.FileUploader;
import com.syrara.sdk.http.UploadParams;
import com.syrara.sdk.storage.StorageUtil;

import java.util.ArrayList;

import org.json.JSONObject;

final class SendFileTask extends AsyncTask {
    private ActivityChat chat;
    /**
     * Holds the attachment paths: getProfileUrl is the first upload source and getStatusMessage is
     * the optional second. The returned server names are stored with setEmail and setNickname.
     */
    private final UserSession file;
    /**
     * Set only after the database insert succeeds, and it is the single signal onPostExecute
     * checks.
     */
    private boolean uploaded = false;
    private ContactDetail message = null;

    SendFileTask(ActivityChat chat, UserSession file) {
        this.chat = chat;
        this.file = file;
    }

    private Void uploadFile() {
        try {
            android.support.v4.d.AppUtil.saveResizedImageSized(this.chat, this.file, 500, 500);
            UploadParams uploadParams1 = new UploadParams();
            uploadParams1.setUserId(PropertyStore.getUserId(this.chat.getApplicationContext()));
            uploadParams1.setUserPw(PropertyStore.getUserPassword(this.chat.getApplicationContext()));
            uploadParams1.setNickName("");
            uploadParams1.setUrl("http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/m_chat_file_upload.go");
            file.getGender();
            uploadParams1.file = file.getProfileUrl();
            FileUploader fileUploader = new FileUploader();
            this.chat.getApplicationContext();
            String response = fileUploader.upload(uploadParams1);
            // A null or empty response ends the task with uploaded still false, so nothing is
            // shown or sent.
            if ((response == null) || (response.equals(""))) {
                return null;
            }
            // getString throws when "fileName" is missing, and the catch below prints the error,
            // with the same outcome as an empty response.
            JSONObject json1 = new JSONObject(response);
            String firstFileName = json1.getString("fileName");
            if ((firstFileName == null) || (firstFileName.equals(""))) {
                return null;
            }
            file.setEmail(firstFileName);
            // The second upload runs only for a non-empty second path. If it fails, no message is
            // created even though the first upload already returned a name.
            if (!file.getStatusMessage().equals("")) {
                FileUploader fileUploader2 = new FileUploader();
                UploadParams uploadParams2 = new UploadParams();
                uploadParams2.setUserId(PropertyStore.getUserId(this.chat.getApplicationContext()));
                uploadParams2.setUserPw(PropertyStore.getUserPassword(this.chat.getApplicationContext()));
                uploadParams2.setNickName("");
                uploadParams2.setUrl("http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/m_chat_file_upload.go");
                file.getAgeGroup();
                uploadParams2.file = file.getStatusMessage();
                this.chat.getApplicationContext();
                String response2 = fileUploader2.upload(uploadParams2);
                if ((response2 == null) || (response2.equals(""))) {
                    return null;
                }
                JSONObject json2 = new JSONObject(response2);
                String secondFileName = json2.getString("fileName");
                if ((secondFileName == null) || (secondFileName.equals(""))) {
                    return null;
                }
                file.setNickname(secondFileName);
            }
            ArrayList files = new ArrayList();
            files.add(file);
            // Wrapped in a one-element list for buildAttachmentJson, and the resulting JSON goes
            // into the author field.
            String itemsJson = android.support.v4.d.AppUtil.buildAttachmentJson(files);
            this.message = new ContactDetail();
            this.message.setChatRoom(OpenChatRoom.get());
            // The message key comes from createFileName with the user id, the same way
            // SendTextClickListener builds it.
            this.message.setTitle(StorageUtil.createFileName(PropertyStore.getUserId(this.chat.getApplicationContext())));
            this.message.setRowId(this.chat.roomIdx);
            this.message.setContent(PropertyStore.getUserId(this.chat.getApplicationContext()));
            this.message.setSummary("");
            this.message.setKind(0);
            this.message.setLink("");
            this.message.setCount(0);
            // Position is 1 here and 0 in SendTextClickListener, and place stays empty because the
            // attachment travels in the author field.
            this.message.setPosition(1);
            this.message.setPlace("");
            this.message.setAuthor(itemsJson);
            // The modified and start times come from separate clock reads, so they can differ
            // slightly.
            this.message.setModifiedTime(System.currentTimeMillis());
            this.message.setLevel(0);
            this.message.setTag("");
            this.message.setCategory("");
            this.message.setCode("");
            this.message.setPageNumber(0);
            this.message.pageSize = 3;
            this.message.setStartTime(System.currentTimeMillis());
            this.message.setTotal(0);
            // The note carries the room's chatId, as text messages do.
            this.message.setNote(this.chat.room.getChatId());
            ChatDatabaseHelper db = ContactRepository.getProfile(this.chat.getApplicationContext());
            ContactDetail pending = message;
            this.chat.getApplicationContext();
            // Only a successful insert lets onPostExecute show and send the message, so the
            // message is never sent without being stored.
            if (db.insertMessageWithTrans(pending)) {
                this.uploaded = true;
            }
        } catch (Exception e) {
            // The error is only printed; uploaded stays false, so onPostExecute does nothing.
            e.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return uploadFile();
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        try {
            if (this.uploaded) {
                this.chat.messageInput.setText("");
                // The message is added to the screen before the network send, so it appears even
                // if the send is slow.
                this.chat.receiveMessage(this.message, true);
                android.support.v4.d.AppUtil.sendChatMessage(this.message, true);
                this.chat.messageList.smoothScrollToPosition(this.chat.messages.size());
            }
        } catch (Exception e) {
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
