/*
 * Builds a sendMessage request with receiver, kind and text and posts it synchronously to the
 * backend address from CardApi. The reply is not read, so callers get no result or error back.
 */
package messaging;

import android.util.Log;

import app.pos.main.CardApi;

import miveren.hlibs.java.Net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one text through the backend to a receiver: a customer's phone number or a staff account
 * name. Runs the request on the calling thread, so it is started on a thread of its own.
 */
public final class MessageTask implements Runnable {
    private final String receiver;
    private final int kind;
    private final String text;

    public MessageTask(String receiver, int kind, String text) {
        this.receiver = receiver;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            JSONObject request = new JSONObject();
            request.put("apiName", "sendMessage");
            request.put("receiver", receiver);
            request.put("kind", kind);
            request.put("text", text);
            // Blocks until the post finishes, which is why run must not be called on the main
            // thread.
            Net.JSONPostSync(CardApi.BACKEND, request.toString());
        } catch (JSONException e) {
            Log.w("MessageTask", e);
        }
    }
}
