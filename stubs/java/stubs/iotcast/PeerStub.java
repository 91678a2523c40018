/*
 * Stand-in for the other device's program that IOTCast talks to over TCP (port
 * IOTCast.BROADCAST_PORT on this machine). It is not that program: it reads one framed command per
 * connection (ByteUlts framing) and
 *   "upload/HASH/TYPE" + raw bytes    keeps the bytes under HASH, no answer;
 *   "uploadstring/KEY/TEXT"           keeps TEXT under KEY and answers "stored:KEY";
 *   "HASH/TYPE/"                      answers the text kept under HASH ("" when none).
 * A plain connection without a valid frame (SocketCommunity) is kept whole as a received text.
 */
package stubs.iotcast;

import miveren.hlibs.android.arrays.ByteUlts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PeerStub implements AutoCloseable {
    private final ServerSocket server;
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Map<String, String> texts = new ConcurrentHashMap<>();
    /** Connections that carried no frame, as text. */
    public final List<String> plain = new CopyOnWriteArrayList<>();

    public PeerStub(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::serve, "peer-stub");
        accept.setDaemon(true);
        accept.start();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                handle(socket);
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        byte[] header = in.readNBytes(ByteUlts.HEADER_LENGTH);
        int length = ByteUlts.getLenght(header);
        byte[] body = length > 0 ? in.readNBytes(length) : in.readAllBytes();
        if (length <= 0 || body.length < length) {
            // No valid length (or fewer bytes than it gives): plain text, kept whole.
            plain.add(new String(header, StandardCharsets.UTF_8) + new String(body, StandardCharsets.UTF_8));
            return;
        }
        String command = new String(body, StandardCharsets.UTF_8);
        String[] parts = command.split("/", -1);
        String reply;
        if (parts[0].equals("upload") && parts.length >= 3) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            in.transferTo(data);
            files.put(parts[1], data.toByteArray());
            return;
        } else if (parts[0].equals("uploadstring") && parts.length >= 3) {
            texts.put(parts[1], String.join("/", Arrays.copyOfRange(parts, 2, parts.length)));
            reply = "stored:" + parts[1];
        } else {
            reply = texts.getOrDefault(parts[0], "");
        }
        socket.getOutputStream().write(ByteUlts.packagesByte(reply.getBytes(StandardCharsets.UTF_8)));
        socket.getOutputStream().flush();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
