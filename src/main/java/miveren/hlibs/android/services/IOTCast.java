/*
 * Sends text, files and discovery probes to nearby devices over the local network, and runs as an
 * Android service that keeps a shared ServerBroadcast listener alive. Each public static entry
 * point starts a new thread that runs a private run* worker. The TCP workers connect to a host on
 * BROADCAST_PORT, or use streams the caller supplies, and write one command framed by
 * ByteUlts.packagesByte; they then either stream raw bytes or read back one framed reply. The UDP
 * workers send a single framed datagram to BROADCAST_ADDRESS. The static serverBroadcast is
 * created by whichever of onCreate, onStartCommand, scanNearby, scanProto or sendBroadCast runs
 * first, and below Android O a repeating alarm restarts the service with ACTION_REFRESH so that a
 * closed relay socket gets reopened.
 */
package miveren.hlibs.android.services;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import miveren.hlibs.android.HCommons;
import miveren.hlibs.android.arrays.ByteUlts;
import miveren.hlibs.android.community.ServerBroadcast;
import miveren.hlibs.android.helper.Indentity;
import miveren.hlibs.android.systems.Systems;
import miveren.hlibs.java.A;
import miveren.hlibs.java.A1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Can only be started, not bound. Every delegate and failure callback passed to the static methods
 * runs on that call's worker thread, not on the main thread.
 */
public class IOTCast extends Service {

    /**
     * onStartCommand treats this action as a relay health check, and schemeUpdate's alarm delivers
     * it.
     */
    public static String ACTION_REFRESH = "act.refresh";
    /**
     * Shared by every caller in the process. It is created once, with the identity and NAME
     * current at that moment, so a later change to NAME does not rename it.
     */
    public static ServerBroadcast serverBroadcast;

    /**
     * Used as the UDP destination port, as the port every TCP worker connects to, and as the relay
     * server's listening port.
     */
    public static int BROADCAST_PORT = 2689;
    /** Where discovery, feature and text broadcasts go: every device on the local network. */
    public static String BROADCAST_ADDRESS = "255.255.255.255";
    /**
     * Device label suffix, set once by onCreate. Until the service has been created it is empty,
     * so a listener created earlier by a static scan or broadcast method carries the bare
     * identity.
     */
    private static String NAME = "";
    /**
     * Milliseconds between refresh alarms in schemeUpdate.
     */
    private static final int TIME_OUT = 30000;

    /**
     * Systems.getIntTimeSpan at the moment the alarm was last armed. Zero means this instance
     * never armed it, which turns off the throttle in onStartCommand.
     */
    private int mPreSchemeUpdate = 0;

    public static void sendStreamString(InputStream input, OutputStream output, String typeCast, String hash, A<String> pingbackCallback, Runnable onFailure) {
        // Returns at once. failedCallback runs only if writing the command fails; a failure while
        // reading the reply is printed and the callback is skipped.
        new Thread(() -> runSendStreamString(hash, typeCast, output, input, pingbackCallback, onFailure)).start();
    }

    // A1: Long pos - Boolean completed
    public static void StreamUpload(OutputStream output, String type, String hash, InputStream input, A1<Long, Boolean> delegate, Runnable failedCallback) {
        // The caller keeps ownership of input, which is read to its end but never closed here,
        // while output is closed when the copy ends. delegate must be non-null, because only
        // IOException is caught.
        new Thread(() -> runStreamUpload(hash, type, output, input, delegate, failedCallback)).start();
    }

    public static void StreamUploadString(InputStream input, OutputStream output, String type, String hash, A<String> delegate, Runnable failedCallback) {
        // Same exchange as sendStreamString, except the command starts with the uploadstring verb
        // and hash comes before type.
        new Thread(() -> runStreamUploadString(hash, type, output, input, delegate, failedCallback)).start();
    }

    public static void socketUploadString(String host, String type, String hash, A<String> delegate, Runnable failedCallback) {
        // hash and type are passed in the reverse order of the worker's parameters, and its format
        // string reverses them again, so socketUploadString(host, "h1", "t1", ...) sends
        // "uploadstring/h1/t1".
        new Thread(() -> runSocketUploadString(host, hash, type, delegate, failedCallback)).start();
    }

    public static void sendString(String host, String hash, String type, A<String> delegate, Runnable failedCallback) {
        // The command has no verb, only hash, type and a trailing slash, e.g. "ab/cd/".
        new Thread(() -> runSendString(host, hash, type, delegate, failedCallback)).start();
    }

    public static void sendStringBroadCast(Context context, String text) {
        // Sends the same datagram as sendBroadCast, but it neither creates the listener nor sets a
        // callback, and context is unused.
        new Thread(() -> runSendStringBroadCast(text)).start();
    }

    public static void socketUpload(String host, String type, String hash, InputStream input, A1<Long, Boolean> delegate, Runnable failedCallback) {
        // Connects to host on BROADCAST_PORT. Progress and completion reach delegate the same way
        // as in StreamUpload.
        new Thread(() -> runSocketUpload(host, hash, type, input, delegate, failedCallback)).start();
    }

    public static void scanNearby(Context context, A<String> pingbackCallback) {
        // The listener is created and started before the probe thread begins, so it and its
        // callback are in place before the datagram leaves.
        if (serverBroadcast == null) {
            serverBroadcast = new ServerBroadcast(context, Indentity.getIndentity(context) + NAME);
            serverBroadcast.startRelayServer(BROADCAST_PORT);
        }
        // Replaces any earlier callback, so only the latest scan or broadcast caller is notified.
        serverBroadcast.pingbackCallback = pingbackCallback;
        new Thread(() -> runScanNearby()).start();
    }

    public static void scanProto(Context context, String feature, A<String> pingbackCallback) {
        // Same setup as scanNearby, but the probe carries "proto." plus feature; feature "tv"
        // sends "proto.tv".
        if (serverBroadcast == null) {
            serverBroadcast = new ServerBroadcast(context, Indentity.getIndentity(context) + NAME);
            serverBroadcast.startRelayServer(BROADCAST_PORT);
        }
        serverBroadcast.pingbackCallback = pingbackCallback;
        new Thread(() -> runScanProto(feature)).start();
    }

    /**
     * Arms a repeating RTC alarm, which does not wake the device, to restart this service with
     * ACTION_REFRESH every TIME_OUT ms. On Android O and above nothing is scheduled, so
     * mPreSchemeUpdate stays zero there.
     */
    private void schemeUpdate() {
        Intent i = new Intent(this, IOTCast.class);
        i.setAction(ACTION_REFRESH);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The intent and request code 0 are the same on every call, so the PendingIntent
            // matches the last one and setRepeating replaces the existing alarm instead of adding
            // another.
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            long interval = TIME_OUT;
            long triggerTime = System.currentTimeMillis() + interval;
            // Recorded so that onStartCommand can ignore a refresh arriving soon after re-arming.
            mPreSchemeUpdate = Systems.getIntTimeSpan();
            alarm.setRepeating(AlarmManager.RTC, triggerTime, interval, pendingIntent);
        }
    }

    public static void sendBroadCast(Context context, String text, A<String> pingbackCallback) {
        // Same lazy creation as scanNearby, so replies can reach pingbackCallback.
        if (serverBroadcast == null) {
            serverBroadcast = new ServerBroadcast(context, Indentity.getIndentity(context) + NAME);
            serverBroadcast.startRelayServer(BROADCAST_PORT);
        }
        serverBroadcast.pingbackCallback = pingbackCallback;
        new Thread(() -> runSendBroadCast(text)).start();

    }

    public static void sendCast(Context context, String text, String destinationID) {
        // An empty destinationID sends nothing, and a null one throws NullPointerException before
        // the try block.
        if (destinationID.equals("")) {

        } else {
            try {
                Intent i = new Intent();
                // Explicit component in another package. If it is not installed, startActivity
                // throws and the empty catch turns the call into a silent no-op.
                i.setComponent(new ComponentName("miveren.hservices2", "miveren.hservices2.Activities.NearbyActivity"));
                i.setAction("action_device_send");
                if (!destinationID.equals("")) {
                    i.putExtra("id", destinationID);
                }
                i.putExtra(Intent.EXTRA_TEXT, text);
                context.startActivity(i);
            } catch (Exception e) {

            }
        }
    }

    public static void sendMutiCast(Context context, ArrayList<Uri> file, String destinationID) {
        // Same rules as sendCast; the Uris travel in EXTRA_STREAM under a different action.
        if (destinationID.equals("")) {

        } else {
            try {
                Intent i = new Intent();
                i.setComponent(new ComponentName("miveren.hservices2", "miveren.hservices2.Activities.NearbyActivity"));
                i.setAction("action_device_send_muti");
                if (!destinationID.equals("")) {
                    i.putExtra("id", destinationID);
                }
                i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, file);
                context.startActivity(i);
            } catch (Exception e) {

            }
        }
    }

    public static void startDevicePicker(Activity activity) {
        try {
            // The result arrives in the activity's onActivityResult under
            // HCommons.CODE_CAST_PICKER. If the picker cannot be started, the exception is
            // swallowed.
            activity.startActivityForResult(getDevicesPickerIntent(), HCommons.CODE_CAST_PICKER);
        } catch (Exception e) {

        }
    }

    public static Intent getDevicesPickerIntent() {
        Intent i = new Intent();
        i.setComponent(new ComponentName("miveren.hservices2", "miveren.hservices2.Activities.NearbyActivity"));
        i.setAction("action_device_picker");
        return i;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // NAME is static, so only the first creation in the process reads the model, and later
        // instances reuse the label.
        if (NAME.equals("")) {
            String model = android.os.Build.MODEL;
            // For models with this prefix the label comes from a content provider's getType. If
            // that throws, NAME stays empty and the next onCreate tries again; a null type yields
            // "<null>".
            if (model.startsWith("wanda")) {
                try {
                    String type = getContentResolver().getType(Uri.parse("content://vsys.providers.settings?device.name"));
                    NAME = "<" + type + ">";
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                NAME = "<" + model + ">";
            }
        }
        // Makes sure the listener exists even when no static method has run yet.
        if (serverBroadcast == null) {
            serverBroadcast = new ServerBroadcast(IOTCast.this, Indentity.getIndentity(IOTCast.this) + NAME);
            serverBroadcast.startRelayServer(IOTCast.BROADCAST_PORT);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (ACTION_REFRESH.equals(intent.getAction())) {
            // Throttle: armed at 1000 and refreshed at 1020 gives 20 < 30, so the call returns
            // without checking the relay or re-arming. A fresh instance starts at zero, so its
            // first refresh always goes through.
            if (Systems.getIntTimeSpan() - mPreSchemeUpdate < 30 && mPreSchemeUpdate != 0) {
                return START_NOT_STICKY;
            }
            if (serverBroadcast == null) {
                serverBroadcast = new ServerBroadcast(IOTCast.this, Indentity.getIndentity(IOTCast.this) + NAME);
                serverBroadcast.startRelayServer(IOTCast.BROADCAST_PORT);
            } else if (serverBroadcast.socketRelay == null || serverBroadcast.socketRelay.isClosed()) {
                serverBroadcast.startRelayServer(IOTCast.BROADCAST_PORT);
            }
        }
        // Every start re-arms the alarm and resets the throttle timestamp, including starts
        // without ACTION_REFRESH.
        schemeUpdate();
        // Not sticky, so the system does not recreate the service by itself after killing it;
        // below O the alarm does so.
        return START_NOT_STICKY;
    }

    private static void runStreamUpload(String hash, String type, OutputStream output, InputStream input, A1<Long, Boolean> delegate, Runnable failedCallback) {
        try {
            int bufferSize = 1024 * 16;
            byte[] buffer = new byte[bufferSize];

            // The framed header goes first, followed by raw, unframed bytes until EOF. The end of
            // the data is marked only by closing output.
            byte[] command = ("upload/" + hash + "/" + type).getBytes("UTF-8");
            output.write(ByteUlts.packagesByte(command));

            int i = 0;
            long pos = 0;
            int currTime = Systems.getIntTimeSpan();
            while ((i = input.read(buffer, 0, bufferSize)) != -1) {
                int tempTime = Systems.getIntTimeSpan();
                pos += i;
                // Progress fires only after Systems.getIntTimeSpan has moved on by more than one
                // unit. pos is reported before its chunk is written, and a short upload may get
                // only the final true call.
                if (tempTime - currTime > 1) {
                    delegate.a(pos, false);
                    currTime = tempTime;
                }
                output.write(buffer, 0, i);
            }
            // The completion call runs only after close succeeds; an IOException there goes to
            // failedCallback instead.
            output.close();
            delegate.a(pos, true);
        } catch (IOException e) {
            if (failedCallback != null) {
                failedCallback.run();
            }
        }
    }

    private static void runStreamUploadString(String hash, String type, OutputStream output, InputStream input, A<String> delegate, Runnable failedCallback) {
        // Two phases. A failure sending the command reaches failedCallback. A failure while
        // reading the reply is only printed, and delegate is never called.
        try {
            byte[] command = ("uploadstring/" + hash + "/" + type).getBytes("UTF-8");
            output.write(ByteUlts.packagesByte(command));
            output.flush();
        } catch (IOException e) {
            if (failedCallback != null) {
                failedCallback.run();
            }
            return;
        }
        try {
            int bufferSize = 1024 * 16;
            int protocolSize = 5;
            // The reply header is 5 bytes. The value ByteUlts.getLenght returns from it is the
            // number of body bytes still to read.
            byte[] buffer = new byte[protocolSize];
            int pos = 0;
            input.read(buffer, 0, protocolSize);
            int dataSize = ByteUlts.getLenght(buffer);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The header stays in bos, so unpackageByte receives the whole frame, header plus
            // body.
            bos.write(buffer);

            if (dataSize > 0) {
                // Reads at most 16384 bytes per pass. With full reads, dataSize 40000 takes 16384,
                // 16384 and then 7232; a short read only adds passes.
                while (pos < dataSize) {
                    int readSize = dataSize - pos;
                    if (readSize > bufferSize) {
                        readSize = bufferSize;
                    }
                    byte[] readPackages = new byte[readSize];
                    int rePos = input.read(readPackages, 0, readSize);
                    if (rePos != readSize) {
                        readSize = rePos;
                    }
                    pos += rePos;
                    bos.write(readPackages, 0, rePos);
                }
            }
            String out = ByteUlts.getString(ByteUlts.unpackageByte(bos.toByteArray()));
            // Both streams are closed here, even though the caller supplied them.
            input.close();
            output.close();
            if (delegate != null) {
                delegate.a(out);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private static void runSocketUpload(String host, String hash, String type, InputStream input, A1<Long, Boolean> delegate, Runnable failedCallback) {
        try {
            // Keep-alive is set before connecting, and no connect timeout is given.
            Socket clientSocket = new Socket();
            clientSocket.setKeepAlive(true);
            clientSocket.connect(new InetSocketAddress(host, IOTCast.BROADCAST_PORT));

            int bufferSize = 1024 * 16;
            byte[] buffer = new byte[bufferSize];

            OutputStream output = clientSocket.getOutputStream();

            byte[] command = ("upload/" + hash + "/" + type).getBytes("UTF-8");
            output.write(ByteUlts.packagesByte(command));

            int i = 0;
            long pos = 0;
            int currTime = Systems.getIntTimeSpan();
            while ((i = input.read(buffer, 0, bufferSize)) != -1) {
                int tempTime = Systems.getIntTimeSpan();
                pos += i;
                if (tempTime - currTime > 1) {
                    delegate.a(pos, false);
                    currTime = tempTime;
                }
                output.write(buffer, 0, i);
            }
            // Closing the socket's output stream also closes the socket. The input the caller
            // supplied stays open.
            output.close();
            delegate.a(pos, true);
        } catch (IOException e) {
            if (failedCallback != null) {
                failedCallback.run();
            }
            return;
        }
    }

    /**
     * Connection and command failures reach failedCallback. Any later exception is discarded
     * silently, without calling delegate.
     */
    private static void runSocketUploadString(String host, String type, String hash, A<String> delegate, Runnable failedCallback) {
        Socket clientSocket;
        OutputStream output;
        InputStream input;
        try {
            clientSocket = new Socket();
            clientSocket.connect(new InetSocketAddress(host, IOTCast.BROADCAST_PORT));
            clientSocket.setKeepAlive(true);
            output = clientSocket.getOutputStream();
            input = clientSocket.getInputStream();
            byte[] command = ("uploadstring/" + type + "/" + hash).getBytes("UTF-8");
            output.write(ByteUlts.packagesByte(command));
            output.flush();
        } catch (IOException e) {
            if (failedCallback != null) {
                failedCallback.run();
            }
            return;
        }
        try {
            int bufferSize = 1024 * 16;
            int protocolSize = 5;
            byte[] buffer = new byte[protocolSize];
            int pos = 0;
            input.read(buffer, 0, protocolSize);
            int dataSize = ByteUlts.getLenght(buffer);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(buffer);

            if (dataSize > 0) {
                while (pos < dataSize) {
                    int readSize = dataSize - pos;
                    if (readSize > bufferSize) {
                        readSize = bufferSize;
                    }
                    byte[] readPackages = new byte[readSize];
                    int rePos = input.read(readPackages, 0, readSize);
                    if (rePos != readSize) {
                        readSize = rePos;
                    }
                    pos += rePos;
                    bos.write(readPackages, 0, rePos);
                }
            }
            String out = ByteUlts.getString(ByteUlts.unpackageByte(bos.toByteArray()));
            output.close();
            input.close();
            // The socket is closed after both of its streams.
            clientSocket.close();
            if (delegate != null) {
                delegate.a(out);
            }
        } catch (Exception ex) {
        }

    }

    private static void runSendString(String host, String hash, String type, A<String> delegate, Runnable failedCallback) {
        Socket s;
        InputStream input;
        OutputStream output;
        try {
            s = new Socket();
            s.connect(new InetSocketAddress(host, IOTCast.BROADCAST_PORT));
            s.setKeepAlive(true);
            output = s.getOutputStream();
            input = s.getInputStream();
            // The command sent has the no-verb "hash/type/" shape.
            output.write(ByteUlts.packagesByte((hash + "/" + type + "/").getBytes("UTF-8")));
            output.flush();
        } catch (IOException e) {
            if (failedCallback != null) {
                failedCallback.run();
            }
            return;
        }
        try {
            int bufferSize = 1024 * 16;
            int protocolSize = 5;
            byte[] buffer = new byte[protocolSize];
            int pos = 0;
            input.read(buffer, 0, protocolSize);
            int dataSize = ByteUlts.getLenght(buffer);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(buffer);

            if (dataSize > 0) {
                while (pos < dataSize) {
                    int readSize = dataSize - pos;
                    if (readSize > bufferSize) {
                        readSize = bufferSize;
                    }
                    byte[] readPackages = new byte[readSize];
                    int rePos = input.read(readPackages, 0, readSize);
                    // pos advances by the bytes actually read, so a short read just leads to
                    // another pass for the rest.
                    pos += rePos;
                    bos.write(readPackages, 0, rePos);
                }
            }
            String out = ByteUlts.getString(ByteUlts.unpackageByte(bos.toByteArray()));
            // Closing the socket also closes both of its streams.
            s.close();
            if (delegate != null) {
                delegate.a(out);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private static void runSendBroadCast(String text) {
        // A fresh, unbound socket is used for each send and closed in finally. Anything sent back
        // reaches only the shared listener.
        DatagramSocket socketRelay = null;
        try {
            socketRelay = new DatagramSocket();
            socketRelay.setBroadcast(true);
            // text "hi" becomes the payload "broadcast:hi" before framing.
            byte[] data = ByteUlts.packagesByte(("broadcast:" + text).getBytes("UTF-8"));
            DatagramPacket sendPacket = new DatagramPacket(data, data.length, InetAddress.getByName(BROADCAST_ADDRESS), IOTCast.BROADCAST_PORT);
            socketRelay.send(sendPacket);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socketRelay != null) {
                socketRelay.close();
            }
        }
    }

    private static void runSendStringBroadCast(String text) {
        // Same payload and socket handling as runSendBroadCast.
        DatagramSocket socketRelay = null;
        try {
            socketRelay = new DatagramSocket();
            socketRelay.setBroadcast(true);
            byte[] data = ByteUlts.packagesByte(("broadcast:" + text).getBytes("UTF-8"));
            DatagramPacket sendPacket = new DatagramPacket(data, data.length, InetAddress.getByName(BROADCAST_ADDRESS), IOTCast.BROADCAST_PORT);
            socketRelay.send(sendPacket);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socketRelay != null) {
                socketRelay.close();
            }
        }
    }

    private static void runSendStreamString(String hash, String type, OutputStream output, InputStream input, A<String> delegate, Runnable failedCallback) {
        try {
            // Same command shape as runSendString, but written to streams the caller supplies.
            byte[] command = (hash + "/" + type + "/").getBytes("UTF-8");
            output.write(ByteUlts.packagesByte(command));
            output.flush();
        } catch (IOException e) {
            if (failedCallback != null) {
                failedCallback.run();
            }
            return;
        }
        try {
            int bufferSize = 1024 * 16;
            int protocolSize = 5;
            byte[] buffer = new byte[protocolSize];
            int pos = 0;
            input.read(buffer, 0, protocolSize);
            int dataSize = ByteUlts.getLenght(buffer);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(buffer);

            if (dataSize > 0) {
                while (pos < dataSize) {
                    int readSize = dataSize - pos;
                    if (readSize > bufferSize) {
                        readSize = bufferSize;
                    }
                    byte[] readPackages = new byte[readSize];
                    int rePos = input.read(readPackages, 0, readSize);
                    pos += rePos;
                    bos.write(readPackages, 0, rePos);
                }
            }
            String out = ByteUlts.getString(ByteUlts.unpackageByte(bos.toByteArray()));
            // Closes the caller's streams before handing the reply to delegate.
            output.close();
            input.close();
            if (delegate != null) {
                delegate.a(out);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Runs one nearby scan on the calling thread, as scanNearby's thread does. */
    public static void runScanNearby() {
        // The probe payload is always "iotcast". Nothing is read here; any answer is handled by
        // serverBroadcast.
        DatagramSocket socketRelay = null;
        try {
            socketRelay = new DatagramSocket();
            socketRelay.setBroadcast(true);
            byte[] data = ByteUlts.packagesByte("iotcast".getBytes("UTF-8"));
            DatagramPacket sendPacket = new DatagramPacket(data, data.length, InetAddress.getByName(BROADCAST_ADDRESS), IOTCast.BROADCAST_PORT);
            socketRelay.send(sendPacket);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socketRelay != null) {
                socketRelay.close();
            }
        }
    }

    private static void runScanProto(String feature) {
        DatagramSocket socketRelay = null;
        try {
            socketRelay = new DatagramSocket();
            socketRelay.setBroadcast(true);
            // feature is appended after "proto." with no separator or escaping.
            byte[] data = ByteUlts.packagesByte(("proto." + feature).getBytes("UTF-8"));
            DatagramPacket sendPacket = new DatagramPacket(data, data.length, InetAddress.getByName(BROADCAST_ADDRESS), IOTCast.BROADCAST_PORT);
            socketRelay.send(sendPacket);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socketRelay != null) {
                socketRelay.close();
            }
        }
    }

}
