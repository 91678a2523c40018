/*
 * isLocalIp resolves the text, then compares the result with every address of every network
 * interface on the device.
 */
package miveren.hlibs.android.inet;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Network address helpers. */
public final class Helper {
    private Helper() {
    }

    /** Whether ip is one of this device's own interface addresses. */
    public static boolean isLocalIp(String ip) {
        try {
            // A host name here triggers a DNS lookup; any failure, here or while listing
            // interfaces, ends in the catch and gives false.
            InetAddress address = InetAddress.getByName(ip);
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress own : Collections.list(nif.getInetAddresses())) {
                    if (own.equals(address)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
