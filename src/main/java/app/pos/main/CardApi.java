/*
 * Builds a JSON request carrying the API name, the stored login token, the chosen system key and
 * the caller's parameters, and posts it to BACKEND through Web.Json. JsonCallback kind 2 then
 * hands the handler a JSONObject, or null when the request fails or the reply is not an object.
 */
package app.pos.main;

import callbacks.JsonCallback;

import config.ConfigManager;

import miveren.hlibs.android.Web;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The backend's card calls, posted like the system-list request with the login token and the chosen system. */
public final class CardApi {
    public static final String BACKEND = "https://backend.example";

    private CardApi() {
    }

    /** Posts {"apiName", "token", "systemKey", "params"}; the reply object (or null) reaches handler. */
    public static void call(String apiName, ConfigManager config, JSONArray params, MainActivityHandler handler) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("apiName", apiName);
        // Before login or system choice these are ConfigManager's empty defaults, and the request
        // is still sent.
        request.put("token", config.getToken());
        request.put("systemKey", config.getSystemKey());
        request.put("params", params);
        new Web().Json(BACKEND, request.toString(), new JsonCallback(handler, 2));
    }
}
