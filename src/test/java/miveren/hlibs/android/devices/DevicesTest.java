/*
 * Drives the library's device and app-launching helpers, using Robolectric shadows in place of the
 * Bluetooth adapter, Wi-Fi scanner, speech recognizer, package manager and other apps. Each test
 * first arranges the shadow state, such as paired devices, scan results or an installed package.
 * It then builds the screen or calls the helper and reads back the result intent, the started
 * intent, a toast or the callbacks. Permissions are granted in the Before hook so that no screen
 * stops at a permission check.
 */
package miveren.hlibs.android.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import miveren.hlibs.R;
import miveren.hlibs.android.dialog.BTDevices;
import miveren.hlibs.android.dialog.DialogFacebookLogin;
import miveren.hlibs.android.dialog.WifiSelector;
import miveren.hlibs.android.inet.Browser;
import miveren.hlibs.android.inet.Emails;
import miveren.hlibs.android.socials.Messenger;
import miveren.hlibs.android.systems.Systems;
import miveren.hlibs.android.voice.Voice;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** hlibs parts that drive a device or another app, with Robolectric's shadows as the devices and apps. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    private Application app;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        // The Bluetooth and fine location permissions are granted up front, so reading paired
        // devices and Wi-Fi scans reaches the shadows.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Builds a shadow Bluetooth device with a fixed address and display name, which lets the tests
     * match rows to the result JSON.
     */
    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    @Test
    public void btDevicesListsPairedDevicesAndReturnsThePickedOne() throws Exception {
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        // LinkedHashSet keeps insertion order, so row 1 is the scanner with address
        // 66:77:88:99:AA:BB.
        Set<BluetoothDevice> paired = new LinkedHashSet<>();
        paired.add(device("00:11:22:33:44:55", "Printer"));
        paired.add(device("66:77:88:99:AA:BB", "Scanner"));
        adapter.setBondedDevices(paired);
        BTDevices screen = Robolectric.buildActivity(BTDevices.class).setup().get();
        ListView list = screen.findViewById(R.id.hnRvListDevices);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds row 1 directly without a layout pass, and clicking it must return
        // RESULT_OK with that row's device as JSON.
        View row = list.getAdapter().getView(1, null, list);
        row.performClick();
        JSONObject picked = new JSONObject(shadowOf(screen).getResultIntent().getStringExtra(BTDevices.DEF_REF_KEY));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("66:77:88:99:AA:BB", picked.getString("address"));
        // The name shown in the row must equal the "devicename" the screen returns.
        assertEquals(picked.getString("devicename"), ((android.widget.TextView) row.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void btDevicesAsksToEnableBluetoothWhenItIsOff() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BTDevices screen = Robolectric.buildActivity(BTDevices.class).setup().get();
        // With the adapter off, the screen must ask the system to turn Bluetooth on, through an
        // intent started for a result.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void btDevicesSaysSoWithoutAnAdapter() {
        // This support flag is static shadow state, so the finally block sets it back to true for
        // the tests that run after this one.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        try {
            BTDevices screen = Robolectric.buildActivity(BTDevices.class).setup().get();
            // The toast is posted, so the main looper has to run before the toast can be read.
            ShadowLooper.idleMainLooper();
            assertEquals(app.getString(R.string.bluetooth_not_enable), ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        } finally {
            ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        }
    }

    @Test
    public void wifiSelectorListsTheScanAndReturnsThePickedNetwork() {
        ScanResult shop = new ScanResult();
        shop.SSID = "Shop-WiFi";
        shop.BSSID = "aa:bb:cc:dd:ee:ff";
        ScanResult back = new ScanResult();
        back.SSID = "Back-Office";
        back.BSSID = "11:22:33:44:55:66";
        // Results are given in the order shop, then back, so list position 1 is "Back-Office".
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(List.of(shop, back));
        WifiSelector screen = Robolectric.buildActivity(WifiSelector.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.hn_rcvListWifi);
        assertEquals(2, list.getAdapter().getItemCount());
        // measure and layout make the RecyclerView create its child views. Without them
        // getChildAt(1) would find no view to click.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.getChildAt(1).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Back-Office", result.getCharSequenceExtra("_ssid").toString());
        assertEquals("11:22:33:44:55:66", result.getCharSequenceExtra("_bssid").toString());
    }

    @Test
    public void voiceHandsOnPartialAndFinalResultsAndErrors() {
        List<Object> heard = new ArrayList<>();
        // The three callbacks take, in order, final results, partial results and errors. A partial
        // list of ["năm"] reaches the second callback as "partial [năm]".
        Voice voice = new Voice(app, heard::add, partial -> heard.add("partial " + partial), heard::add);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle partial = new Bundle();
        partial.putStringArrayList(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("năm")));
        Bundle result = new Bundle();
        result.putStringArrayList(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("năm mươi nghìn")));
        // A partial result arrives after Start. Listening then stops, and the final result is
        // fired on the newest recognizer after Init().Start(). Each result must reach exactly its
        // own callback, in order.
        voice.Start();
        shadowOf(recognizer).triggerOnPartialResults(partial);
        voice.stopListen();
        voice.Init().Start();
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(result);
        assertEquals("partial [năm]", heard.get(0));
        assertEquals(List.of("năm mươi nghìn"), heard.get(1));

        List<Integer> errors = new ArrayList<>();
        // Only the error callback is given. ERROR_NO_MATCH, fired on the recognizer this Voice
        // created, must reach it unchanged.
        Voice failing = new Voice(app, null, null, errors::add);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(List.of(SpeechRecognizer.ERROR_NO_MATCH), errors);
    }

    @Test
    public void linksMailAndTelegramStartTheirIntents() {
        Activity screen = Robolectric.buildActivity(miveren.hlibs.android.activity.HActivity.class).setup().get();
        Browser.openLink(screen, "https://vendor.example");
        assertEquals("https://vendor.example", shadowOf(screen).getNextStartedActivity().getDataString());
        // sendMail may start either a chooser or a plain ACTION_SEND, so both actions are
        // accepted.
        Emails.sendMail(new String[]{"shop@vendor.example"}, "Báo cáo", "Doanh thu", "Gửi", screen);
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertTrue(mail.getAction().equals(Intent.ACTION_CHOOSER) || mail.getAction().equals(Intent.ACTION_SEND));
        Messenger.startTelegramID(screen, "posdesk");
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().contains("posdesk"));
        // The page URL is passed in the "u" query parameter. Reading it back whole, including
        // "&lang=vi", shows that it was encoded and not split into separate parameters.
        Browser.translateWeb(screen, "https://shop.example/p?id=5&lang=vi");
        assertEquals("https://shop.example/p?id=5&lang=vi", shadowOf(screen).getNextStartedActivity().getData().getQueryParameter("u"));
    }

    @Test
    public void openLinkWithoutABrowserShowsItsMessage() {
        // With activity checks on, starting an intent that no app handles fails. openLink must
        // then show a toast rather than let the failure escape.
        shadowOf(app).checkActivities(true);
        Browser.openLink(app, "https://vendor.example");
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void systemsKnowsInstalledAndSystemAppsAndRunsThem() {
        PackageInfo printer = new PackageInfo();
        printer.packageName = "com.example.printer";
        printer.applicationInfo = new ApplicationInfo();
        printer.applicationInfo.packageName = printer.packageName;
        // FLAG_SYSTEM marks the fake package as a system app. The launcher activity and its
        // MAIN/LAUNCHER filter give runApp an activity to resolve and start.
        printer.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(printer);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(printer.packageName);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(printer.packageName, printer.packageName + ".Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(printer.packageName, printer.packageName + ".Main"),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        assertTrue(Systems.Companion.isAppInstalled(printer.packageName, app));
        assertFalse(Systems.Companion.isAppInstalled("com.example.absent", app));
        assertTrue(Systems.Companion.isSystemApp(printer.packageName, app));
        // The app under test is not a system app, so the overload without a package name must
        // return false.
        assertFalse(Systems.Companion.isSystemApp(app));
        Systems.Companion.runApp(printer.packageName, app);
        assertEquals(printer.packageName, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void facebookLoginOpensItsUrlInItsWebView() {
        // The login URL is passed in the "fb_login_url" extra. The screen must load it in its
        // WebView with JavaScript enabled.
        Intent start = new Intent(app, DialogFacebookLogin.class).putExtra("fb_login_url", "https://login.vendor.example/fb");
        DialogFacebookLogin screen = Robolectric.buildActivity(DialogFacebookLogin.class, start).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        assertEquals("https://login.vendor.example/fb", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
