/*
 * Sends HTTP and HTTPS requests (form posts, JSON and raw bodies, GET, HEAD and DELETE requests,
 * and file downloads) over HttpURLConnection, and either returns the response body as a string or
 * hands it to callbacks. The asynchronous request methods start a new Thread that runs one of the
 * run* workers, so their callbacks fire on that background thread. The blocking ones return "" on
 * failure. Each worker reads some of the class-wide static settings (user agent, timeout, Host
 * override, referer, cookie jar, bearer token, cancel flag) when it builds its request, so
 * changing one affects every later request from any thread. Links may lack a scheme: getRealLink
 * rewrites them, and isSecureLink chooses between the HTTPS workers, most of which try to install
 * a TLS 1.3 socket factory, and the plain ones.
 */
package miveren.hlibs.java;

import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class Net {
    /**
     * Bearer token for the Authorization header; when it is empty, no header is sent. Only
     * runRequest, runRequestS and runRequestWithBuilder read it, so withAuthorization affects
     * every later request of those three kinds and no others.
     */
    private static String AUTH_BEARER = "";
    /**
     * Size in bytes of each read in the download loops, so the cancel flag and the progress are
     * checked once per chunk of at most 16384 bytes.
     */
    public static final int BUFFER_LENGTH = 16384;
    /**
     * User-Agent value, changed by setUserAgent. It is set on each connection the request methods
     * open, except the replacement connection the download workers open after a 302.
     */
    private static String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 2.3; en-us; LG-P930 Build/GRJ90) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
    /**
     * Cancel flag shared by all downloads. getFile and getFileS reset it to false as they start,
     * and setting it to true makes each running download loop stop before writing its next chunk,
     * delete the file at path when one is given, and run its error callback.
     */
    public static Boolean iscancel_getfile = Boolean.FALSE;
    /**
     * Host header override. When it is empty, the requests that set Host derive it from their own
     * link with getHost. The download workers and the blocking form posts never set Host.
     */
    public static String HOST = "";
    /**
     * Read and connect timeout in milliseconds for the requests that use it. setTIMEOUT changes it
     * for all later requests and resetTIMEOUT restores 10000. runJSend, the form posts and the
     * downloads use fixed values or none.
     */
    private static int TIMEOUT = 10000;
    /**
     * When true, the GET-style requests, the form posts and the downloads send COOKIES as the
     * Cookie header, and all of these except the downloads replace COOKIES with the first
     * Set-Cookie value of the response.
     */
    public static boolean enable_cookies = false;
    /**
     * Single-cookie jar holding a "name=value" string, filled by the Set-Cookie parsing in the
     * workers and sent back verbatim.
     */
    public static String COOKIES = "";
    /**
     * When true, the GET-style requests and the form posts add "X-Requested-With: XMLHttpRequest".
     * runJSONPost, JSONPostSync, runRaw and runRawPost add that header regardless of this flag,
     * and runJSend never adds it.
     */
    public static boolean force_X = false;
    /**
     * Referer header value; when it is empty, no header is sent. Only the GET-style requests and
     * the form posts read it.
     */
    public static String REFERER = "";

    /**
     * Downloads link into the file at path on a new thread, after rewriting a scheme-less link.
     * The adapter lambda drops the byte count, so callback receives only the percent and whether
     * the total size is known. errorcallback runs on an I/O error or on cancel.
     */
    public static void DOWNLOAD(String link, String path, A1<Integer, Boolean> callback, Runnable errorcallback) {
        String link2 = getRealLink(link);
        if (isSecureLink(link2)) {
            getFileS(link2, path, (percent, size, hasTotal) -> callback.a(percent, hasTotal), errorcallback);
        } else {
            getFile(link2, path, callback, errorcallback);
        }
    }

    /**
     * Asynchronous GET whose only outcome is success. Any status outside 200 to 300, and any
     * failure, calls success with "", so an empty body and a failure look the same to the caller.
     * follow_redirect is false here.
     */
    public static void GET(String link, A<String> success) {
        String link2 = getRealLink(link);
        if (isSecureLink(link2)) {
            // The failure lambda ignores the status code it receives and reports an empty body
            // instead.
            getStringGETS(link2, success, code -> success.a(""));
        } else {
            getStringGET(link2, success, code -> success.a(""));
        }
    }

    /**
     * POSTs data as JSON on a new thread through runJSend. The failure runnable runs when no
     * connection can be opened, when the server answers with an error status, or when I/O fails.
     */
    public static void JPOST(String url, String data, A<String> success, Runnable fucked) {
        JSend(url, "POST", data, success, fucked);
    }

    /**
     * Same as the JSON POST but with the PUT method. The empty runnable means failures are
     * silently dropped.
     */
    public static void JPUT(String url, String data, A<String> success) {
        JSend(url, "PUT", data, success, () -> {
        });
    }

    /**
     * Runs runJSONPost on a new thread. Unlike the JSend path, an error status delivers the
     * server's error body to success rather than calling fail.
     */
    public static void JSONPost(String link, String data, A<String> success, Runnable fail) {
        new Thread(() -> runJSONPost(link, data, fail, success)).start();
    }

    /**
     * Blocking JSON POST on the calling thread. It returns the response body, the error body when
     * a non-200 status makes getInputStream throw, or "" on any exception. A malformed link leaves
     * url null, so openConnection throws and the result is "".
     */
    public static String JSONPostSync(String link, String data) {
        try {
            URL url = null;
            try {
                url = new URL(link);
            } catch (MalformedURLException e) {
            }
            // The body is encoded once, so that Content-Length counts UTF-8 bytes rather than
            // characters: "é" is one char but two bytes.
            byte[] outputInBytes = data.getBytes("UTF-8");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(TIMEOUT);
            connection.setConnectTimeout(TIMEOUT);
            // setFollowRedirects is static and changes the default for every HttpURLConnection
            // created afterwards in the process, not only for this one.
            HttpURLConnection.setFollowRedirects(true);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", USER_AGENT);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("Content-Length", String.valueOf(outputInBytes.length));
            // The Host header is set inside its own try, so a failure while deriving it is printed
            // and the request still goes out without it.
            try {
                connection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
                if (!HOST.equals("")) {
                    connection.setRequestProperty("Host", HOST);
                } else {
                    connection.setRequestProperty("Host", getHost(link));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every setRequestProperty call must come before getOutputStream, because opening the
            // output stream connects and sends the headers.
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            os.write(outputInBytes);
            os.close();
            InputStream responseStream = null;
            try {
                // getInputStream throws for error statuses, and then the server's error body is
                // read instead. If the status is 200 and the stream still failed, responseStream
                // stays null, and the reader below throws into the catch that returns "".
                responseStream = connection.getInputStream();
            } catch (IOException e) {
                if (connection.getResponseCode() != 200) {
                    responseStream = connection.getErrorStream();
                }
            }
            StringBuilder rcontent = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            // Lines are appended without separators, so line breaks in the body are lost: "a\nb"
            // becomes "ab".
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                rcontent.append(line);
            }
            reader.close();
            return rcontent.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs runJSend on a new thread. mode becomes the HTTP method, as "POST" for JPOST and "PUT"
     * for JPUT.
     */
    private static void JSend(String link, String mode, String data, A<String> success, Runnable fail) {
        new Thread(() -> runJSend(data, link, fail, mode, success)).start();
    }

    /**
     * Form POST of name/value pairs on a new thread, after rewriting a scheme-less link. Failures
     * call callback with "", through the three-argument getString/getStringS overloads.
     */
    public static void POST(String link, String[][] data, A<String> callback) {
        String link2 = getRealLink(link);
        if (isSecureLink(link2)) {
            getStringS(link2, data, callback);
        } else {
            getString(link2, data, callback);
        }
    }

    /**
     * Sends data with any method and content type on a new thread through runRaw. success receives
     * the body and the status code, and fail is handed 400 on failure.
     */
    public static void Raw(String link, String method, String data, String contentType, A1<String, Integer> success, A<Integer> fail) {
        new Thread(() -> runRaw(data, link, fail, contentType, method, success)).start();
    }

    /**
     * POSTs data with the given content type on a new thread through runRawPost, which applies the
     * 200 to 300 status check before calling the success callback.
     */
    public static void RawPost(String link, String data, String contentType, A1<String, Integer> callback, A<Integer> failfuck) {
        new Thread(() -> runRawPost(data, link, failfuck, contentType, callback)).start();
    }

    /**
     * Posts data and reports the outcome by status. A status from 200 through 300 passes the body
     * and the code to callback. Any other status passes just the code to the failure callback,
     * without reading the error body. A failure before any status is read reports 400.
     */
    public static void runRawPost(String data, String link, A<Integer> failfuck, String contentType, A1<String, Integer> callback) {
        InputStream responseStream = null;
        byte[] outputInBytes = null;
        try {
            outputInBytes = data.getBytes("UTF-8");
        } catch (Exception e) {
        }
        // Stays 400 when the request fails before a status is read, for example when writing the
        // body throws on a refused connection.
        int code = 400;
        try {
            URL url = null;
            try {
                url = new URL(link);
            } catch (MalformedURLException e) {
            }
            HttpURLConnection connection;
            try {
                // A malformed link leaves url null, so this throws and the failure callback gets
                // 400 at once.
                connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(TIMEOUT);
                connection.setConnectTimeout(TIMEOUT);
            } catch (Exception e) {
                failfuck.a(400);
                return;
            }
            HttpURLConnection.setFollowRedirects(true);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", USER_AGENT);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("Content-Length", String.valueOf(outputInBytes.length));
            try {
                connection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
                if (!HOST.equals("")) {
                    connection.setRequestProperty("Host", HOST);
                } else {
                    connection.setRequestProperty("Host", getHost(link));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            os.write(outputInBytes);
            os.close();
            // The status is read before getInputStream, so code holds the real value even when
            // getInputStream throws for an error status.
            code = connection.getResponseCode();
            try {
                responseStream = connection.getInputStream();
            } catch (IOException e) {
            }
            // Both ends are inclusive, so 200 and 300 succeed while 199 and 301 fail. For example,
            // a 404 calls the failure callback with 404 and never reads the body.
            if (code < 200 || code > 300) {
                if (failfuck != null) {
                    failfuck.a(code);
                }
                return;
            }
            StringBuilder rcontent = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                rcontent.append(line);
            }
            reader.close();
            if (callback != null) {
                callback.a(rcontent.toString(), code);
            }
            return;
        } catch (Exception e) {
        }
        if (failfuck != null) {
            failfuck.a(code);
        }
    }

    /**
     * Sends data as JSON with the HTTP method in mode. callback receives the body only when
     * getInputStream succeeds. fail runs when the link cannot be opened, when the status makes
     * getInputStream throw, or on an IOException. Cookies, Referer and TIMEOUT are not used.
     */
    private static void runJSend(String data, String link, Runnable fail, String mode, A<String> callback) {
        InputStream responseStream = null;
        byte[] outputInBytes = null;
        try {
            outputInBytes = data.getBytes("UTF-8");
        } catch (Exception e) {
        }
        URL url = null;
        try {
            url = new URL(link);
        } catch (MalformedURLException e) {
        }
        HttpURLConnection connection = null;
        try {
            // A malformed link leaves url null, so openConnection throws here and connection stays
            // null, which sends control to fail just below.
            connection = (HttpURLConnection) url.openConnection();
        } catch (Exception e) {
        }
        try {
            if (connection == null) {
                if (fail != null) {
                    fail.run();
                }
                return;
            }
            // This path uses a fixed 4000 ms read timeout instead of TIMEOUT, and sets no connect
            // timeout.
            connection.setReadTimeout(4000);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", USER_AGENT);
            connection.setRequestMethod(mode);
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            // Content-Length counts the UTF-8 bytes encoded above, not the characters of data.
            connection.setRequestProperty("Content-Length", String.valueOf(outputInBytes.length));
            if (!"".equals(HOST)) {
                connection.setRequestProperty("Host", HOST);
            } else {
                connection.setRequestProperty("Host", getHost(link));
            }
            OutputStream os = connection.getOutputStream();
            os.write(outputInBytes);
            try {
                responseStream = connection.getInputStream();
            } catch (IOException e) {
            }
            // A null stream means the server answered with an error status, since the error stream
            // is never read on this path. The error body is therefore dropped and only fail runs.
            if (responseStream == null) {
                if (fail != null) {
                    fail.run();
                }
                return;
            }
            StringBuilder rcontent = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                rcontent.append(line);
            }
            reader.close();
            // The output stream is closed only after the whole response has been read.
            os.close();
            if (callback != null) {
                callback.a(rcontent.toString());
            }
            return;
        } catch (IOException e) {
        }
        if (fail != null) {
            fail.run();
        }
    }

    /**
     * Form POST over HTTPS that chooses between three outcomes. msuccess gets the body when code
     * is 200. Otherwise callback gets the code and the body. fail runs when no connection or
     * response stream is available, or on an IOException. The steps are: build the body, try a TLS
     * 1.3 factory, set the shared headers, send, update the cookie jar, then read and dispatch.
     */
    public static void runPostFormS(String[][] data, String link, Runnable fail, A1<Integer, String> callback, A<String> msuccess) {
        StringBuilder response = new StringBuilder();
        // Builds "name=value&..." from pairs, encoding only the values. For example, {{"a","x
        // y"},{"b","1"}} gives "a=x+y&b=1". Null items and items whose length is not 2 are
        // skipped.
        if (data != null) {
            for (String[] item : data) {
                try {
                    if (item != null && item.length == 2) {
                        response.append(item[0] + "=" + URLEncoder.encode(item[1], "UTF-8") + "&");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Drops the trailing "&". Empty or null data leaves an empty body.
        if (response.length() != 0) {
            response.deleteCharAt(response.length() - 1);
        }
        String requestBody = response.toString();
        InputStream responseStream = null;
        URL url = null;
        try {
            url = new URL(link);
        } catch (MalformedURLException e) {
        }
        HttpsURLConnection connection = null;
        try {
            connection = (HttpsURLConnection) url.openConnection();
        } catch (Exception e) {
        }
        if (connection == null) {
            if (fail != null) {
                fail.run();
            }
            return;
        }
        try {
            // The null arguments to init select the platform's default key and trust managers. If
            // TLSv1.3 is unavailable, the exception is ignored and the connection keeps its
            // default socket factory.
            SSLContext context = SSLContext.getInstance("TLSv1.3");
            context.init(null, null, new SecureRandom());
            connection.setSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
        }
        try {
            // Form posts use a fixed 30000 ms read timeout and no connect timeout.
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", USER_AGENT);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Length", String.valueOf(requestBody.length()));
            if (!REFERER.equals("")) {
                connection.setRequestProperty("Referer", REFERER);
            }
            if (force_X) {
                connection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
            }
            if (enable_cookies) {
                connection.setRequestProperty("Cookie", COOKIES);
            }
            if (!"".equals(HOST)) {
                connection.setRequestProperty("Host", HOST);
            } else {
                connection.setRequestProperty("Host", getHost(link));
            }
            OutputStream os = null;
            // With an empty body no output stream is opened, so the POST is sent with no body
            // bytes.
            if (requestBody.length() > 0) {
                os = connection.getOutputStream();
                os.write(requestBody.getBytes());
            }
            // code stays 200 whenever getInputStream succeeds, whatever the real status, so a 201
            // reply still goes to msuccess. The real code and the error body are read only when
            // callback is non-null. Without a callback, an error status leaves responseStream null
            // and fail runs.
            int code = 200;
            try {
                responseStream = connection.getInputStream();
            } catch (IOException e) {
                if (callback != null) {
                    code = connection.getResponseCode();
                    if (code != 200) {
                        responseStream = connection.getErrorStream();
                    }
                }
            }
            Map<String, List<String>> headers = connection.getHeaderFields();
            // Keep the first session cookie the server sets
            if (enable_cookies) {
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    if (entry.getKey() != null && entry.getKey().equals("Set-Cookie")) {
                        // The value list is turned into its string form and cut at the first ";".
                        // For example, ["sid=abc; Path=/", "t=1"] becomes "[sid=abc; Path=/,
                        // t=1]", then "[sid=abc", then "sid=abc". The key must match "Set-Cookie"
                        // exactly, including case.
                        COOKIES = entry.getValue().toString().split(";")[0].replace("[", "");
                        break;
                    }
                }
            }
            if (responseStream == null) {
                if (fail != null) {
                    fail.run();
                }
                return;
            }
            StringBuilder rcontent = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                rcontent.append(line);
            }
            reader.close();
            if (os != null) {
                os.close();
            }
            // msuccess has priority: when it is set and code is 200, callback is not called, even
            // though it would receive the same body.
            if (msuccess != null && code == 200) {
                msuccess.a(rcontent.toString());
                return;
            }
            if (callback != null) {
                callback.a(code, rcontent.toString());
            }
            return;
        } catch (IOException e) {
        }
        if (fail != null) {
            fail.run();
        }
    }

    /**
     * The path is null, so output goes only to the given stream and nothing is resumed.
     */
    public static void getFile(FileOutputStream fileOutputStream, String url, A1<Integer, Boolean> callback, Runnable runnable) {
        // The adapter lambda drops the byte count, so callback sees only the percent and whether
        // the total size is known.
        getFile(fileOutputStream, url, (String) null, (percent, size, hasTotal) -> callback.a(percent, hasTotal), runnable);
    }

    /**
     * No stream is supplied; the file goes to path.
     */
    public static void getFileS(String url, String path, A2<Integer, Long, Boolean> itemEvent, Runnable runnable) {
        getFileS((FileOutputStream) null, url, path, itemEvent, runnable);
    }

    private static String getHost(String link) {
        return S.getTo(link.replace("http://", "").replace("https://", ""), "/");
    }

    // Links without a scheme: "://" means https, ":/" means http
    public static String getRealLink(String link) {
        if (link.startsWith("://")) {
            return "https" + link;
        }
        if (!link.startsWith(":/")) {
            return link;
        }
        return "http://" + link.substring(2);
    }

    public static void getString(String link, String[][] data, A<String> callback) {
        // The failure runnable calls callback with "", so failed posts look like empty responses.
        getString(link, data, callback, () -> callback.a(""));
    }

    /**
     * Asynchronous DELETE through runRequest, with redirects not forced. The failure callback
     * receives the status, or 400 when no connection opens.
     */
    public static void getStringDELETE(String link, A<String> callback, A<Integer> fallback) {
        getString(link, "DELETE", false, callback, fallback);
    }

    /**
     * Asynchronous GET without forced redirects. CallbackItem receives the status of a failed
     * request.
     */
    public static void getStringGET(String link, A<String> callback, A<Integer> CallbackItem) {
        getStringGET(link, false, callback, CallbackItem);
    }

    /**
     * HTTPS variant that runs runRequestS, which installs a TLS 1.3 factory when possible.
     */
    public static void getStringGETS(String link, A<String> callback, A<Integer> CallbackItem) {
        getStringGETS(link, false, callback, CallbackItem);
    }

    /**
     * Asynchronous HEAD through runRequest. A HEAD response has no body, so success delivers ""
     * and the status itself is not passed on.
     */
    public static void getStringHEAD(String link, A<String> callback, A<Integer> callbackBlind) {
        getString(link, "HEAD", false, callback, callbackBlind);
    }

    /**
     * HTTPS form post whose failures are reported to callback as "".
     */
    public static void getStringS(String link, String[][] data, A<String> callback) {
        getStringS(link, data, callback, () -> callback.a(""));
    }

    public static String getUserAgent() {
        return USER_AGENT;
    }

    /**
     * Sends a bodyless HTTPS request with the given method and shared headers. callback gets the
     * body for statuses 200 through 300, and callbackBlind gets the status otherwise.
     * callbackBlind gets 400 when no connection opens, and the last known status, 200 by default,
     * on a later exception.
     */
    public static void runRequestS(String link, A<Integer> callbackBlind, boolean follow_Redirect, String method, A<String> callback) {
        int rCode = 200;
        try {
            InputStream mInStream = null;
            URL url = null;
            try {
                url = new URL(link);
            } catch (MalformedURLException e) {
            }
            HttpsURLConnection mCon;
            try {
                mCon = (HttpsURLConnection) url.openConnection();
                mCon.setReadTimeout(TIMEOUT);
                mCon.setConnectTimeout(TIMEOUT);
            } catch (Exception e) {
                if (callbackBlind != null) {
                    callbackBlind.a(400);
                }
                return;
            }
            try {
                SSLContext context = SSLContext.getInstance("TLSv1.3");
                context.init(null, null, new SecureRandom());
                mCon.setSSLSocketFactory(context.getSocketFactory());
            } catch (Exception e) {
            }
            // Passing false changes nothing, so the connection keeps the process-wide default,
            // which other requests here set to true. false therefore does not turn redirects off.
            if (follow_Redirect) {
                HttpURLConnection.setFollowRedirects(true);
                mCon.setInstanceFollowRedirects(true);
            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                try {
                    SSLContext context = SSLContext.getInstance("TLSv1.3");
                    context.init(null, null, new SecureRandom());
                    mCon.setSSLSocketFactory(context.getSocketFactory());
                } catch (Exception e) {
                }
            }
            mCon.setRequestProperty("User-Agent", USER_AGENT);
            mCon.setRequestMethod(method);
            mCon.setRequestProperty("Accept-Charset", "UTF-8");
            if (!AUTH_BEARER.equals("")) {
                mCon.setRequestProperty("Authorization", "Bearer " + AUTH_BEARER);
            }
            try {
                if (!REFERER.equals("")) {
                    mCon.setRequestProperty("Referer", REFERER);
                }
                if (force_X) {
                    mCon.setRequestProperty("X-Requested-With", "XMLHttpRequest");
                }
                if (enable_cookies) {
                    mCon.setRequestProperty("Cookie", COOKIES);
                }
                if (!HOST.equals("")) {
                    mCon.setRequestProperty("Host", HOST);
                } else {
                    mCon.setRequestProperty("Host", getHost(link));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // getResponseCode runs first, so rCode holds the real status even when
                // getInputStream then throws for an error status.
                rCode = mCon.getResponseCode();
                mInStream = mCon.getInputStream();
            } catch (IOException e) {
            }
            if (enable_cookies) {
                Map<String, List<String>> headers = mCon.getHeaderFields();
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    if (entry.getKey() != null && entry.getKey().equals("Set-Cookie")) {
                        COOKIES = entry.getValue().toString().split(";")[0].replace("[", "");
                        break;
                    }
                }
            }
            // Same inclusive 200 to 300 range as in runRawPost. With enable_cookies on, COOKIES is
            // updated above even for rejected responses.
            if (rCode < 200 || rCode > 300) {
                if (callbackBlind != null) {
                    callbackBlind.a(rCode);
                }
                return;
            }
            StringBuilder rcontent = new StringBuilder();
            BufferedReader reader2 = new BufferedReader(new InputStreamReader(mInStream, "UTF-8"));
            while (true) {
                String line2 = reader2.readLine();
                if (line2 == null) {
                    break;
                }
                rcontent.append(line2);
            }
            reader2.close();
            if (callback != null) {
                callback.a(rcontent.toString());
            }
            return;
        } catch (Exception e) {
        }
        // Reached on an exception after the status was read, for example a read error in the
        // middle of a 200 body, so callbackBlind receives 200.
        if (callbackBlind != null) {
            callbackBlind.a(rCode);
        }
    }

    public static boolean isSecureLink(String link) {
        return link.toLowerCase().startsWith("https://") || link.startsWith("://");
    }

    /**
     * Like runRequestS, except that conBuilder can adjust the connection before it is sent and no
     * TLS 1.3 factory is installed. The status handling and the callbacks are the same.
     */
    private static void runRequestWithBuilder(String link, A<Integer> callbackBlind, boolean follow_Redirect, String method, A<HttpURLConnection> conBuilder, A<String> callback) {
        int rCode = 200;
        try {
            InputStream mInStream = null;
            URL url = null;
            try {
                url = new URL(link);
            } catch (MalformedURLException e) {
            }
            HttpsURLConnection mCon;
            try {
                mCon = (HttpsURLConnection) url.openConnection();
                mCon.setReadTimeout(TIMEOUT);
                mCon.setConnectTimeout(TIMEOUT);
            } catch (Exception e) {
                if (callbackBlind != null) {
                    callbackBlind.a(400);
                }
                return;
            }
            if (follow_Redirect) {
                HttpURLConnection.setFollowRedirects(true);
                mCon.setInstanceFollowRedirects(true);
            }
            mCon.setRequestProperty("User-Agent", USER_AGENT);
            mCon.setRequestMethod(method);
            mCon.setRequestProperty("Accept-Charset", "UTF-8");
            if (!AUTH_BEARER.equals("")) {
                mCon.setRequestProperty("Authorization", "Bearer " + AUTH_BEARER);
            }
            // Let the caller customize the connection before it is opened
            conBuilder.a(mCon);
            // These shared settings are applied after conBuilder, so they replace any Referer,
            // X-Requested-With, Cookie or Host header the builder set. The builder can still
            // change the User-Agent, the method, Authorization and the timeouts.
            try {
                if (!REFERER.equals("")) {
                    mCon.setRequestProperty("Referer", REFERER);
                }
                if (force_X) {
                    mCon.setRequestProperty("X-Requested-With", "XMLHttpRequest");
                }
                if (enable_cookies) {
                    mCon.setRequestProperty("Cookie", COOKIES);
                }
                if (!HOST.equals("")) {
                    mCon.setRequestProperty("Host", HOST);
                } else {
                    mCon.setRequestProperty("Host", getHost(link));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                rCode = mCon.getResponseCode();
                mInStream = mCon.getInputStream();
            } catch (IOException e) {
            }
            if (enable_cookies) {
                Map<String, List<String>> headers = mCon.getHeaderFields();
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    if (entry.getKey() != null && entry.getKey().equals("Set-Cookie")) {
                        COOKIES = entry.getValue().toString().split(";")[0].replace("[", "");
                        break;
                    }
                }
            }
            if (rCode < 200 || rCode > 300) {
                if (callbackBlind != null) {
                    callbackBlind.a(rCode);
                }
                return;
            }
            StringBuilder rcontent = new StringBuilder();
            BufferedReader reader2 = new BufferedReader(new InputStreamReader(mInStream, "UTF-8"));
            while (true) {
                String line2 = reader2.readLine();
                if (line2 == null) {
                    break;
                }
                rcontent.append(line2);
            }
            reader2.close();
            if (callback != null) {
                callback.a(rcontent.toString());
            }
            return;
        } catch (Exception e) {
        }
        if (callbackBlind != null) {
            callbackBlind.a(rCode);
        }
    }

    /**
     * Plain-HTTP twin of runPostFormS, without the TLS factory. The body building, the header
     * rules, the cookie update and the choice between msuccess, callback and fail are the same.
     */
    public static void runPostForm(String[][] data, String link, Runnable fail, A1<Integer, String> callback, A<String> msuccess) {
        StringBuilder response = new StringBuilder();
        if (data != null) {
            for (String[] item : data) {
                try {
                    if (item != null && item.length == 2) {
                        response.append(item[0] + "=" + URLEncoder.encode(item[1], "UTF-8") + "&");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (response.length() != 0) {
            response.deleteCharAt(response.length() - 1);
        }
        String requestBody = response.toString();
        InputStream responseStream = null;
        URL url = null;
        try {
            url = new URL(link);
        } catch (MalformedURLException e) {
        }
        HttpURLConnection connection = null;
        try {
            // A malformed link leaves url null, so openConnection throws and connection stays
            // null, which sends control to fail below.
            connection = (HttpURLConnection) url.openConnection();
        } catch (Exception e) {
        }
        try {
            if (connection == null) {
                if (fail != null) {
                    fail.run();
                }
                return;
            }
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", USER_AGENT);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Length", String.valueOf(requestBody.length()));
            if (!REFERER.equals("")) {
                connection.setRequestProperty("Referer", REFERER);
            }
            if (force_X) {
                connection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
            }
            if (enable_cookies) {
                connection.setRequestProperty("Cookie", COOKIES);
            }
            if (!"".equals(HOST)) {
                connection.setRequestProperty("Host", HOST);
            } else {
                connection.setRequestProperty("Host", getHost(link));
            }
            OutputStream os = null;
            if (requestBody.length() > 0) {
                os = connection.getOutputStream();
                os.write(requestBody.getBytes());
            }
            int code = 200;
            try {
                responseStream = connection.getInputStream();
            } catch (IOException e) {
                // As in runPostFormS, the real code and the error body are read only when callback
                // exists, so without one an error status ends in fail.
                if (callback != null) {
                    code = connection.getResponseCode();
                    if (code != 200) {
                        responseStream = connection.getErrorStream();
                    }
                }
            }
            Map<String, List<String>> headers = connection.getHeaderFields();
            if (enable_cookies) {
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    if (entry.getKey() != null && entry.getKey().equals("Set-Cookie")) {
                        COOKIES = entry.getValue().toString().split(";")[0].replace("[", "");
                        break;
                    }
                }
            }
            if (responseStream == null) {
                if (fail != null) {
                    fail.run();
                }
                return;
            }
            StringBuilder rcontent = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                rcontent.append(line);
            }
            reader.close();
            if (os != null) {
                os.close();
            }
            if (msuccess != null && code == 200) {
                msuccess.a(rcontent.toString());
                return;
            }
            if (callback != null) {
                callback.a(code, rcontent.toString());
            }
            return;
        } catch (IOException e) {
        }
        if (fail != null) {
            fail.run();
        }
    }

    /**
     * Downloads link over HTTPS into fos or into the file at path, resuming from an existing file.
     * It reports progress through event as (percent, bytes so far, whether the total size is
     * known) and runs runnable on an IOException or on cancel.
     */
    public static void runGetFileS(String link, String path, FileOutputStream fos, A2<Integer, Long, Boolean> event, Runnable runnable) {
        OutputStream output = null;
        InputStream input = null;
        try {
            HttpsURLConnection connection = (HttpsURLConnection) new URL(link).openConnection();
            try {
                SSLContext context = SSLContext.getInstance("TLSv1.3");
                context.init(null, null, new SecureRandom());
                connection.setSSLSocketFactory(context.getSocketFactory());
            } catch (Exception e) {
            }
            // Asks for an uncompressed body, so that Content-Length and the bytes read describe
            // the same data, which the percent and the Range offset rely on.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("User-Agent", USER_AGENT);
            connection.setRequestProperty("Accept", "*/*");
            if (enable_cookies) {
                connection.setRequestProperty("Cookie", COOKIES);
            }
            long total = 0;
            File pathFile;
            // Resume a partial download from the bytes already on disk
            if (path != null && (pathFile = new File(path)).exists()) {
                // For example, 1000 bytes already on disk send "Range: bytes=1000-", asking only
                // for the rest.
                total = pathFile.length();
                connection.setRequestProperty("Range", "bytes=" + total + "-");
            }
            connection.setInstanceFollowRedirects(true);
            // getResponseCode sends the request. On a 302 a fresh connection to Location replaces
            // it, and the new one carries none of the headers set above (no Range, User-Agent,
            // Accept-Encoding or Cookie). Other statuses fall through unchanged.
            if (connection.getResponseCode() == 302) {
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                connection = (HttpsURLConnection) new URL(location).openConnection();
            }
            // connect is ignored on an already connected connection, and opens the replacement
            // after a 302.
            connection.connect();
            // A server that ignores the Range (200, not 206) sends the whole file, which is then
            // written from the start.
            if (connection.getResponseCode() != 206) {
                total = 0;
            }
            input = new BufferedInputStream(connection.getInputStream());
            // A supplied stream is used as it is and is closed at the end. Otherwise path is
            // truncated for a fresh download and appended to on a resume.
            if (fos != null) {
                output = fos;
            } else if (total == 0) {
                output = new FileOutputStream(path);
            } else {
                output = new FileOutputStream(path, true);
            }
            byte[] data = new byte[BUFFER_LENGTH];
            // Content-Length is the size of this response only, which is the remaining part on a
            // resume, or -1 when unknown. For example, 1000 bytes on disk and a 206 reply of 500
            // give 1500. A fresh download of unknown length gives -1, which turns off percent
            // reporting.
            long totalsize = connection.getContentLength() + total;
            // Equal only when Content-Length is 0: nothing is left to fetch, so a single 100 event
            // is sent and the method returns.
            if (totalsize == total) {
                output.flush();
                output.close();
                input.close();
                event.a(100, total, totalsize > 0);
                return;
            }
            // The first event always reports 0 bytes, even on a resume where part of the file is
            // already on disk.
            event.a(0, 0L, totalsize > 0);
            long lastTime = System.currentTimeMillis();
            int lastpercent = 0;
            while (true) {
                int count = input.read(data, 0, BUFFER_LENGTH);
                if (count <= 0) {
                    break;
                }
                // The flag is checked after a read and before the write, so the chunk just read is
                // dropped. Deleting path also removes the bytes kept from an earlier partial
                // download.
                if (iscancel_getfile) {
                    output.flush();
                    output.close();
                    input.close();
                    if (path != null) {
                        new File(path).delete();
                    }
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }
                total += (long) count;
                // Only changes of percent are reported, and 100 is held back until the loop ends.
                // For example, with totalsize 1500 and total 1250, the percent is 100*1250/1500 =
                // 83. On a resume the first event already starts near the share on disk, about 67
                // here.
                if (totalsize > 0) {
                    int percent = (int) ((100 * total) / totalsize);
                    if (lastpercent != percent) {
                        if (percent != 100) {
                            event.a(percent, total, Boolean.TRUE);
                        }
                        lastpercent = percent;
                    }
                } else if (System.currentTimeMillis() - lastTime > 1000) {
                    event.a(1, total, Boolean.FALSE);
                    lastTime = System.currentTimeMillis();
                }
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
            // The final event carries 100 and the byte count including any resumed part. hasTotal
            // is false when the size was unknown.
            event.a(100, total, totalsize > 0);
        } catch (IOException e) {
            if (runnable != null) {
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception e2) {
                }
                runnable.run();
            }
        }
    }

    /**
     * Plain-HTTP twin of runRequestS, without the TLS factory. Same status range, cookie update
     * and callbacks: 400 when no connection opens, the status for rejected responses, and the last
     * known status after a later exception.
     */
    public static void runRequest(String link, A<Integer> callbackBlind, boolean follow_Redirect, String method, A<String> callback) {
        int rCode = 200;
        try {
            InputStream mInStream = null;
            URL url = null;
            try {
                url = new URL(link);
            } catch (MalformedURLException e) {
            }
            HttpURLConnection mCon;
            try {
                mCon = (HttpURLConnection) url.openConnection();
                mCon.setReadTimeout(TIMEOUT);
                mCon.setConnectTimeout(TIMEOUT);
            } catch (Exception e) {
                if (callbackBlind != null) {
                    callbackBlind.a(400);
                }
                return;
            }
            if (follow_Redirect) {
                HttpURLConnection.setFollowRedirects(true);
                mCon.setInstanceFollowRedirects(true);
            }
            mCon.setRequestProperty("User-Agent", USER_AGENT);
            if (!AUTH_BEARER.equals("")) {
                mCon.setRequestProperty("Authorization", "Bearer " + AUTH_BEARER);
            }
            mCon.setRequestMethod(method);
            mCon.setRequestProperty("Accept-Charset", "UTF-8");
            try {
                if (!REFERER.equals("")) {
                    mCon.setRequestProperty("Referer", REFERER);
                }
                if (force_X) {
                    mCon.setRequestProperty("X-Requested-With", "XMLHttpRequest");
                }
                if (enable_cookies) {
                    mCon.setRequestProperty("Cookie", COOKIES);
                }
                if (!HOST.equals("")) {
                    mCon.setRequestProperty("Host", HOST);
                } else {
                    mCon.setRequestProperty("Host", getHost(link));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                rCode = mCon.getResponseCode();
                mInStream = mCon.getInputStream();
            } catch (IOException e) {
            }
            if (enable_cookies) {
                Map<String, List<String>> headers = mCon.getHeaderFields();
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    if (entry.getKey() != null && entry.getKey().equals("Set-Cookie")) {
                        COOKIES = entry.getValue().toString().split(";")[0].replace("[", "");
                        break;
                    }
                }
            }
            if (rCode < 200 || rCode > 300) {
                if (callbackBlind != null) {
                    callbackBlind.a(rCode);
                }
                return;
            }
            StringBuilder rcontent = new StringBuilder();
            BufferedReader reader2 = new BufferedReader(new InputStreamReader(mInStream, "UTF-8"));
            while (true) {
                String line2 = reader2.readLine();
                if (line2 == null) {
                    break;
                }
                rcontent.append(line2);
            }
            reader2.close();
            if (callback != null) {
                callback.a(rcontent.toString());
            }
            return;
        } catch (Exception e) {
        }
        if (callbackBlind != null) {
            callbackBlind.a(rCode);
        }
    }

    /**
     * Asynchronous body of JSONPost with the same request and reading steps as JSONPostSync.
     * callback gets the body or, for a non-200 status that makes getInputStream throw, the error
     * body. fail runs on a malformed link, on a connection error or on any later exception.
     */
    private static void runJSONPost(String link, String data, Runnable fail, A<String> callback) {
        try {
            URL url = null;
            try {
                url = new URL(link);
            } catch (MalformedURLException e) {
            }
            byte[] postData = data.getBytes("UTF-8");
            HttpURLConnection con;
            try {
                con = (HttpURLConnection) url.openConnection();
                con.setReadTimeout(TIMEOUT);
                con.setConnectTimeout(TIMEOUT);
            } catch (Exception e) {
                fail.run();
                return;
            }
            HttpURLConnection.setFollowRedirects(true);
            con.setInstanceFollowRedirects(true);
            con.setRequestProperty("User-Agent", USER_AGENT);
            con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            con.setRequestMethod("POST");
            con.setRequestProperty("Accept-Charset", "UTF-8");
            con.setRequestProperty("Content-Length", String.valueOf(postData.length));
            try {
                con.setRequestProperty("X-Requested-With", "XMLHttpRequest");
                if (!HOST.equals("")) {
                    con.setRequestProperty("Host", HOST);
                } else {
                    con.setRequestProperty("Host", getHost(link));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            con.setDoOutput(true);
            OutputStream os = con.getOutputStream();
            os.write(postData);
            os.close();
            InputStream responseStream = null;
            try {
                responseStream = con.getInputStream();
            } catch (IOException e) {
                if (con.getResponseCode() != 200) {
                    responseStream = con.getErrorStream();
                }
            }
            StringBuilder rcontent = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                rcontent.append(line);
            }
            reader.close();
            if (callback != null) {
                callback.a(rcontent.toString());
            }
            return;
        } catch (Exception e) {
        }
        if (fail != null) {
            fail.run();
        }
    }

    /**
     * Restores the default timeout of 10000 ms for later requests.
     */
    public static void resetTIMEOUT() {
        TIMEOUT = 10000;
    }

    /**
     * Not validated. HttpURLConnection treats 0 as no timeout, and a negative value makes
     * setReadTimeout throw inside the workers.
     */
    public static void setTIMEOUT(int timeout) {
        TIMEOUT = timeout;
    }

    /**
     * Takes effect for every later request built here, from any thread.
     */
    public static void setUserAgent(String value) {
        USER_AGENT = value;
    }

    /**
     * Sends data with any method and content type. callback gets the body and the code for any
     * status: the code stays 200 when getInputStream succeeds, and otherwise the real code arrives
     * with the error body. failfuck is always handed 400, whatever actually failed.
     */
    private static void runRaw(String data, String link, A<Integer> failfuck, String contentType, String method, A1<String, Integer> callback) {
        InputStream responseStream = null;
        byte[] outputInBytes = null;
        try {
            outputInBytes = data.getBytes("UTF-8");
        } catch (Exception e) {
        }
        try {
            URL url = null;
            try {
                url = new URL(link);
            } catch (MalformedURLException e) {
            }
            HttpURLConnection connection;
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(TIMEOUT);
                connection.setConnectTimeout(TIMEOUT);
            } catch (Exception e) {
                failfuck.a(400);
                return;
            }
            HttpURLConnection.setFollowRedirects(true);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", USER_AGENT);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("Content-Length", String.valueOf(outputInBytes.length));
            try {
                connection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
                if (!HOST.equals("")) {
                    connection.setRequestProperty("Host", HOST);
                } else {
                    connection.setRequestProperty("Host", getHost(link));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            os.write(outputInBytes);
            os.close();
            int code = 200;
            try {
                responseStream = connection.getInputStream();
            } catch (IOException e) {
                // For example, a 404 reaches callback as ("error body", 404), not the failure
                // callback.
                code = connection.getResponseCode();
                if (code != 200) {
                    responseStream = connection.getErrorStream();
                }
            }
            StringBuilder rcontent = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                rcontent.append(line);
            }
            reader.close();
            if (callback != null) {
                callback.a(rcontent.toString(), code);
            }
            return;
        } catch (Exception e) {
        }
        if (failfuck != null) {
            failfuck.a(400);
        }
    }

    public static void testLink(String link, A<Boolean> callback) {
        // GETs link on a new thread and logs the body at warning level under the tag "Network".
        // The failure callback is null, so error statuses and exceptions produce no output.
        getStringGET(link, message -> Log.w("Network", message), null);
    }

    /**
     * Plain-HTTP twin of runGetFileS, without the TLS factory. The resume, 302, cancel and
     * progress rules are the same.
     */
    public static void runGetFile(String link, String path, FileOutputStream fos, A2<Integer, Long, Boolean> event, Runnable runnable) {
        OutputStream output = null;
        InputStream input = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("User-Agent", USER_AGENT);
            connection.setRequestProperty("Accept", "*/*");
            if (enable_cookies) {
                connection.setRequestProperty("Cookie", COOKIES);
            }
            long total = 0;
            File pathFile;
            // Resume a partial download from the bytes already on disk
            if (path != null && (pathFile = new File(path)).exists()) {
                total = pathFile.length();
                connection.setRequestProperty("Range", "bytes=" + total + "-");
            }
            connection.setInstanceFollowRedirects(true);
            // As in runGetFileS, the replacement connection after a 302 is sent without the Range
            // or any other header set above.
            if (connection.getResponseCode() == 302) {
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                connection = (HttpURLConnection) new URL(location).openConnection();
            }
            connection.connect();
            // A server that ignores the Range (200, not 206) sends the whole file, which is then
            // written from the start.
            if (connection.getResponseCode() != 206) {
                total = 0;
            }
            input = new BufferedInputStream(connection.getInputStream());
            if (fos != null) {
                output = fos;
            } else if (total == 0) {
                output = new FileOutputStream(path);
            } else {
                output = new FileOutputStream(path, true);
            }
            byte[] data = new byte[BUFFER_LENGTH];
            // The int length is widened to long before the bytes on disk are added.
            long totalsize = ((long) connection.getContentLength()) + total;
            if (totalsize == total) {
                output.flush();
                output.close();
                input.close();
                event.a(100, total, totalsize > 0);
                return;
            }
            event.a(0, 0L, totalsize > 0);
            long lastTime = System.currentTimeMillis();
            int lastpercent = 0;
            while (true) {
                int count = input.read(data, 0, BUFFER_LENGTH);
                if (count <= 0) {
                    break;
                }
                if (iscancel_getfile) {
                    output.flush();
                    output.close();
                    input.close();
                    if (path != null) {
                        new File(path).delete();
                    }
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }
                total += (long) count;
                if (totalsize > 0) {
                    int percent = (int) ((100 * total) / totalsize);
                    if (lastpercent != percent) {
                        if (percent != 100) {
                            event.a(percent, total, Boolean.TRUE);
                        }
                        lastpercent = percent;
                    }
                } else if (System.currentTimeMillis() - lastTime > 1000) {
                    event.a(1, total, Boolean.FALSE);
                    lastTime = System.currentTimeMillis();
                }
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
            event.a(100, total, totalsize > 0);
        } catch (IOException e) {
            if (runnable != null) {
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception e2) {
                }
                runnable.run();
            }
        }
    }

    public static void withAuthorization(String bearer) {
        // Sets the token sent as "Bearer <token>" by the GET-style workers. An empty string stops
        // the header being sent.
        AUTH_BEARER = bearer;
    }

    public static void JPOST(String url, String data, A<String> success) {
        // Three-argument JPOST. The empty runnable drops every failure.
        JSend(url, "POST", data, success, () -> {
        });
    }

    public static void getFile(String url, String path, A1<Integer, Boolean> callback, Runnable errorcallback) {
        // The adapter lambda drops the byte count, so callback sees only the percent and whether
        // the total size is known.
        getFile((FileOutputStream) null, url, path, (percent, size, hasTotal) -> callback.a(percent, hasTotal), errorcallback);
    }

    public static void getFileS(FileOutputStream mStream, String url, String path, A2<Integer, Long, Boolean> event, Runnable errorcallback) {
        // The flag is reset before the thread starts. A cancel requested earlier does not stop
        // this download, but starting it also clears a cancel meant for a download already
        // running.
        iscancel_getfile = false;
        new Thread(() -> runGetFileS(url, path, mStream, event, errorcallback)).start();
    }

    public static void getString(String link, String[][] data, A<String> success, Runnable failure) {
        // With no code-aware callback, runPostForm never reads the error body, so an error status
        // runs failure and a 200 body goes to success.
        getString(link, data, success, (A1<Integer, String>) null, failure);
    }

    public static void getStringGET(String link, A<String> success) {
        // Neither redirects nor a failure callback are given, so failures produce no call at all.
        getStringGET(link, false, success, (A<Integer>) null);
    }

    public static void getStringGETS(String link, boolean follow_redirect, A<String> success, A<Integer> failure) {
        // GET over runRequestS. follow_redirect only adds redirect following; false leaves the
        // process-wide default.
        getStringS(link, "GET", follow_redirect, success, failure);
    }

    public static void getStringS(String link, String[][] data, A<String> success, Runnable failure) {
        // HTTPS form post without a code-aware callback: success gets 200 bodies, and an error
        // status runs failure.
        getStringS(link, data, success, (A1<Integer, String>) null, failure);
    }

    public static void getFile(String url, String path, A2<Integer, Long, Boolean> event, Runnable errorcallback) {
        // Writes to the file at path, resuming from its current length when it exists.
        getFile((FileOutputStream) null, url, path, event, errorcallback);
    }

    public static void getString(String link, String[][] data, A1<Integer, String> success, Runnable failure) {
        // Passing no plain success callback makes runPostForm hand every body, including 200
        // bodies, to success together with its status code.
        getString(link, data, (A<String>) null, success, failure);
    }

    public static void getStringGET(String url, boolean follow_redirect, A<String> success, A<Integer> failure) {
        // GET over plain HTTP through runRequest.
        getString(url, "GET", follow_redirect, success, failure);
    }

    public static void getStringS(String url, A<HttpURLConnection> conBuilder, String method, boolean autoRedirect, A<String> success, A<Integer> failure) {
        // conBuilder runs on the background thread, before the shared headers are applied.
        new Thread(() -> runRequestWithBuilder(url, failure, autoRedirect, method, conBuilder, success)).start();
    }

    public static void getFile(FileOutputStream mStream, String url, String path, A2<Integer, Long, Boolean> event, Runnable errorcallback) {
        // The flag is reset before the thread starts, with the same effect on other running
        // downloads as in getFileS.
        iscancel_getfile = false;
        new Thread(() -> runGetFile(url, path, mStream, event, errorcallback)).start();
    }

    public static void getString(String url, String method, boolean follow_redirect, A<String> success, A<Integer> failure) {
        // Asynchronous bodyless request over plain HTTP. The method string goes straight to
        // setRequestMethod.
        new Thread(() -> runRequest(url, failure, follow_redirect, method, success)).start();
    }

    /**
     * Blocking GET on the calling thread. It returns the body, or the error body when a non-200
     * status makes getInputStream throw, or "" on any failure. No status range is checked, so a
     * 404 page comes back as an ordinary string.
     */
    public static String getStringGET(String link) {
        InputStream responseStream = null;
        URL url = null;
        try {
            url = new URL(link);
        } catch (MalformedURLException e) {
        }
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) url.openConnection();
        } catch (Exception e) {
            return "";
        }
        try {
            connection.setReadTimeout(TIMEOUT);
            connection.setConnectTimeout(TIMEOUT);
            connection.setRequestProperty("User-Agent", USER_AGENT);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            // Only this connection follows redirects. The process-wide default is left as other
            // requests set it.
            connection.setInstanceFollowRedirects(true);
            if (!REFERER.equals("")) {
                connection.setRequestProperty("Referer", REFERER);
            }
            if (force_X) {
                connection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
            }
            if (enable_cookies) {
                connection.setRequestProperty("Cookie", COOKIES);
            }
            if (!HOST.equals("")) {
                connection.setRequestProperty("Host", HOST);
            } else {
                connection.setRequestProperty("Host", getHost(link));
            }
            try {
                responseStream = connection.getInputStream();
            } catch (IOException e) {
                // A 200 with a failed stream leaves responseStream null, and the read block below
                // then returns "".
                if (connection.getResponseCode() != 200) {
                    responseStream = connection.getErrorStream();
                }
            }
            if (enable_cookies) {
                Iterator<Map.Entry<String, List<String>>> it = connection.getHeaderFields().entrySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        Map.Entry<String, List<String>> entry = it.next();
                        if (entry.getKey() != null && entry.getKey().equals("Set-Cookie")) {
                            COOKIES = entry.getValue().toString().split(";")[0].replace("[", "");
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            return "";
        }
        try {
            StringBuilder rcontent = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                rcontent.append(line);
            }
            reader.close();
            return rcontent.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void getStringS(String url, String method, boolean follow_redirect, A<String> success, A<Integer> failure) {
        // Asynchronous bodyless HTTPS request through runRequestS.
        new Thread(() -> runRequestS(url, failure, follow_redirect, method, success)).start();
    }

    public static void getString(String link, String[][] data, A<String> success, A1<Integer, String> failure, Runnable lastrun) {
        // Form post over plain HTTP on a new thread. Note the parameter order: lastrun becomes
        // runPostForm's fail and failure its code-aware callback.
        new Thread(() -> runPostForm(data, link, lastrun, failure, success)).start();
    }

    public static void getStringS(String link, String[][] data, A<String> success, A1<Integer, String> failure, Runnable lastrun) {
        // HTTPS form post on a new thread, with the same mapping of lastrun to fail and of failure
        // to the code-aware callback.
        new Thread(() -> runPostFormS(data, link, lastrun, failure, success)).start();
    }

    /**
     * Blocking form POST on the calling thread, with a fixed 4000 ms read timeout and no Host
     * header. It returns the body, or the error body for a non-200 status, or "" on any failure.
     * Each item must have at least two entries: a null or short item throws and the whole call
     * returns "".
     */
    public static String getString(String link, String[][] data) {
        try {
            StringBuilder response = new StringBuilder();
            if (data != null) {
                for (String[] item : data) {
                    try {
                        response.append(item[0] + "=" + URLEncoder.encode(item[1], "UTF-8") + "&");
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }
            if (response.length() != 0) {
                response.deleteCharAt(response.length() - 1);
            }
            String requestBody = response.toString();
            URL url = null;
            try {
                url = new URL(link);
            } catch (MalformedURLException e2) {
            }
            HttpURLConnection connection = null;
            try {
                // A malformed link leaves url null, so this throws and is printed. The null
                // connection then fails at setReadTimeout, and the outer catch returns "".
                connection = (HttpURLConnection) url.openConnection();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            connection.setReadTimeout(4000);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", USER_AGENT);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Length", String.valueOf(requestBody.length()));
            if (!REFERER.equals("")) {
                connection.setRequestProperty("Referer", REFERER);
            }
            if (force_X) {
                connection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
            }
            if (enable_cookies) {
                connection.setRequestProperty("Cookie", COOKIES);
            }
            OutputStream os = connection.getOutputStream();
            // The body is always written, even when it is empty.
            os.write(requestBody.getBytes());
            InputStream responseStream = null;
            try {
                responseStream = connection.getInputStream();
            } catch (IOException e4) {
                if (connection.getResponseCode() != 200) {
                    responseStream = connection.getErrorStream();
                }
            }
            Map<String, List<String>> headers = connection.getHeaderFields();
            if (enable_cookies) {
                Iterator<Map.Entry<String, List<String>>> iterator = headers.entrySet().iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Map.Entry<String, List<String>> entry = iterator.next();
                        if (entry.getKey() != null && entry.getKey().equals("Set-Cookie")) {
                            COOKIES = entry.getValue().toString().split(";")[0].replace("[", "");
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (responseStream == null) {
                return "";
            }
            StringBuilder rcontent = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                rcontent.append(line);
            }
            reader.close();
            os.close();
            return rcontent.toString();
        } catch (Exception err) {
            // Only exceptions whose message begins with "Cleartext HTTP" are logged; every failure
            // returns "".
            if (err.getMessage() != null && err.getMessage().startsWith("Cleartext HTTP")) {
                Log.e("Fucking Google", err.getMessage());
            }
            return "";
        }
    }

    public static String getStringS(String link, String[][] data) {
        try {
            StringBuilder response = new StringBuilder();
            if (data != null) {
                for (String[] item : data) {
                    try {
                        response.append(item[0] + "=" + URLEncoder.encode(item[1], "UTF-8") + "&");
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }
            if (response.length() != 0) {
                response.deleteCharAt(response.length() - 1);
            }
            String requestBody = response.toString();
            URL url = null;
            try {
                url = new URL(link);
            } catch (MalformedURLException e2) {
            }
            HttpsURLConnection connection = null;
            try {
                connection = (HttpsURLConnection) url.openConnection();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            connection.setReadTimeout(4000);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", USER_AGENT);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Length", String.valueOf(requestBody.length()));
            if (!REFERER.equals("")) {
                connection.setRequestProperty("Referer", REFERER);
            }
            if (force_X) {
                connection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
            }
            if (enable_cookies) {
                connection.setRequestProperty("Cookie", COOKIES);
            }
            OutputStream os = connection.getOutputStream();
            os.write(requestBody.getBytes());
            InputStream responseStream = null;
            try {
                responseStream = connection.getInputStream();
            } catch (IOException e4) {
                if (connection.getResponseCode() != 200) {
                    responseStream = connection.getErrorStream();
                }
            }
            Map<String, List<String>> headers = connection.getHeaderFields();
            if (enable_cookies) {
                Iterator<Map.Entry<String, List<String>>> iterator = headers.entrySet().iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Map.Entry<String, List<String>> entry = iterator.next();
                        if (entry.getKey() != null && entry.getKey().equals("Set-Cookie")) {
                            COOKIES = entry.getValue().toString().split(";")[0].replace("[", "");
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (responseStream == null) {
                return "";
            }
            StringBuilder rcontent = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                rcontent.append(line);
            }
            reader.close();
            os.close();
            return rcontent.toString();
        } catch (Exception err) {
            if (err.getMessage() != null && err.getMessage().startsWith("Cleartext HTTP")) {
                Log.e("Fucking Google", err.getMessage());
            }
            return "";
        }
    }

    /** The empty failure action of JPOST. */
    public static void ignoreJPOSTFailure() {
    }

    /** The empty failure action of JPUT. */
    public static void ignoreJPUTFailure() {
    }

    /** The empty failure action of the three-argument JPOST. */
    public static void ignoreShortJPOSTFailure() {
    }

    /** Hands a download's percent and whether its size is known to a two-value progress callback. */
    public static void reportProgress(A1<Integer, Boolean> callback, Integer percent, Long size, Boolean hasTotal) {
        // The byte count is not passed on, just as in the adapter lambdas of DOWNLOAD and the
        // two-value getFile overloads.
        callback.a(percent, hasTotal);
    }
}
