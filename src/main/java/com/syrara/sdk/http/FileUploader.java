package com.syrara.sdk.http;

import a.a.a.s;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Random;

public final class FileUploader {

    int progress;
    private a.a.a.c.a.h request = null;
    
    static {
    	String alphas = "0123456789abcdefghijklmnopqrstuvwxyz";
    	char[] chars = alphas.toCharArray();    	    
    	new Random();
    	new SimpleDateFormat("yyyyMMddHHmmssSSS");
    }
    
    public final String upload(UploadParams params) {
    	
        String res = "";        
        
        try {
            
        	a.a.a.c.g client = new a.a.a.g.b.g();
            this.request = new a.a.a.c.a.h(params.url);

            ProgressMultipartEntity multipartContent = new ProgressMultipartEntity(a.a.a.f.a.e.BROWSER_COMPATIBLE, 
            		"---------------------------This is the boundary", 
            		Charset.forName("UTF-8"), 
            		new UploadProgressListener(this));

            multipartContent.a("userId", new a.a.a.f.a.a.c(params.userId));
            multipartContent.a("userPw", new a.a.a.f.a.a.c(params.userPw));
            multipartContent.a("nickName", new a.a.a.f.a.a.c(params.nickName));
            multipartContent.a("filePath", new a.a.a.f.a.a.c(params.filePath));
            multipartContent.a("saveThumb", new a.a.a.f.a.a.c(Integer.toString(0)));
            multipartContent.a("thumbPath", new a.a.a.f.a.a.c(params.thumbPath));
            
            File sourceFile = new File(params.file);
            long size = sourceFile.length();
            
            a.a.a.f.a.a.b fileBody = new a.a.a.f.a.a.b(sourceFile);
            multipartContent.a("file", fileBody);
            
            this.request.a(multipartContent);            
            
            this.request.b("Accept-Charset", "UTF-8");
            this.request.a("Content-Type", "multipart/form-data; boundary=---------------------------This is the boundary");

            s response = client.a(this.request);
            Log.e("test", "SC:" + response.a().b());
            response.b();
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.b().f(), "UTF-8"));

            StringBuilder total = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                total.append(line);
            }            

            res = total.toString();

            Log.e("test", "Response: " + total);
        } catch (Exception ex) {
            Log.d("File Up", "exception " + ex.getMessage());
        }               
        
        return res;
    }
}
