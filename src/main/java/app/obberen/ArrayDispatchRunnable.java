package app.obberen;

import miveren.hlibs.java.A;
import miveren.hlibs.java.A1;
import miveren.hlibs.java.Net;

/**
 * Defers one Net form call. Kind 0 uses Net.runPostForm and any other value Net.runPostFormS. The params array is kept
 * by reference, so changes made to it before run executes are seen by the call.
 */
public final class ArrayDispatchRunnable implements Runnable {
    public final int kind;
    public final String[][] params;
    public final String url;
    public final Runnable fail;
    public final A1 callback;
    public final A success;

    public ArrayDispatchRunnable(String[][] params, String url, Runnable fail, A1 callback, A success, int kind) {
        this.kind = kind;
        this.params = params;
        this.url = url;
        this.fail = fail;
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run() {
        // kind selects which Net form request this task performs
        switch (this.kind) {
            case 0:
                Net.runPostForm(this.params, this.url, this.fail, this.callback, this.success);
                break;
            default:
                Net.runPostFormS(this.params, this.url, this.fail, this.callback, this.success);
                break;
        }
    }
}
