/*
 * Thin wrapper: Json turns Net's separate failure hook into a null reply, while GET hands Net the
 * callback unchanged.
 */
package miveren.hlibs.android;

import miveren.hlibs.java.A;
import miveren.hlibs.java.Net;

/** Small HTTP front over Net for apps: a JSON POST and a GET, each answered on a worker thread. */
public class Web {
    /** Posts body as JSON to url; the reply text reaches callback, or null when the request fails. */
    public void Json(String url, String body, A<String> callback) {
        // Callers such as JsonCallback treat null as a failed request.
        Net.JSONPost(url, body, callback, () -> callback.a(null));
    }

    /** Gets url; the reply text reaches callback, "" when the request fails. */
    public void GET(String url, A<String> callback) {
        Net.GET(url, callback);
    }
}
