/*
 * Sends one text message per call over a new TCP connection on a background thread, then reports
 * through a callback whether it succeeded.
 */
package miveren.hlibs.android.community;

import android.content.Context;

import miveren.hlibs.java.Callback;

import java.net.InetSocketAddress;
import java.net.Socket;


public class SocketCommunity {
    private Context context;
    private int port;
    private String ip;
    private Socket clientSocket;

    public SocketCommunity(Context context, String ip, int port){
        this.context = context;
        this.ip = ip;
        this.port = port;
    }

    // send
    public void sendData(String data, Callback<Boolean> callback){
        // Every payload ends with the "<!--//-->" marker before it is sent.
        String payload = data + "<!--//-->";

        (new Thread(
            () -> runSend(this, payload, callback)
        )).start();
    }

    public static void runSend(SocketCommunity community, String data, Callback callback) {
        community.sendFromThread(data, callback);
    }

    /**
     * Connects, writes the UTF-8 bytes and closes, then passes true to the callback; any
     * exception, such as a refused connection, passes false instead. The callback runs on the
     * worker thread, and connect has no timeout.
     */
    private void sendFromThread(String data, Callback callback){
        try {
            Socket clientSocket = new Socket();
            clientSocket.connect(new InetSocketAddress(ip, port));

            clientSocket.getOutputStream().write(data.getBytes("UTF-8"));

            clientSocket.close();

            callback.call(true);
        } catch (Exception e){
            e.printStackTrace();

            callback.call(false);
        }
    }
}
