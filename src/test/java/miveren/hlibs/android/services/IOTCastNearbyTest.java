/*
 * Runs IOTCast against a relay JVM started inside a separate Linux network namespace, so its UDP
 * traffic crosses a real veth link. startSecondDevice builds the namespace and link with ip
 * commands. It then launches the relay, waits for the relay's ready file, and only then points
 * IOTCast.BROADCAST_ADDRESS at the relay. stopSecondDevice undoes these steps in reverse. The
 * relay and this test talk only through files in a shared temp dir (ready, stop, log, broadcasts),
 * and the static fields carry that setup into the single test.
 */
package miveren.hlibs.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * IOTCast's discovery, feature and text broadcasts reach a second device: the project's relay
 * running in its own process inside a network namespace (a test host with address 10.213.0.2,
 * joined to this machine's 10.213.0.1 by a veth pair). IOTCast's broadcast address setting points
 * at that host instead of 255.255.255.255. Needs root for the namespace, as CI runs.
 */
@RunWith(RobolectricTestRunner.class)
public class IOTCastNearbyTest {
    private static final String NS = "iotcast-" + ProcessHandle.current().pid();
    /**
     * Both interface names carry the pid modulo 100000, so they are at most eight characters,
     * within Linux's 15-character interface name limit; for example, pid 1234567 gives ioA34567
     * and ioB34567.
     */
    private static final String HOST_SIDE = "ioA" + (ProcessHandle.current().pid() % 100000);
    private static final String DEVICE_SIDE = "ioB" + (ProcessHandle.current().pid() % 100000);
    private static File dir;
    private static Process device;

    /**
     * The command shares this JVM's stdout and stderr. Any non-zero exit fails the setup with the
     * joined command as the message, so a failed ip step stops every later step.
     */
    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).inheritIO().start();
        assertEquals(String.join(" ", command), 0, process.waitFor());
    }

    @BeforeClass
    public static void startSecondDevice() throws Exception {
        run("ip", "netns", "add", NS);
        run("ip", "link", "add", HOST_SIDE, "type", "veth", "peer", "name", DEVICE_SIDE);
        run("ip", "link", "set", DEVICE_SIDE, "netns", NS);
        run("ip", "addr", "add", "10.213.0.1/24", "dev", HOST_SIDE);
        run("ip", "link", "set", HOST_SIDE, "up");
        run("ip", "netns", "exec", NS, "ip", "addr", "add", "10.213.0.2/24", "dev", DEVICE_SIDE);
        run("ip", "netns", "exec", NS, "ip", "link", "set", DEVICE_SIDE, "up");
        // A new namespace starts with loopback down, so it is brought up before the relay runs
        // there.
        run("ip", "netns", "exec", NS, "ip", "link", "set", "lo", "up");
        dir = Files.createTempDirectory("relay").toFile();
        // The relay is a JUnit class run by JUnitCore in a child JVM that has this test's
        // classpath, started inside the namespace through ip netns exec. Its system properties
        // give it the shared dir and the printer answer that scanProto later expects, and all its
        // output goes to dir/log.
        device = new ProcessBuilder("ip", "netns", "exec", NS,
                System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-Drobolectric.usePreinstrumentedJars=false", "-Drelay.dir=" + dir, "-Drelay.proto=printer=BT:00:11:22",
                "org.junit.runner.JUnitCore", "stubs.iotcast.RelayDevice")
                .redirectErrorStream(true).redirectOutput(new File(dir, "log")).start();
        // Polls up to 600 times at 100 ms, about 60 seconds, for the relay to create dir/ready.
        for (int i = 0; i < 600 && !new File(dir, "ready").exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue("the relay device did not start", new File(dir, "ready").exists());
        // This is set only once the relay is up, so IOTCast's sends from here on go to the relay's
        // address rather than to the limited broadcast address.
        IOTCast.BROADCAST_ADDRESS = "10.213.0.2";
    }

    @AfterClass
    public static void stopSecondDevice() throws Exception {
        // The default is restored first, so later test classes in the same JVM broadcast normally
        // even when setup failed partway.
        IOTCast.BROADCAST_ADDRESS = "255.255.255.255";
        if (dir != null) {
            // The stop file asks the relay to exit; waitFor then gives it up to 20 seconds before
            // it is killed.
            new File(dir, "stop").createNewFile();
        }
        if (device != null) {
            device.waitFor(20, TimeUnit.SECONDS);
            device.destroyForcibly();
        }
        // Exit codes are not checked here, unlike in run, so teardown still finishes when setup
        // stopped before creating the namespace or the link.
        new ProcessBuilder("ip", "netns", "del", NS).start().waitFor();
        new ProcessBuilder("ip", "link", "del", HOST_SIDE).start().waitFor();
    }

    @Test
    public void scanNearbyGetsTheRelaysPing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CompletableFuture<String> ping = new CompletableFuture<>();
        // The callback may receive other messages, so only the first one starting with ping:
        // completes the future; the expected text pairs the relay's name with its address in the
        // namespace.
        IOTCast.scanNearby(app, message -> {
            if (message.startsWith("ping:")) {
                ping.complete(message);
            }
        });
        assertEquals("ping:relay-device|10.213.0.2", ping.get(20, TimeUnit.SECONDS));

        CompletableFuture<String> proto = new CompletableFuture<>();
        IOTCast.scanProto(app, "printer", message -> {
            if (message.startsWith("proto:")) {
                proto.complete(message);
            }
        });
        assertEquals("proto:printer:BT:00:11:22|10.213.0.2", proto.get(20, TimeUnit.SECONDS));

        // No reply is awaited. The relay writes what it received to dir/broadcasts, which is
        // polled up to 200 times at 50 ms, and reading it as UTF-8 checks that the Vietnamese
        // diacritics arrived intact.
        IOTCast.sendBroadCast(app, "Đơn 42 đã thanh toán", message -> { });
        File broadcasts = new File(dir, "broadcasts");
        for (int i = 0; i < 200 && !broadcasts.exists(); i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("Đơn 42 đã thanh toán"), Files.readAllLines(broadcasts.toPath(), StandardCharsets.UTF_8));
    }
}
