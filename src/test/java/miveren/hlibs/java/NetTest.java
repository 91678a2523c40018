/*
 * Tests Net's request helpers against a JDK HttpServer on a random loopback port. Its one handler
 * records every exchange and body and replies with the method and path. The path chooses the
 * behaviour. /status/N answers with code N, and /slow waits 1.5 seconds. /file serves a fixed
 * 200,000-byte pattern and honours Range, /file-whole ignores Range, and /file-slow sends the file
 * in 16 KiB chunks. Net keeps its authorization and timeout in static settings, so stopServer
 * resets both after every test. Callbacks run on other threads and are joined through
 * CompletableFutures with a ten-second limit.
 */
package miveren.hlibs.java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Net against an HTTP server on this machine that records what it is sent. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
    private HttpServer server;
    private String base;
    /**
     * Handler threads append to both lists, and answer is synchronized, so each request adds its
     * exchange and body as a matching pair at the same index.
     */
    private final List<HttpExchange> requests = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();
    /**
     * A pattern of i*31 truncated to bytes, so a resumed download that joins at the wrong offset
     * ends with different content.
     */
    private static final byte[] FILE = new byte[200_000];

    static {
        for (int i = 0; i < FILE.length; i++) {
            FILE[i] = (byte) (i * 31);
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The authorization and timeout are static in Net, so they are reset here even when a test
        // fails.
        Net.withAuthorization("");
        Net.resetTIMEOUT();
    }

    private synchronized void answer(HttpExchange exchange) throws java.io.IOException {
        requests.add(exchange);
        // The body is read before answering, so every request adds exactly one entry, an empty
        // string when it sent no body.
        bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] reply = (exchange.getRequestMethod() + " " + path).getBytes(StandardCharsets.UTF_8);
        if (path.startsWith("/status/")) {
            // The code is the text after /status/, so /status/404 answers 404.
            status = Integer.parseInt(path.substring(8));
        } else if (path.equals("/slow")) {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
        } else if (path.startsWith("/file")) {
            // "/file-whole" ignores the Range header, as some servers do.
            String range = path.equals("/file-whole") ? null : exchange.getRequestHeaders().getFirst("Range");
            // Every non-digit is stripped from the header, so bytes=50000- gives offset 50000, and
            // the reply is the file from that byte with status 206.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            status = range == null ? 200 : 206;
            reply = java.util.Arrays.copyOfRange(FILE, from, FILE.length);
        }
        // The declared length is the exact reply size, which lets the client know the total and
        // report percentages.
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (path.equals("/file-slow")) {
                // Writes of 16,384 bytes with 50 ms pauses keep the download running long enough
                // for a progress callback to cancel it.
                for (int i = 0; i < reply.length; i += 16384) {
                    out.write(reply, i, Math.min(16384, reply.length - i));
                    out.flush();
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException ignored) {
                    }
                }
            } else {
                out.write(reply);
            }
        }
    }

    private static <T> T await(CompletableFuture<T> future) throws Exception {
        return future.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void getReturnsTheBodyWithUserAgentAndBearer() throws Exception {
        Net.setUserAgent("PosTest/1.0");
        Net.withAuthorization("t0k3n");
        CompletableFuture<String> body = new CompletableFuture<>();
        // The failure callback receives the HTTP code, and both callbacks complete the same
        // future, so the assertion checks whichever outcome happened.
        Net.getStringGET(base + "/hello", body::complete, code -> body.complete("failed " + code));
        assertEquals("GET /hello", await(body));
        assertEquals("PosTest/1.0", requests.get(0).getRequestHeaders().getFirst("User-Agent"));
        assertEquals("Bearer t0k3n", requests.get(0).getRequestHeaders().getFirst("Authorization"));
    }

    @Test
    public void errorStatusReachesTheFailureCallbackWithItsCode() throws Exception {
        CompletableFuture<Integer> code = new CompletableFuture<>();
        Net.getStringGET(base + "/status/404", body -> code.complete(-1), code::complete);
        assertEquals(404, (int) await(code));
    }

    @Test
    public void timeoutStopsAWaitingRequest() throws Exception {
        Net.setTIMEOUT(300);
        CompletableFuture<Integer> code = new CompletableFuture<>();
        Net.getStringGET(base + "/slow", body -> code.complete(-1), code::complete);
        // With a 300 ms timeout the 1.5 second reply is cut off, and any value other than -1 shows
        // the failure path ran. After resetTIMEOUT the same path succeeds.
        assertTrue(await(code) != -1);
        Net.resetTIMEOUT();
        CompletableFuture<String> slow = new CompletableFuture<>();
        Net.getStringGET(base + "/slow", slow::complete, code2 -> slow.complete("failed " + code2));
        assertEquals("GET /slow", await(slow));
    }

    @Test
    public void formPostSendsItsFields() throws Exception {
        CompletableFuture<String> body = new CompletableFuture<>();
        Net.POST(base + "/form", new String[][]{{"a", "1 2"}, {"b", "x&y"}}, body::complete);
        assertEquals("POST /form", await(body));
        // Fields are URL-encoded: the space becomes + and & becomes %26.
        assertEquals("a=1+2&b=x%26y", bodies.get(0));
        assertEquals("application/x-www-form-urlencoded", requests.get(0).getRequestHeaders().getFirst("Content-Type"));
    }

    @Test
    public void jsonPostAndPutSendTheBodyAsJson() throws Exception {
        CompletableFuture<String> post = new CompletableFuture<>();
        Net.JPOST(base + "/j", "{\"x\":1}", post::complete);
        assertEquals("POST /j", await(post));
        CompletableFuture<String> put = new CompletableFuture<>();
        Net.JPUT(base + "/j", "{\"x\":2}", put::complete);
        assertEquals("PUT /j", await(put));
        assertEquals("{\"x\":1}", bodies.get(0));
        assertEquals("{\"x\":2}", bodies.get(1));
        assertTrue(requests.get(1).getRequestHeaders().getFirst("Content-Type").startsWith("application/json"));

        CompletableFuture<String> failed = new CompletableFuture<>();
        // This overload takes a failure callback, and the 500 status must reach it.
        Net.JPOST(base + "/status/500", "{}", failed::complete, () -> failed.complete("failed"));
        assertEquals("failed", await(failed));
    }

    @Test
    public void rawRequestUsesItsMethodAndType() throws Exception {
        CompletableFuture<String> reply = new CompletableFuture<>();
        // Raw's success callback receives both the body and the status code.
        Net.Raw(base + "/raw", "PUT", "x=1", "text/plain", (body, code) -> reply.complete(body + "|" + code), code -> reply.complete("failed " + code));
        assertEquals("PUT /raw|200", await(reply));
        assertEquals("x=1", bodies.get(0));
        assertEquals("text/plain", requests.get(0).getRequestHeaders().getFirst("Content-Type"));
    }

    @Test
    public void downloadReportsProgressAndResumesAPartialFile() throws Exception {
        File file = File.createTempFile("net", ".bin");
        file.delete();
        List<Integer> progress = new ArrayList<>();
        CompletableFuture<Boolean> done = new CompletableFuture<>();
        // Progress is a percent plus a flag saying whether the total size was known. The first
        // report must be 0, and 100 marks completion.
        Net.getFile(base + "/file", file.getPath(), (percent, known) -> {
            progress.add(percent);
            if (percent == 100) {
                done.complete(known);
            }
        }, () -> done.complete(null));
        assertTrue(await(done));
        assertEquals(0, (int) progress.get(0));
        assertArrayEquals(FILE, Files.readAllBytes(file.toPath()));

        assertTrue(resumeFromAQuarter(base + "/file", file));
        // The resume is the second recorded request, and it asks for the rest from byte 50,000,
        // the length already in the file.
        assertEquals("bytes=50000-", requests.get(1).getRequestHeaders().getFirst("Range"));
        assertArrayEquals(FILE, Files.readAllBytes(file.toPath()));

        // When the server ignores Range and sends the whole file with 200, the result must still
        // equal FILE rather than the kept prefix followed by the full body.
        assertTrue(resumeFromAQuarter(base + "/file-whole", file));
        assertArrayEquals(FILE, Files.readAllBytes(file.toPath()));
    }

    /** Leaves the first 50,000 bytes in file, downloads link into it, and gives 100's size flag. */
    private Boolean resumeFromAQuarter(String link, File file) throws Exception {
        Files.write(file.toPath(), java.util.Arrays.copyOf(FILE, 50_000));
        CompletableFuture<Boolean> done = new CompletableFuture<>();
        Net.getFile(link, file.getPath(), (percent, known) -> {
            if (percent == 100) {
                done.complete(known);
            }
        }, () -> done.complete(null));
        return await(done);
    }

    @Test
    public void cancelledDownloadStopsAndDeletesTheFile() throws Exception {
        File file = File.createTempFile("net", ".bin");
        file.delete();
        CompletableFuture<String> end = new CompletableFuture<>();
        Net.getFile(base + "/file-slow", file.getPath(), (percent, known) -> {
            if (percent > 0) {
                // Net.iscancel_getfile is static and is set from the progress callback once any
                // bytes have arrived. The failure callback must then fire, and the partly written
                // file must be removed.
                Net.iscancel_getfile = true;
            }
            if (percent == 100) {
                end.complete("finished");
            }
        }, () -> end.complete("cancelled"));
        assertEquals("cancelled", await(end));
        assertFalse(file.exists());

        CompletableFuture<String> streamEnd = new CompletableFuture<>();
        // The stream overload writes into a FileOutputStream the caller supplies, and cancelling
        // it reaches the failure callback in the same way.
        Net.getFile(new java.io.FileOutputStream(file), base + "/file-slow", (percent, known) -> {
            if (percent > 0) {
                Net.iscancel_getfile = true;
            }
        }, () -> streamEnd.complete("cancelled"));
        assertEquals("cancelled", await(streamEnd));
    }

    @Test
    public void blockingFormPostToAMalformedLinkGivesNothing() {
        // The blocking form returns an empty string for a link it cannot use instead of throwing.
        assertEquals("", Net.getString("no link", new String[][]{{"a", "1"}}));
    }
}
