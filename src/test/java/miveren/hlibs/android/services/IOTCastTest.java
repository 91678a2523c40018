/*
 * Exercises IOTCast's TCP calls and SocketCommunity against a PeerStub listening on
 * IOTCast.BROADCAST_PORT on loopback. It also checks ByteUlts' length framing and the intents
 * fired by sendCast and startDevicePicker. Each test gets a fresh peer in startPeer that is closed
 * in stopPeer, so the files and texts the peer records never carry over between tests. Callbacks
 * run off the test thread, so results come back through CompletableFutures with timeouts. The
 * peer's records are polled, because the peer may store data after the sender has reported done.
 */
package miveren.hlibs.android.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import miveren.hlibs.android.activity.HActivity;
import miveren.hlibs.android.arrays.ByteUlts;
import miveren.hlibs.android.community.SocketCommunity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import stubs.iotcast.PeerStub;

/** IOTCast's TCP side and SocketCommunity against the peer stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class IOTCastTest {
    private PeerStub peer;

    @Before
    public void startPeer() throws Exception {
        peer = new PeerStub(IOTCast.BROADCAST_PORT);
    }

    @After
    public void stopPeer() throws Exception {
        peer.close();
    }

    @Test
    public void framingRoundTripsAndIgnoresPadding() {
        // Frames eight UTF-8 bytes and pads the result with zeros to 15000 bytes. The length comes
        // from the frame's header, so the padding is not read as payload, and a buffer of only
        // zeros unpacks to an empty array.
        byte[] framed = ByteUlts.packagesByte("ping:abc".getBytes(StandardCharsets.UTF_8));
        byte[] padded = java.util.Arrays.copyOf(framed, 15000);
        assertEquals(8, ByteUlts.getLenght(padded));
        assertEquals("ping:abc", ByteUlts.getString(ByteUlts.unpackageByte(padded)));
        assertEquals(0, ByteUlts.unpackageByte(new byte[15000]).length);
    }

    @Test
    public void stringsGoToThePeerAndItsRepliesComeBack() throws Exception {
        CompletableFuture<String> stored = new CompletableFuture<>();
        // The peer's reply goes to the success callback. The failure callback completes the same
        // future with failed, so an error shows as a mismatched value rather than a timeout.
        IOTCast.socketUploadString("127.0.0.1", "note", "bill-42", stored::complete, () -> stored.complete("failed"));
        assertEquals("stored:bill-42", stored.get(10, TimeUnit.SECONDS));
        CompletableFuture<String> fetched = new CompletableFuture<>();
        // Asks for the text of bill-42 and expects the value socketUploadString stored. This
        // relies on the upload having finished, which the earlier get guarantees.
        IOTCast.sendString("127.0.0.1", "bill-42", "text", fetched::complete, () -> fetched.complete("failed"));
        assertEquals("note", fetched.get(10, TimeUnit.SECONDS));
        // sendStreamString works over the streams of a socket the caller opened, and
        // try-with-resources closes that socket after the reply.
        try (java.net.Socket socket = new java.net.Socket("127.0.0.1", IOTCast.BROADCAST_PORT)) {
            CompletableFuture<String> streamed = new CompletableFuture<>();
            IOTCast.sendStreamString(socket.getInputStream(), socket.getOutputStream(), "text", "bill-42", streamed::complete, () -> streamed.complete("failed"));
            assertEquals("note", streamed.get(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void fileUploadReportsDoneAndThePeerHoldsTheBytes() throws Exception {
        // 300,000 bytes of i*7 truncated to a byte, so a dropped or misplaced chunk changes the
        // content. The last progress position reported with finished must equal the whole length.
        byte[] receipt = new byte[300_000];
        for (int i = 0; i < receipt.length; i++) {
            receipt[i] = (byte) (i * 7);
        }
        List<Long> positions = new ArrayList<>();
        CompletableFuture<Long> done = new CompletableFuture<>();
        IOTCast.socketUpload("127.0.0.1", "pdf", "r-1", new ByteArrayInputStream(receipt), (pos, finished) -> {
            positions.add(pos);
            if (finished) {
                done.complete(pos);
            }
        }, () -> done.complete(-1L));
        assertEquals(300_000L, (long) done.get(10, TimeUnit.SECONDS));
        // socketUpload can report finished before the peer has stored the file, so this polls up
        // to 100 times at 20 ms.
        for (int i = 0; i < 100 && !peer.files.containsKey("r-1"); i++) {
            Thread.sleep(20);
        }
        assertArrayEquals(receipt, peer.files.get("r-1"));
    }

    @Test
    public void socketCommunitySendsItsTextWhole() throws Exception {
        for (String text : new String[]{"Hóa đơn 8 đã in", "Đơn 42: 50.000 đ"}) {
            CompletableFuture<Boolean> sent = new CompletableFuture<>();
            // A new SocketCommunity with a null first argument is built for each text, and each
            // send must report true within ten seconds.
            new SocketCommunity(null, "127.0.0.1", IOTCast.BROADCAST_PORT).sendData(text, sent::complete);
            assertTrue(sent.get(10, TimeUnit.SECONDS));
        }
        for (int i = 0; i < 100 && peer.plain.size() < 2; i++) {
            Thread.sleep(20);
        }
        // The peer records each text with <!--//--> appended, in sending order and with its
        // multi-byte characters intact.
        assertEquals(java.util.List.of("Hóa đơn 8 đã in<!--//-->", "Đơn 42: 50.000 đ<!--//-->"), peer.plain);
    }

    @Test
    public void castAndPickerFireTheirIntents() {
        // A set-up HActivity is needed because both calls start activities from it; Robolectric
        // records the intents instead of launching anything.
        Activity screen = Robolectric.buildActivity(HActivity.class).setup().get();
        IOTCast.sendCast(screen, "Đơn 42", "device-7");
        Intent cast = shadowOf(screen).getNextStartedActivity();
        assertEquals("action_device_send", cast.getAction());
        assertEquals("device-7", cast.getStringExtra("id"));
        assertEquals("Đơn 42", cast.getStringExtra(Intent.EXTRA_TEXT));
        // The picker is started for a result, so its intent is read from the for-result queue
        // rather than from getNextStartedActivity.
        IOTCast.startDevicePicker(screen);
        assertEquals("action_device_picker", shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }
}
