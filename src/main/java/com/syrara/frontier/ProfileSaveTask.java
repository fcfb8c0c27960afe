/*
 * Background task that saves the profile editor's state. onPreExecute shows the loading layout and
 * hides the keyboard on the UI thread. doInBackground uploads any pending main and background
 * photos, then posts the form fields with the stored credentials. onPostExecute reports the
 * outcome in a toast; on success it clears the pending photos, clears the image cache and reloads
 * the user info. The worker passes its results to the UI thread only through the exception and
 * response fields, which onPostExecute reads after doInBackground has returned.
 */
package com.syrara.frontier;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.syrara.frontier.util.PropertyStore;
import com.syrara.frontier.util.UserSession;
import com.syrara.sdk.cache.ImageCacheManager;
import com.syrara.sdk.http.FileUploader;
import com.syrara.sdk.http.JsonRequest;
import com.syrara.sdk.http.UploadParams;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class ProfileSaveTask                 extends AsyncTask                 {
    private final String address;
    private ActivityProfileEditor editor;
    /**
     * Set when any step of saveProfile throws. onPostExecute checks it before response, so a
     * failed upload shows the failure toast even though no edit request was sent.
     */
    private Exception exception;
    private final String intro;
    private final String phoneNumber;
    /**
     * Server reply to the edit request; it stays null if the request was never reached.
     */
    private JSONObject response;
    private final String userName;

    ProfileSaveTask(ActivityProfileEditor editorParent, String userName, String phoneNumber, String intro, String address)
    {
        super();
        exception = null;
        response = null;
        editor = editorParent;
        this.userName = userName;
        this.phoneNumber = phoneNumber;
        this.intro = intro;
        this.address = address;
    }

    /**
     * Runs on the worker thread. The two upload blocks differ only in the resize call and the
     * upload endpoint. Each throws an IOException when the reply is empty or has an empty
     * fileName, and that aborts the whole save before the edit request.
     */
    private Void saveProfile()  {
        try {
            exception = null;
            UserSession mainPhoto = editor.mainPhoto;
            // Only a photo that is non-null and reports isVerified is uploaded; null means nothing
            // new was picked or the photo was deleted from the menu.
            if(mainPhoto != null && mainPhoto.isVerified()) {
                // The main photo goes through the default saveResizedImage; the background photo
                // below is resized with an explicit 960 by 960 limit.
                android.support.v4.d.AppUtil.saveResizedImage(editor, mainPhoto);

                UploadParams params = new UploadParams();
                params.setUserId(PropertyStore.getUserId(editor));
                params.setUserPw(PropertyStore.getUserPassword(editor));
                params.setNickName("");
                params.setUrl("http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080//user_picture_upload.go");
                mainPhoto.getGender();

                // The file sent is taken from getProfileUrl of the UserSession that holds the
                // picked photo.
                params.file = mainPhoto.getProfileUrl();
                FileUploader uploader = new FileUploader();
                String resp = uploader.upload(params);
                if(resp == null || resp.equals("")) {
                    throw new java.io.IOException("photo upload failed");
                }
                JSONObject result = new JSONObject(resp);
                String fn1 = result.getString("fileName");
                if(fn1 == null || fn1.equals("")) {
                    throw new java.io.IOException("photo upload gave no file name");
                }
                // The server-side file name from the reply is stored back on the photo object
                // through setEmail.
                mainPhoto.setEmail(fn1);
            }

            mainPhoto = editor.subPhoto;
            if(mainPhoto != null && mainPhoto.isVerified()) {
                android.support.v4.d.AppUtil.saveResizedImageSized(editor, mainPhoto, 960, 960);

                UploadParams params = new UploadParams();
                params.setUserId(PropertyStore.getUserId(editor));
                params.setUserPw(PropertyStore.getUserPassword(editor));
                params.setNickName("");
                params.setUrl("http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080//profile_picture_upload.go");
                mainPhoto.getGender();
                params.file = mainPhoto.getProfileUrl();

                FileUploader uploader = new FileUploader();
                String resp = uploader.upload(params);
                if(resp == null || resp.equals("")) {
                    throw new java.io.IOException("photo upload failed");
                }
                JSONObject result = new JSONObject(resp);
                String fn1 = result.getString("fileName");
                if(fn1 == null || fn1.equals("")) {
                    throw new java.io.IOException("photo upload gave no file name");
                }
                mainPhoto.setEmail(fn1);
            }

            String absence;
            // editor.enabled true gives "0" and false gives "1"; the value is sent under the "sex"
            // parameter.
            if(editor.enabled) {
                absence = "0";
            } else {
                absence = "1";
            }

            String birthday = new String("");

            ArrayList args = new ArrayList();
            args.add((new BasicNameValuePair("loginId", PropertyStore.getUserId(editor))));
            args.add((new BasicNameValuePair("loginPw", PropertyStore.getUserPassword(editor))));
            args.add((new BasicNameValuePair("userType", Integer.toString(PropertyStore.getUserType(editor)))));
            args.add((new BasicNameValuePair("userName", userName)));
            args.add((new BasicNameValuePair("phoneNumber", phoneNumber)));
            args.add((new BasicNameValuePair("intro", intro)));
            args.add((new BasicNameValuePair("address", address)));
            args.add((new BasicNameValuePair("sex", absence)));
            args.add((new BasicNameValuePair("birthday", birthday)));
            // mainPhotoChanged and subPhotoChanged are set by the delete menu items; true maps to
            // "1" and false to "0" in the two delete flags.
            if(editor.mainPhotoChanged)
            {
                args.add((new BasicNameValuePair("deleteProfile", "1")));
            } else {
                args.add((new BasicNameValuePair("deleteProfile", "0")));
            }
            if(editor.subPhotoChanged) {
                args.add((new BasicNameValuePair("deleteBg", "1")));

            } else {
                args.add((new BasicNameValuePair("deleteBg", "0")));

            }

            // The edit request carries the stored login id, password and user type along with the
            // field values captured when the task was built.
            response = JsonRequest.post("m/user_profile_edit.go", args, 0);
            Thread.sleep(200L);
        } catch(Exception e) {
            exception = e;
            Log.e("", String.valueOf(e.getMessage()));
        }
        // Always returns null; the outcome travels in the exception and response fields.
        return null;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return saveProfile();
    }

    @Override
    protected final void onPostExecute(Object result) {
        try {

            if (exception != null) {

                // The toast tells the user that saving failed and asks them to try again.
                Toast.makeText(editor, "저장에 실패 하였습니다. 다시 한번 시도하여 주십시오.", Toast.LENGTH_SHORT).show();

            } else {


                // A null response with no exception leaves only the loading layout to hide.
                if (response != null) {

                    // message is read before the result flag, so a reply without "message" throws;
                    // the catch swallows it and no toast is shown.
                    String message = response.getString("message");
                    if (response.getBoolean("result")) {
                        // Both pending photos are cleared so that the next save does not upload
                        // them again.
                        editor.mainPhoto = null;
                        editor.subPhoto = null;
                        Toast.makeText(editor, message, Toast.LENGTH_SHORT).show();
                        String url = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/user_files/" + PropertyStore.getUserId(editor) + ".jpg";
                        // The image cache is cleared so that reloaded profile images are fetched
                        // again.
                        ImageCacheManager.getInstance().clearCache();
                        url = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/user_files/" + PropertyStore.getUserId(editor) + ".pf.jpg";
                        ImageCacheManager.getInstance().clearCache();
                        // loadUserInfo refreshes the editor with the saved state.
                        editor.loadUserInfo();
                    } else {
                        Toast.makeText(editor, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
        }

        finally {
            // The loading layout is hidden in finally, so it disappears on success, on failure and
            // when parsing the reply fails.
            editor.loadingLayout.setVisibility(View.GONE);
        }


        super.onPostExecute((Void)result);
    }

    @Override
    protected final void onPreExecute() {

        try {
            editor.loadingLayout.setVisibility(View.VISIBLE);

            InputMethodManager imm = (InputMethodManager)editor.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft keyboard is hidden using the name field's window token.
            imm.hideSoftInputFromWindow(editor.nameEdit.getWindowToken(), 0);

        } catch(Exception e)
        {

        }
        super.onPreExecute();
    }
}
