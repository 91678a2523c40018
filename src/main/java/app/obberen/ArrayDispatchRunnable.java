package app.obberen;

import miveren.hlibs.java.A;
import miveren.hlibs.java.A1;
import miveren.hlibs.java.Net;

/**
 * Defers one Net form call. Kind 0 uses Net.g and any other value Net.l. The params array is kept
 * by reference, so changes made to it before run executes are seen by the call.
 */
public final class ArrayDispatchRunnable implements Runnable {
    public final int kind;
    public final String[][] params;
    public final String url;
    public final Runnable onComplete;
    public final A1 progressCallback;
    public final A resultCallback;

    public ArrayDispatchRunnable(String[][] params, String url, Runnable onComplete, A1 progressCallback, A resultCallback, int kind) {
        this.kind = kind;
        this.params = params;
        this.url = url;
        this.onComplete = onComplete;
        this.progressCallback = progressCallback;
        this.resultCallback = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // kind selects which Net form request this task performs
        switch (this.kind) {
            case 0:
                Net.g(this.params, this.url, this.onComplete, this.progressCallback, this.resultCallback);
                break;
            default:
                Net.l(this.params, this.url, this.onComplete, this.progressCallback, this.resultCallback);
                break;
        }
    }
}
