package app.obberen;

import miveren.hlibs.java.A2;
import miveren.hlibs.java.Net;

import java.io.FileOutputStream;

/**
 * Defers one Net streaming call with arguments fixed at construction. Kind 0 goes to Net.n and
 * every other value to Net.v.
 */
public final class StreamTaskRunnable implements Runnable {
    public final int kind;
    public final String url;
    public final String data;
    public final FileOutputStream outputStream;
    public final A2 progressCallback;
    public final Runnable onDone;

    public StreamTaskRunnable(String url, String data, FileOutputStream outputStream, A2 progressCallback, Runnable onDone, int kind) {
        this.kind = kind;
        this.url = url;
        this.data = data;
        this.outputStream = outputStream;
        this.progressCallback = progressCallback;
        this.onDone = onDone;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // kind selects which Net transfer this task performs
        switch (this.kind) {
            case 0:
                Net.n(this.url, this.data, this.outputStream, this.progressCallback, this.onDone);
                break;
            // Any kind other than 0 ends up here, so no kind value is rejected.
            default:
                Net.v(this.url, this.data, this.outputStream, this.progressCallback, this.onDone);
                break;
        }
    }
}
