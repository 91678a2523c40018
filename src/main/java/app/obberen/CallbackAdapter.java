package app.obberen;

import miveren.hlibs.java.A1;
import miveren.hlibs.java.A2;
import miveren.hlibs.java.Net;

/**
 * Adapts the three-argument A2 callback to a Net progress handler that reports to an A1 callback.
 * Kind 0 uses Net.s, kind 1 Net.p, and any other kind Net.u.
 */
public final class CallbackAdapter implements A2 {
    public final int kind;
    public final A1 callback;

    public CallbackAdapter(int kind, A1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // miveren.hlibs.java.A2
    public final void a(Object value, Object size, Object finished) {
        int kind = this.kind;
        A1 callback = this.callback;
        // kind selects which Net handler receives the progress values
        switch (kind) {
            case 0:
                // The arguments must be an Integer, a Long and a Boolean in that order, or the
                // cast throws ClassCastException.
                Net.s(callback, (Integer) value, (Long) size, (Boolean) finished);
                break;
            case 1:
                Net.p(callback, (Integer) value, (Long) size, (Boolean) finished);
                break;
            default:
                Net.u(callback, (Integer) value, (Long) size, (Boolean) finished);
                break;
        }
    }
}
