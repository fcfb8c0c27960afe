/*
 * Counts the bytes passed to the wrapped stream and reports the running total to an
 * UploadProgressListener after every write.
 */
package com.syrara.sdk.http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ProgressOutputStream extends FilterOutputStream
{
    private final UploadProgressListener listener;

    private long bytesWritten;

    public ProgressOutputStream(OutputStream out, UploadProgressListener l) {
        super(out);
        this.listener = l;
        this.bytesWritten = 0;
    }

    @Override
    public final void write(int oneByte) throws IOException {

        out.write(oneByte);
        bytesWritten++;
        // The value reported is the cumulative total, not the size of this write.
        listener.updateProgress(bytesWritten);
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {

        // FilterOutputStream's default array write would fall back to single-byte writes. Here the
        // whole block is passed on and counted once, so a 4096-byte write raises the total by 4096
        // with a single callback.
        out.write(buffer, offset, length);
        bytesWritten += length;
        listener.updateProgress(bytesWritten);
    }
}
