/*
 * Receives running byte counts from ProgressOutputStream and stores them in the FileUploader's
 * package-private progress field.
 */
package com.syrara.sdk.http;

public class UploadProgressListener {

    final FileUploader uploader;

    UploadProgressListener(FileUploader uploader) {
        this.uploader = uploader;
    }

    public void updateProgress(long progress)
    {
        try {
            // The long total is narrowed to int, so counts above Integer.MAX_VALUE wrap around.
            this.uploader.progress = (int)progress;
        }
        catch (Exception e) {
        }
    }
}
