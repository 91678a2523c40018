package app.obberen;

import miveren.hlibs.java.A2;
import miveren.hlibs.java.Net;

import java.io.FileOutputStream;

/**
 * Defers one Net streaming call with arguments fixed at construction. Kind 0 goes to Net.runGetFileS
 * and every other value to Net.runGetFile.
 */
public final class StreamTaskRunnable implements Runnable {
    public final int kind;
    public final String url;
    public final String path;
    public final FileOutputStream outputStream;
    public final A2 progressCallback;
    public final Runnable failure;

    public StreamTaskRunnable(String url, String path, FileOutputStream outputStream, A2 progressCallback, Runnable failure, int kind) {
        this.kind = kind;
        this.url = url;
        this.path = path;
        this.outputStream = outputStream;
        this.progressCallback = progressCallback;
        this.failure = failure;
    }

    @Override
    public final void run() {
        // kind selects which Net transfer this task performs
        switch (this.kind) {
            case 0:
                Net.runGetFileS(this.url, this.path, this.outputStream, this.progressCallback, this.failure);
                break;
            // Any kind other than 0 ends up here, so no kind value is rejected.
            default:
                Net.runGetFile(this.url, this.path, this.outputStream, this.progressCallback, this.failure);
                break;
        }
    }
}
