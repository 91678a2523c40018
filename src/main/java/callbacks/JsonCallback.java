/*
 * Bridges Web's string reply to MainActivityHandler: the reply text is parsed according to kind,
 * and the result, whatever it is, is delivered through Ui.r.
 */
package callbacks;

import app.pos.main.MainActivityHandler;

import miveren.hlibs.android.helper.Ui;
import miveren.hlibs.java.A;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a backend reply for MainActivityHandler on the main thread: kind 1 expects a JSON array,
 * kind 2 a JSON object. A failed request or a reply of another shape is handed on as null.
 */
public final class JsonCallback implements A<String> {
    private final MainActivityHandler handler;
    private final int kind;

    public JsonCallback(MainActivityHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void a(String reply) {
        Object parsed = null;
        try {
            if (reply != null) {
                // Any kind other than 1 parses as an object; a malformed reply throws, and the
                // catch leaves parsed null.
                parsed = kind == 1 ? new JSONArray(reply) : new JSONObject(reply);
            }
        } catch (Exception ignored) {
        }
        // The lambda needs an effectively final copy, since parsed is reassigned above.
        Object result = parsed;
        Ui.r(() -> handler.a(result));
    }
}
