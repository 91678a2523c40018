package app.obberen;

import miveren.hlibs.java.A1;
import miveren.hlibs.java.A2;
import miveren.hlibs.java.Net;

/**
 * Adapts the three-argument A2 callback to a Net progress handler that reports to an A1 callback.
 * Every progress report goes through Net.reportProgress, so kind is accepted but chooses nothing.
 */
public final class CallbackAdapter implements A2 {
    public final A1 callback;

    public CallbackAdapter(int kind, A1 callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Object value, Object size, Object finished) {
        // The arguments must be an Integer, a Long and a Boolean in that order, or the cast
        // throws ClassCastException.
        Net.reportProgress(this.callback, (Integer) value, (Long) size, (Boolean) finished);
    }
}
