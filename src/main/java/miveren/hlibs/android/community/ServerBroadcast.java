/*
 * Runs a UDP responder on a background thread. Datagrams from senders that Helper.isLocalIp
 * rejects are unwrapped with ByteUlts and read as text. "iotcast" gets a "ping:" reply,
 * "proto.<name>" gets the stored preference for that name, and "broadcast:<text>" is re-sent as an
 * IOT_BROADCAST intent. Replies go back to the sender's address on the same port the relay listens
 * on, and every non-empty message is also passed to pingbackCallback. The loop ends only when
 * receiving, sending or sleeping throws; close() then shuts the sockets.
 */
package miveren.hlibs.android.community;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import miveren.hlibs.android.arrays.ByteUlts;
import miveren.hlibs.android.inet.Helper;
import miveren.hlibs.java.A;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ServerBroadcast {
    private Context context;
    private DatagramSocket socket;
    public DatagramSocket socketRelay;
    public A<String> pingbackCallback;
    private Boolean _listened;
    public String pingMessage;

    public ServerBroadcast(Context context) {
        this.context = context;
    }

    public ServerBroadcast(Context context, String clientName) {
        this.context = context;

        // A new instance's pingMessage is always null here, so it always becomes "ping:" followed
        // by clientName.
        if(pingMessage == null) {
            pingMessage = "ping:" + clientName;
        }
    }

    /**
     * Returns at once; the blocking receive loop runs on a new thread.
     */
    public void startRelayServer(int broadcastPort){
        (new Thread(
            () -> runRelay(this, broadcastPort)
        )).start();
    }

    public static void runRelay(ServerBroadcast broadcast, int broadcastPort) {
        broadcast.startRelay(broadcastPort);
    }

    private void startRelay(int broadcastPort){
        relayBroadcast(broadcastPort);
    }

    private void relayBroadcast(int broadcastPort) {
        try {
            // Binds on all interfaces at broadcastPort; if binding fails, the catch below ends the
            // relay.
            socketRelay = new DatagramSocket
                (new InetSocketAddress(InetAddress.getByName("0.0.0.0"), broadcastPort));

            socketRelay.setBroadcast(true);

            while (true) {
                // A fresh buffer is allocated for each datagram, and getData() passes all 15000
                // bytes, not only packet.getLength(), to ByteUlts.unpackageByte.
                byte[] recvBuf = new byte[15000];
                DatagramPacket packet = new DatagramPacket(recvBuf, recvBuf.length);

                socketRelay.receive(packet);

                String from = packet.getAddress().getHostAddress();

                boolean isLocalIp = Helper.isLocalIp(from);

                if (!isLocalIp) {
                    String byte_ = ByteUlts.getString(ByteUlts.unpackageByte(packet.getData()));

                    // Discovery request: answer with this device's ping message
                    if (byte_.equals("iotcast")) {
                        // Reached only when the one-argument constructor left pingMessage null;
                        // the default "ping:h_server.2" is then kept for later requests.
                        if (pingMessage == null) {
                            String androidId = "h_server" + ".2";
                            pingMessage = "ping:" + androidId;
                        }

                        byte[] sendData = ByteUlts.packagesByte(pingMessage.getBytes("UTF-8"));

                        // The reply replaces packet, so the callback below reads the reply's
                        // address, which is the original sender's.
                        packet = new DatagramPacket(sendData, sendData.length,
                            packet.getAddress(), broadcastPort);

                        socketRelay.send(packet);

                        // Pauses the loop for 200 ms after each reply; datagrams that arrive
                        // meanwhile wait in the socket's receive buffer.
                        Thread.sleep(200);
                    } else if (byte_.startsWith("proto.")) {
                        // Answer with the stored value for the requested protocol, if any
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

                        // For "proto.printer" the key read is "proto_printer", and a stored value
                        // "x" is answered with "proto:printer:x"; an empty or missing value sends
                        // nothing.
                        String proto = prefs.getString("proto_" + byte_.substring(6), "");

                        if (!proto.equals("")) {
                            byte[] sendData = ByteUlts.packagesByte(("proto:" + byte_.substring(6) + ":" + proto).getBytes("UTF-8"));

                            packet = new DatagramPacket(sendData, sendData.length,
                                packet.getAddress(), broadcastPort);

                            socketRelay.send(packet);

                            Thread.sleep(200);
                        }
                    } else if(byte_.startsWith("broadcast:")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.IOT_BROADCAST");
                        // substring(10) strips the 10-character "broadcast:" prefix.
                        intent.putExtra(Intent.EXTRA_TEXT, byte_.substring(10));
                        intent.putExtra("android.intent.extra.IP", packet.getAddress().getHostAddress());
                        // Lets receivers in apps that are in the stopped state get the intent too.
                        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        context.sendBroadcast(intent);
                    }

                    // Runs for every non-empty message, including unrecognised ones, in the form
                    // "text|senderIp".
                    if (pingbackCallback != null && !byte_.equals("")) {
                        pingbackCallback.a(byte_ + "|" + packet.getAddress().getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            // The relay has stopped: its socket is closed, so IOTCast's refresh starts it again.
            e.printStackTrace();
            close();
        }

    }

    /**
     * Close errors are ignored; closing socketRelay from another thread makes the blocked receive
     * throw, which ends the loop.
     */
    public void close() {
        try {
            if (socketRelay != null) {
                socketRelay.close();
            }

            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
        }
    }
}
