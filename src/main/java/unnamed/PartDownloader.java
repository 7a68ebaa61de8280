/*
 * Streams a response body into a local file, appending to it so a download can continue from
 * resumeOffset. The output goes through an lsdki.lsdkc.a stream built with totalSize, resumeOffset
 * and a DownloadProgressListener bound to this object. StreamCopier then copies the data through a
 * 32768-byte buffer. Both streams are closed whatever the outcome, and close errors are only
 * logged.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class PartDownloader implements com.calroto.sdk.lsdka.lsdkc.d.a {
    final MessagePartLoader owner;
    final File file;
    final long totalSize;
    final long resumeOffset;
    final com.calroto.sdk.lsdka.lsdkc.lsdka.a.a_2 progressListener;

    PartDownloader(MessagePartLoader owner, File file, long totalSize, long resumeOffset, com.calroto.sdk.lsdka.lsdkc.lsdka.a.a_2 progressListener) {
        this.owner = owner;
        this.file = file;
        this.totalSize = totalSize;
        this.resumeOffset = resumeOffset;
        this.progressListener = progressListener;
    }

    @Override
    public void a(BaseValueSource bodySource) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = bodySource.openStream();
            // Appends to the partially downloaded file
            out = new com.calroto.sdk.lsdka.lsdki.lsdkc.a(new FileOutputStream(this.file, true), this.totalSize, this.resumeOffset, new DownloadProgressListener(this));
            // A zero offset logs a fresh download of the part's full size. Any other offset logs a
            // resume, such as "resuming download from 4096 of 10000 bytes". Either message is
            // built only when j.a(2) returns true.
            if (this.resumeOffset == 0) {
                if (com.calroto.sdk.lsdka.lsdkk.j.a(2)) {
                    com.calroto.sdk.lsdka.lsdkk.j.a(com.calroto.sdk.lsdka.lsdkc.lsdka.b.ˊ(), "MessagePart " + this.owner.part.getId() + " downloading " + this.owner.part.getSize() + " bytes");
                }
            } else if (com.calroto.sdk.lsdka.lsdkk.j.a(2)) {
                com.calroto.sdk.lsdka.lsdkk.j.a(com.calroto.sdk.lsdka.lsdkc.lsdka.b.ˊ(), "MessagePart " + this.owner.part.getId() + " resuming download from " + this.resumeOffset + " of " + this.owner.part.getSize() + " bytes");
            }
            // An IOException from the copy still reaches the caller, after the finally block has
            // closed both streams.
            StreamCopier.copy(in, out, new byte[32768]);
        } finally {
            // Each stream is closed in its own try, so an error closing the input still lets the
            // output close. Close errors are logged when j.a(6) allows and are never rethrown.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    if (com.calroto.sdk.lsdka.lsdkk.j.a(6)) {
                        com.calroto.sdk.lsdka.lsdkk.j.c(com.calroto.sdk.lsdka.lsdkc.lsdka.b.ˊ(), e.getMessage(), e);
                    }
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e2) {
                    if (com.calroto.sdk.lsdka.lsdkk.j.a(6)) {
                        com.calroto.sdk.lsdka.lsdkk.j.c(com.calroto.sdk.lsdka.lsdkc.lsdka.b.ˊ(), e2.getMessage(), e2);
                    }
                }
            }
        }
    }
}
