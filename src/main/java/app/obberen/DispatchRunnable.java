package app.obberen;

import miveren.hlibs.java.A;
import miveren.hlibs.java.Net;

/**
 * Defers one Net request with arguments captured at construction. Kind 0 uses Net.runRequest and
 * every other value Net.runRequestS.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final String url;
    public final A failure;
    public final boolean followRedirect;
    public final String method;
    public final A success;

    /**
     * Kind is the last constructor parameter, although it is the first field.
     */
    public DispatchRunnable(String url, A failure, boolean followRedirect, String method, A success, int kind) {
        this.kind = kind;
        this.url = url;
        this.failure = failure;
        this.followRedirect = followRedirect;
        this.method = method;
        this.success = success;
    }

    @Override
    public final void run() {
        // kind selects which Net request this task performs
        switch (this.kind) {
            case 0:
                Net.runRequest(this.url, this.failure, this.followRedirect, this.method, this.success);
                break;
            default:
                Net.runRequestS(this.url, this.failure, this.followRedirect, this.method, this.success);
                break;
        }
    }
}
