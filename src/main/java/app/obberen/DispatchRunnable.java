package app.obberen;

import miveren.hlibs.java.A;
import miveren.hlibs.java.Net;

/**
 * Defers one Net request with arguments captured at construction. Kind 0 uses Net.o and every
 * other value Net.h.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final String url;
    public final A callback;
    public final boolean flag;
    public final String payload;
    public final A errorCallback;

    /**
     * Kind is the last constructor parameter, although it is the first field.
     */
    public DispatchRunnable(String url, A callback, boolean flag, String payload, A errorCallback, int kind) {
        this.kind = kind;
        this.url = url;
        this.callback = callback;
        this.flag = flag;
        this.payload = payload;
        this.errorCallback = errorCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // kind selects which Net request this task performs
        switch (this.kind) {
            case 0:
                Net.o(this.url, this.callback, this.flag, this.payload, this.errorCallback);
                break;
            default:
                Net.h(this.url, this.callback, this.flag, this.payload, this.errorCallback);
                break;
        }
    }
}
