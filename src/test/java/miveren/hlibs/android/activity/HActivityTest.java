/*
 * Checks the hlibs activity and dialog base classes under Robolectric through small subclasses
 * that only give each base a layout or, for the drawer, views built in code. Each test builds a
 * subclass with buildActivity(...).setup(), calls a base helper and reads the effect from views,
 * window attributes, started intents, requested permissions or registered receivers. The only
 * state kept across tests is the static HLoading.mLocale, which is reset after each one.
 */
package miveren.hlibs.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import miveren.hlibs.R;
import miveren.hlibs.android.dialog.FixedDialog;
import miveren.hlibs.android.dialog.FlowDialog;
import miveren.hlibs.android.dialog.FullScreenDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HActivityTest {
    /**
     * Minimal HActivity whose layout holds editText; most tests use it as the host.
     */
    public static class Screen extends HActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.hn_item_one_input);
        }
    }

    /** A shown fragment that handles menu item 7 only. */
    public static class Handles extends androidx.fragment.app.Fragment {
        @Override
        public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(inflater.getContext());
        }

        @Override
        public boolean onOptionsItemSelected(android.view.MenuItem item) {
            // Returning false for every other id leaves items such as home to the activity.
            return item.getItemId() == 7;
        }
    }

    /**
     * Builds its views in code: a DrawerLayout holding a Toolbar and a START-gravity pane 200 px
     * wide, with ids set by hand because no layout resource declares them.
     */
    public static class DrawerScreen extends HMainActivity {
        static final int DRAWER = 0x0d0001;
        static final int TOOLBAR = 0x0d0002;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            DrawerLayout drawer = new DrawerLayout(this);
            drawer.setId(DRAWER);
            Toolbar toolbar = new Toolbar(this);
            toolbar.setId(TOOLBAR);
            drawer.addView(toolbar, new DrawerLayout.LayoutParams(-1, -2));
            drawer.addView(new TextView(this), new DrawerLayout.LayoutParams(200, -1, Gravity.START));
            setContentView(drawer);
            // initToolbar and setDrawerLayout take ids, so they come after setContentView, once
            // views with those ids are in the window.
            initToolbar(TOOLBAR);
            setDrawerLayout(DRAWER);
        }
    }

    public static class Fixed extends FixedDialog {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.hn_item_one_input);
        }
    }

    public static class Flow extends FlowDialog {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.hn_item_one_input);
        }
    }

    public static class Full extends FullScreenDialog {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.hn_item_one_input);
        }
    }

    /** On a theme with an app bar, setting its content twice. */
    public static class Full2 extends HFActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setTheme must run before super.onCreate for the theme to apply to this window.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.hn_item_one_input);
            // A second setContentView checks that replacing the content again still works on this
            // base.
            setContentView(R.layout.hn_item_one_input);
        }
    }

    public static class Plain extends miveren.hlibs.android.dialog.Dialog {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.hn_item_one_input);
        }
    }

    @Test
    public void fullScreenAndPlainDialogBasesShowTheirLayouts() {
        // Despite the app-bar theme, Full2 ends with no support action bar and the fullscreen
        // system UI flag set; the mask isolates that one flag.
        Full2 full = Robolectric.buildActivity(Full2.class).setup().get();
        assertTrue(full.findViewById(R.id.editText) != null);
        assertNull(full.getSupportActionBar());
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, full.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertTrue(Robolectric.buildActivity(Plain.class).setup().get().findViewById(R.id.editText) != null);
    }

    @After
    public void resetLocale() {
        // mLocale is static and set by setLang, so it is cleared after every test to keep a chosen
        // language out of later tests.
        HLoading.mLocale = null;
    }

    @Test
    public void subclassShowsItsLayoutAndHelpersShowAndHide() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        View edit = screen.findViewById(R.id.editText);
        // hide takes a view and Show takes an id; both are checked on the same editText.
        screen.hide(edit);
        assertEquals(View.GONE, edit.getVisibility());
        screen.Show(R.id.editText);
        assertEquals(View.VISIBLE, edit.getVisibility());
    }

    @Test
    public void openActivityHandsBackTheResult() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        List<Intent> results = new ArrayList<>();
        // Each openActivity call starts its own request, and results are handed to the callback in
        // the order they are received.
        screen.openActivity(new Intent(screen, Screen.class), results::add);
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent data = new Intent().putExtra("k", "v");
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, data);
        screen.openActivity(new Intent(screen, Screen.class), results::add);
        // This result is RESULT_CANCELED with data attached, yet the callback receives null.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, data);
        assertEquals("v", results.get(0).getStringExtra("k"));
        assertNull(results.get(1));
    }

    @Test
    public void syncRunsInTheBackgroundThenOnTheMainThread() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Thread[] threads = new Thread[2];
        // The first task runs off the main thread and the second on it; the loop waits up to 2 s,
        // running the main looper, until the second records its thread.
        screen.sync(() -> threads[0] = Thread.currentThread(), () -> threads[1] = Thread.currentThread());
        for (int i = 0; i < 100 && threads[1] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotEquals(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
        int[] ran = {0};
        // postDelayed takes the delay first: after 400 ms the task has not run, and after 600 ms
        // in total it has run exactly once.
        screen.postDelayed(500, () -> ran[0]++);
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, ran[0]);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, ran[0]);
    }

    @Test
    public void bindScrollFiresDownThenUp() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // 100 rows of 50 px give 5,000 px of content in a list 200 px tall, so there is room to
        // scroll; measure and layout are called by hand because the list is never attached to a
        // window.
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new ViewGroup.LayoutParams(-1, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 200);
        List<String> events = new ArrayList<>();
        // Trace: +100 fires down, a second +100 in the same direction fires nothing, and -50 fires
        // up, so callbacks mark a change of direction rather than every scroll.
        screen.bindScroll(list, () -> events.add("down"), () -> events.add("up"));
        list.scrollBy(0, 100);
        list.scrollBy(0, 100);
        list.scrollBy(0, -50);
        assertEquals(List.of("down", "up"), events);
    }

    @Test
    public void setLangMakesTheNextScreenUseThatLocale() {
        HLoading loading = Robolectric.buildActivity(HLoading.class).setup().get();
        // setLang on HLoading changes the locale of activities built afterwards, read here from
        // the new screen's configuration.
        loading.setLang("vi");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("vi", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void permissionsReportDenialsThenZeroAndGoOn() {
        HRequestPermission gate = Robolectric.buildActivity(HRequestPermission.class).setup().get();
        // The permission is already granted, so setPermissions reports 0 at once with no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Integer> reports = new ArrayList<>();
        gate.setPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, reports::add);
        assertEquals(List.of(0), reports);

        reports.clear();
        String[] asked = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
        // Both missing permissions go out in one request; the simulated answer under request code
        // 1001 grants one and denies one, and the callback then receives 2 followed by 0.
        gate.setPermissions(asked, reports::add);
        assertEquals(2, shadowOf(gate).getLastRequestedPermission().requestedPermissions.length);
        gate.onRequestPermissionsResult(1001, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(2, 0), reports);

        // goToActivity starts the given screen and finishes the gate.
        gate.goToActivity(Screen.class);
        assertEquals(Screen.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void aFragmentsItemKeepsTheScreenAndHomeStillGoesBack() {
        // For plain and drawer bases alike, an item the shown fragment handles returns true and
        // leaves the activity running.
        for (Class<? extends androidx.appcompat.app.AppCompatActivity> kind : List.of(Screen.class, DrawerScreen.class)) {
            androidx.appcompat.app.AppCompatActivity shown = Robolectric.buildActivity(kind).setup().get();
            shown.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Handles()).commitNow();
            assertTrue(shown.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(7)));
            assertFalse(shown.isFinishing());
        }
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Handles()).commitNow();
        // The fragment returns false for home, so the base handles it and finishes the screen.
        screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());

        android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
            }
        };
        // The receiver must be registered with RECEIVER_NOT_EXPORTED; the loop keeps the flags of
        // this receiver's registration, or -1 if it is not registered.
        screen.registerReceiverPrivate(receiver, new android.content.IntentFilter("pos.PRIVATE"));
        int flags = -1;
        for (org.robolectric.shadows.ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            flags = registered.broadcastReceiver == receiver ? registered.flags : flags;
        }
        assertEquals(android.content.Context.RECEIVER_NOT_EXPORTED, flags);
    }

    @Test
    public void toolbarHomeButtonOpensTheDrawer() {
        DrawerScreen screen = Robolectric.buildActivity(DrawerScreen.class).setup().get();
        DrawerLayout drawer = screen.findViewById(DrawerScreen.DRAWER);
        Toolbar toolbar = screen.findViewById(DrawerScreen.TOOLBAR);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The navigation button is found by type among the toolbar's children, since it is not
        // addressed by id here.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer slides open frame by frame; nothing draws under Robolectric, so the frames
        // are stepped here.
        for (int frame = 0; frame < 40; frame++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void webActivityLoadsUrlsWithScriptAndHtmlWithout() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // A URL is loaded directly, with JavaScript on.
        WebActivity.start("https://vendor.example/help", screen);
        Intent started = shadowOf(screen).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        WebView view = web.findViewById(R.id.webview);
        assertEquals("https://vendor.example/help", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());

        // The HTML preview goes through loadDataWithBaseURL with JavaScript off, and the loaded
        // data must contain the given markup.
        WebActivity.previewHtml("Hóa đơn", "<b>50.000 đ</b>", screen);
        WebActivity preview = Robolectric.buildActivity(WebActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        WebView previewView = preview.findViewById(R.id.webview);
        assertFalse(previewView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(previewView).getLastLoadDataWithBaseURL().data.contains("<b>50.000 đ</b>"));
    }

    @Test
    public void dialogScreensTakeTheirWindowSize() {
        // Flow windows wrap their width, Full windows fill the width but wrap the height, and
        // Fixed windows leave FLAG_WATCH_OUTSIDE_TOUCH unset.
        ViewGroup.LayoutParams flow = Robolectric.buildActivity(Flow.class).setup().get().getWindow().getAttributes();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, flow.width);
        ViewGroup.LayoutParams full = Robolectric.buildActivity(Full.class).setup().get().getWindow().getAttributes();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, full.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, full.height);
        Fixed fixed = Robolectric.buildActivity(Fixed.class).setup().get();
        assertEquals(0, fixed.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }
}
