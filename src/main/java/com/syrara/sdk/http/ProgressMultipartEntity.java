package com.syrara.sdk.http;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class ProgressMultipartEntity extends a.a.a.f.a.h {

    private final UploadProgressListener listener;

    public ProgressMultipartEntity(a.a.a.f.a.e mode, final String boundary,
                                   final Charset charset, UploadProgressListener progressListener) {

        super(mode, boundary, charset);
        this.listener = progressListener;
    }

    @Override
    public final void a(final OutputStream outstream) throws IOException {

        super.a(new ProgressOutputStream(outstream, listener));
    }
}
