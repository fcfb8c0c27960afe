/*
 * Uploads one file plus text fields as a multipart/form-data POST and returns the response body as
 * a string. The body is written through ProgressMultipartEntity, whose stream reports each write
 * to an UploadProgressListener, and that listener stores the running byte count in this uploader's
 * progress field. The call blocks until the response is fully read, so on Android it must run off
 * the main thread. Any failure is logged and yields an empty string.
 */
package com.syrara.sdk.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public final class FileUploader {

    /**
     * Bytes of the multipart body written so far, updated during execute. It is a raw byte count
     * narrowed to int, not a percentage.
     */
    int progress;
    private HttpPost request = null;
    
    public final String upload(UploadParams params) {
    	
        // Returned unchanged when any step throws, so an empty string means either a failure or an
        // empty body.
        String res = "";        
        HttpClient client = null;
        
        try {
            
        	client = new DefaultHttpClient();
            this.request = new HttpPost(params.url);

            // This boundary must match the one in the Content-Type header set below, because the
            // server splits the parts using the header's value.
            ProgressMultipartEntity multipartContent = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, 
            		"---------------------------This is the boundary", 
            		Charset.forName("UTF-8"), 
            		new UploadProgressListener(this));

            multipartContent.addPart("userId", new StringBody(params.userId));
            multipartContent.addPart("userPw", new StringBody(params.userPw));
            multipartContent.addPart("nickName", new StringBody(params.nickName));
            multipartContent.addPart("filePath", new StringBody(params.filePath));
            // saveThumb is always sent as 0.
            multipartContent.addPart("saveThumb", new StringBody(Integer.toString(0)));
            multipartContent.addPart("thumbPath", new StringBody(params.thumbPath));
            
            File sourceFile = new File(params.file);
            
            FileBody fileBody = new FileBody(sourceFile);
            multipartContent.addPart("file", fileBody);
            
            this.request.setEntity(multipartContent);            
            
            this.request.setHeader("Accept-Charset", "UTF-8");
            this.request.addHeader("Content-Type", "multipart/form-data; boundary=---------------------------This is the boundary");

            HttpResponse response = client.execute(this.request);
            Log.e("test", "SC:" + response.getStatusLine().getStatusCode());
            response.getEntity();
            
            // The body is decoded as UTF-8 and read line by line, and the lines are joined without
            // separators, so line breaks in the response are dropped.
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

            StringBuilder total = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                total.append(line);
            }            

            res = total.toString();

            Log.e("test", "Response: " + total);
        } catch (Exception ex) {
            Log.d("File Up", "exception " + ex.getMessage());
        } finally {
            if (client != null) {
                // Shutting down the connection manager releases the connection and the response
                // stream, on success and on failure.
                client.getConnectionManager().shutdown();
            }
        }               
        
        return res;
    }
}
