/*
 * Stand-in for a second device on the network, for IOTCast's discovery tests: it runs the
 * project's own relay (ServerBroadcast) under Robolectric in a process of its own, which the test
 * starts inside a network namespace with its own address. Its preferences hold the feature values
 * given in -Drelay.proto=FEATURE=VALUE, and each IOT_BROADCAST text it receives is appended to
 * the file -Drelay.dir/broadcasts. It writes -Drelay.dir/ready once listening and stops when
 * -Drelay.dir/stop appears (or after two minutes).
 */
package stubs.iotcast;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;

import miveren.hlibs.android.community.ServerBroadcast;
import miveren.hlibs.android.services.IOTCast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

@RunWith(RobolectricTestRunner.class)
public class RelayDevice {
    @Test
    public void run() throws Exception {
        File dir = new File(System.getProperty("relay.dir"));
        Application app = RuntimeEnvironment.getApplication();
        String[] proto = System.getProperty("relay.proto", "=").split("=", 2);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("proto_" + proto[0], proto[1]).commit();
        File broadcasts = new File(dir, "broadcasts");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Files.write(broadcasts.toPath(), (intent.getStringExtra(Intent.EXTRA_TEXT) + "\n").getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                } catch (Exception ignored) {
                }
            }
        }, new IntentFilter("android.intent.action.IOT_BROADCAST"), Context.RECEIVER_EXPORTED);
        ServerBroadcast relay = new ServerBroadcast(app, "relay-device");
        relay.startRelayServer(IOTCast.BROADCAST_PORT);
        while (relay.socketRelay == null || !relay.socketRelay.isBound()) {
            Thread.sleep(20);
        }
        Files.write(new File(dir, "ready").toPath(), new byte[0]);
        long end = System.currentTimeMillis() + 120_000;
        while (!new File(dir, "stop").exists() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        relay.socketRelay.close();
    }
}
