/*
 * Multipart entity that reports upload progress by wrapping the stream given to writeTo in a
 * ProgressOutputStream. Parts, boundaries and headers still come from MultipartEntity, so the
 * count covers the whole body, not just the file.
 */
package com.syrara.sdk.http;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public final class ProgressMultipartEntity extends MultipartEntity {

    private final UploadProgressListener listener;

    public ProgressMultipartEntity(HttpMultipartMode mode, final String boundary,
                                   final Charset charset, UploadProgressListener progressListener) {

        super(mode, boundary, charset);
        this.listener = progressListener;
    }

    @Override
    public final void writeTo(final OutputStream outstream) throws IOException {

        // A new wrapper is made on every writeTo call, so the count restarts at zero if the entity
        // is written again.
        super.writeTo(new ProgressOutputStream(outstream, listener));
    }
}
