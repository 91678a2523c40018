/*
 * Stand-in for the POS app's HTTPS backend (store.vendor.example, backend.example), its crash
 * report endpoint (crash-reports.example), its update server (updates.example) and the geocoding
 * service that hlibs' Maps asks (maps.googleapis.com) on this machine.
 * It is not the real service: it keeps users, systems, cards and published builds from
 * stubs/data/backend.json in memory, answers the app's JSON requests from that data, keeps the
 * crash reports it is sent, serves each package's update manifests and APK files (the APK's
 * bytes are made from its name and size), and turns coordinates into the address of the nearest
 * of its places (within about 5 km). stubs/hosts and the trust store that
 * the build makes point the app's host names at it.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendStub {
    private static BackendStub running;

    private final HttpsServer server;
    private JSONObject data;
    /** Texts the app sent through sendMessage: {"receiver", "kind", "text"}. */
    public final List<JSONObject> messages = new ArrayList<>();
    /** Crash reports posted to crash-reports.example, as sent. */
    public final List<JSONObject> crashReports = new ArrayList<>();

    /** Starts the stand-in on 127.0.0.1:443 once, with fresh data on every call. */
    public static synchronized BackendStub start() throws Exception {
        if (running == null) {
            running = new BackendStub();
        }
        running.reset();
        return running;
    }

    private BackendStub() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Reloads the data file and forgets what was sent. */
    public synchronized void reset() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/backend.json")), StandardCharsets.UTF_8));
        messages.clear();
        crashReports.clear();
    }

    public synchronized JSONObject card(String id) {
        JSONArray cards = data.optJSONArray("cards");
        for (int i = 0; i < cards.length(); i++) {
            if (cards.optJSONObject(i).optString("id").equals(id)) {
                return cards.optJSONObject(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        if (host.startsWith("updates.example")) {
            serveUpdate(exchange);
            return;
        }
        if (host.startsWith("maps.googleapis.com")) {
            byte[] reply = geocode(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            // This geocoding reply goes out without a Content-Type header, whereas Google serves
            // its replies as JSON.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
            return;
        }
        String reply;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            JSONObject request = new JSONObject(body.toString(StandardCharsets.UTF_8));
            if (String.valueOf(exchange.getRequestHeaders().getFirst("Host")).startsWith("crash-reports.example")) {
                synchronized (this) {
                    crashReports.add(request);
                }
                reply = "{}";
            } else {
                reply = answer(request);
            }
        } catch (Exception e) {
            reply = "{\"status\":0}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(JSONObject request) throws Exception {
        switch (request.optString("apiName")) {
            case "login": {
                JSONObject user = find("users", "username", request.optString("username"));
                if (user == null || !user.optString("password_md5").equalsIgnoreCase(request.optString("password"))) {
                    return new JSONObject().put("status", false).toString();
                }
                return new JSONObject().put("status", true).put("username", user.optString("username"))
                        .put("token", user.optString("token")).toString();
            }
            case "getsystemlist": {
                JSONArray systems = new JSONArray();
                JSONObject user = find("users", "token", request.optString("token"));
                if (user != null) {
                    JSONArray keys = user.optJSONArray("systems");
                    for (int i = 0; i < keys.length(); i++) {
                        systems.put(find("systems", "key", keys.optString(i)));
                    }
                }
                return systems.toString();
            }
            case "getCardInfo": {
                JSONObject card = checkedCard(request.optJSONArray("params"));
                if (card == null) {
                    return new JSONObject().put("status", 2).toString();
                }
                return new JSONObject().put("status", 1).put("name", card.optString("name"))
                        .put("phone", card.optString("phone")).put("balance", card.optLong("balance")).toString();
            }
            case "cardPayment": {
                JSONObject user = find("users", "token", request.optString("token"));
                JSONArray params = request.optJSONArray("params");
                JSONObject card = checkedCard(params);
                String systemKey = request.optString("systemKey");
                if (user == null || card == null || !contains(user.optJSONArray("systems"), systemKey)
                        || !user.optString("username").equals(params.optString(2))) {
                    return new JSONObject().put("status", 2).toString();
                }
                long amount = params.optLong(3);
                if (amount <= 0 || card.optLong("balance") < amount) {
                    return new JSONObject().put("status", 0).toString();
                }
                card.put("balance", card.optLong("balance") - amount);
                return new JSONObject().put("status", 1).put("phone", card.optString("phone"))
                        .put("vendor", find("systems", "key", systemKey).optString("name")).toString();
            }
            case "sendMessage":
                messages.add(new JSONObject().put("receiver", request.optString("receiver"))
                        .put("kind", request.optInt("kind")).put("text", request.optString("text")));
                return new JSONObject().put("status", 1).toString();
            default:
                return new JSONObject().put("status", 0).put("error", "unknown apiName").toString();
        }
    }

    /** Set by a test to make APK downloads fail (503). */
    public volatile boolean breakDownloads;

    /**
     * /public_apps/PKG/apk/manifest.json and /apps/PKG/manifest-beta.json give the published and
     * the beta build; /public_apps/PKG/apk/SRC and /apps/PKG/app-beta.apk give their files, from
     * a Range offset when one is asked. /public_apps/?PKG gives the published build's versionCode,
     * versionName and apkName, and /public_apps/fdroid/repo/SRC its file.
     */
    private void serveUpdate(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String[] parts = path.split("/");
        String file = parts[parts.length - 1];
        JSONObject update = null;
        synchronized (this) {
            JSONObject updates = data.optJSONObject("updates");
            if (query != null) {
                update = updates.optJSONObject(query);
            } else if (path.contains("/fdroid/repo/")) {
                for (java.util.Iterator<String> names = updates.keys(); names.hasNext(); ) {
                    JSONObject published = updates.optJSONObject(names.next());
                    if (published.optString("src").equals(file)) {
                        update = published;
                    }
                }
            } else if (parts.length > 2) {
                update = updates.optJSONObject(parts[2]);
            }
        }
        byte[] body = null;
        int status = 200;
        boolean apkFile = false;
        if (update != null && query != null) {
            body = new JSONObject(java.util.Map.of("versionCode", update.optLong("build"), "versionName", update.optString("version"),
                    "apkName", update.optString("src"))).toString().getBytes(StandardCharsets.UTF_8);
        } else if (update != null && file.equals("manifest.json")) {
            body = update.toString().getBytes(StandardCharsets.UTF_8);
        } else if (update != null && file.equals("manifest-beta.json")) {
            body = update.optJSONObject("beta").toString().getBytes(StandardCharsets.UTF_8);
        } else if (update != null && (file.equals(update.optString("src")) || file.equals("app-beta.apk"))) {
            body = apk(file, file.equals("app-beta.apk") ? update.optJSONObject("beta").optInt("size") : update.optInt("size"));
            apkFile = true;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null) {
                int from = Integer.parseInt(range.replaceAll("\\D", ""));
                body = java.util.Arrays.copyOfRange(body, Math.min(from, body.length), body.length);
                status = 206;
            }
        }
        if (body == null || (breakDownloads && apkFile)) {
            exchange.sendResponseHeaders(body == null ? 404 : 503, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        } catch (IOException ignored) {
        }
        exchange.close();
    }

    private static final String[] ADDRESS_PARTS = {"street_number", "route", "sublocality_level_4", "sublocality_level_1",
            "administrative_area_level_2", "administrative_area_level_1", "country"};

    /** A reverse-geocoding reply in the shape of Google's for the query's latlng. */
    private synchronized String geocode(String query) {
        JSONArray results = new JSONArray();
        try {
            // Only the latlng parameter is read. Google's Geocoding API refuses a request that
            // lacks a valid key and honours parameters such as language and result_type, but this
            // stub ignores every other part of the query.
            String[] latlng = query.replaceAll(".*latlng=([^&]*).*", "$1").split(",");
            double lat = Double.parseDouble(latlng[0]);
            double lng = Double.parseDouble(latlng[1]);
            JSONArray places = data.optJSONArray("places");
            JSONObject nearest = null;
            // Google returns the addresses found at the point, often several. This stub returns at
            // most one: the nearest place whose plain degree distance is under 0.05. For example,
            // a place 0.03 degrees north and 0.04 east gives hypot 0.05, which is not below the
            // limit, so the reply is ZERO_RESULTS.
            double best = 0.05;
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.optJSONObject(i);
                double distance = Math.hypot(place.optDouble("lat") - lat, place.optDouble("lng") - lng);
                if (distance < best) {
                    best = distance;
                    nearest = place;
                }
            }
            if (nearest != null) {
                JSONArray components = new JSONArray();
                StringBuilder formatted = new StringBuilder();
                for (String part : ADDRESS_PARTS) {
                    if (!nearest.has(part)) {
                        continue;
                    }
                    // Each component carries only long_name and one type. Google's components also
                    // have short_name and usually several types, and its results also carry
                    // geometry, place_id and types, none of which appear here.
                    components.put(new JSONObject().put("long_name", nearest.optString(part)).put("types", new JSONArray().put(part)));
                    formatted.append(formatted.length() == 0 ? "" : ", ").append(nearest.optString(part));
                }
                results.put(new JSONObject().put("address_components", components).put("formatted_address", formatted.toString()));
            }
            return new JSONObject().put("results", results).put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS").toString();
        } catch (Exception e) {
            return "{\"results\":[],\"status\":\"INVALID_REQUEST\"}";
        }
    }

    /** An APK file's bytes, made from its name and size. */
    public static byte[] apk(String name, int size) {
        byte[] bytes = new byte[size];
        int seed = name.hashCode();
        for (int i = 0; i < size; i++) {
            seed = seed * 1103515245 + 12345;
            bytes[i] = (byte) (seed >>> 16);
        }
        return bytes;
    }

    /** The card whose id and secret block match the request's first two params, or null. */
    private JSONObject checkedCard(JSONArray params) {
        if (params == null) {
            return null;
        }
        JSONObject card = card(params.optString(0));
        return card != null && card.optString("secret").equalsIgnoreCase(params.optString(1)) ? card : null;
    }

    private JSONObject find(String table, String key, String value) {
        JSONArray rows = data.optJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.optJSONObject(i).optString(key).equals(value)) {
                return rows.optJSONObject(i);
            }
        }
        return null;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }
}
