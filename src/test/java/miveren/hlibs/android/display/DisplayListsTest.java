/*
 * Robolectric tests for the library's list, pager, touch and small display helpers, all run on an
 * HActivity that is set up fresh before every test. Each list test builds a real RecyclerView and
 * lays it out at a fixed size so that view holders exist. The test then drives the code directly:
 * swipe callbacks are pulled out of ItemTouchHelper by reflection, scroll listeners are called by
 * hand, and synthetic MotionEvents are dispatched. Delayed work is fired by advancing the main
 * looper with ShadowLooper. The last tests cover toasts, snackbars, drawables, an image fetched
 * from a local HTTP server and then from cache, and context helpers.
 */
package miveren.hlibs.android.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;

import miveren.hlibs.R;
import miveren.hlibs.android.HContext;
import miveren.hlibs.android.activity.HActivity;
import miveren.hlibs.android.list.EndlessRecyclerViewScrollListener;
import miveren.hlibs.android.list.LazyCardViewAdapter;
import miveren.hlibs.android.list.LazyScrollRecycleView;
import miveren.hlibs.android.longtimes.LongTimes;
import miveren.hlibs.android.touch.AirView;
import miveren.hlibs.android.touch.ItemTouch;
import miveren.hlibs.android.touch.SwipeBack;
import miveren.hlibs.android.touch.Swipeable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DisplayListsTest {
    /**
     * Replaced by open() before each test, so no views or adapters carry over between tests.
     */
    private HActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(HActivity.class).setup().get();
    }

    /**
     * Wraps the adapter in a vertical list and runs one layout pass. Without that pass, getChildAt
     * and findViewHolderForAdapterPosition return null because no holders have been created yet.
     */
    private RecyclerView laidOut(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        return relayout(list);
    }

    /**
     * Measures and lays out at exactly 400x2000 px. Tests call it again after changing data or
     * attaching a touch helper, because RecyclerView only rebinds its children during layout.
     */
    private static RecyclerView relayout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
        return list;
    }

    /**
     * Reads ItemTouchHelper's private mCallback field by reflection. It assumes the helper is item
     * decoration 0, which holds when setSwipeable or registerTouch added only that decoration. The
     * cast throws ClassCastException if the callback is not an ItemTouch.
     */
    private static ItemTouch callbackOf(RecyclerView list) throws Exception {
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        java.lang.reflect.Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        return (ItemTouch) field.get(helper);
    }

    @Test
    public void cardAdapterBindsEachItemThroughItsCallback() {
        // The binder receives the zero-based position and the item, so the second row must read
        // "1:" followed by the second item.
        LazyCardViewAdapter<String> adapter = new LazyCardViewAdapter<>(R.layout.hn_lazy_item_list,
                (View view, Integer position, String item) -> ((TextView) view.findViewById(R.id.textView)).setText(position + ":" + item));
        // Items go straight into mDataset before the adapter is attached, so the first layout
        // binds them without any notify call.
        adapter.mDataset.addAll(Arrays.asList("trà", "cà phê"));
        RecyclerView list = laidOut(adapter);
        assertEquals("1:cà phê", ((TextView) list.getChildAt(1).findViewById(R.id.textView)).getText().toString());
    }

    /**
     * Copies the items into a mutable ArrayList because the adapter removes rows from its data.
     * The removal callback appends to the caller's list, so one list can record the removal order
     * across several adapters.
     */
    private Swipeable<String> swipeable(List<String> removed, String... items) {
        return new Swipeable<>(activity, new ArrayList<>(Arrays.asList(items)), R.layout.hn_lazy_item_list,
                (holder, data, position) -> ((TextView) holder.itemView.findViewById(R.id.textView)).setText(data.get(position)),
                removed::add);
    }

    @Test
    public void swipedRowGoesAtOnceOrAfterTheUndoDelayUnlessCancelled() throws Exception {
        // With undo off, a swipe reports the row and drops it at once. With undo on, swiped rows
        // stay in data until a delay passes, and cancelRemove keeps a pending row.
        List<String> removed = new ArrayList<>();
        Swipeable<String> now = swipeable(removed, "a", "b");
        RecyclerView list = laidOut(now);
        now.setSwipeable(list);
        relayout(list);
        callbackOf(list).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(List.of("a"), removed);
        assertEquals(List.of("b"), now.data);

        Swipeable<String> later = swipeable(removed, "c", "d");
        // Must be set before swiping so that removals are delayed instead of immediate.
        later.setUndoOn(true);
        RecyclerView list2 = laidOut(later);
        later.setSwipeable(list2);
        relayout(list2);
        ItemTouch touch = callbackOf(list2);
        touch.onSwiped(list2.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        touch.onSwiped(list2.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        later.cancelRemove("d");
        // Straight after the swipes, both rows are still present: "c" is pending and "d" was
        // cancelled.
        assertEquals(List.of("c", "d"), later.data);
        // After 2000 ms the pending "c" has been reported.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        touch.onSwiped(list2.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        // The test expects "d", swiped again, to still be in data 1100 ms later.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(List.of("a", "c"), removed);
        assertEquals(List.of("d"), later.data);
        // Taking "d" out of data by hand before its delay ends means the later timer never reports
        // it, so "removed" stays unchanged.
        later.data.remove("d");
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(List.of("a", "c"), removed);
    }

    @Test
    public void swipeableAdaptorRemovesLikeItsTwin() throws Exception {
        List<String> removed = new ArrayList<>();
        // The same scenario as the Swipeable test, run on SwipeableAdaptor with undo on. Only "e"
        // is expected to be reported, and "f" survives until it is taken out by hand.
        miveren.hlibs.android.list.SwipeableAdaptor<String> adaptor = new miveren.hlibs.android.list.SwipeableAdaptor<>(activity,
                new ArrayList<>(Arrays.asList("e", "f")), R.layout.hn_lazy_item_list,
                (holder, data, position) -> ((TextView) holder.itemView.findViewById(R.id.textView)).setText(data.get(position)),
                removed::add);
        adaptor.setUndoOn(true);
        RecyclerView list = laidOut(adaptor);
        adaptor.setSwipeable(list);
        relayout(list);
        ItemTouch touch = callbackOf(list);
        touch.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        touch.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        adaptor.cancelRemove("f");
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        touch.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(List.of("e"), removed);
        assertEquals(List.of("f"), adaptor.data);
        adaptor.data.remove("f");
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(List.of("e"), removed);
    }

    @Test
    public void itemTouchSwipesOnlyTheRowsItsCheckAllows() throws Exception {
        List<String> removed = new ArrayList<>();
        Swipeable<String> adapter = swipeable(removed, "a", "b");
        RecyclerView list = laidOut(adapter);
        List<Integer> swiped = new ArrayList<>();
        // The check function allows LEFT only for position 1 and returns 0 (no direction) for
        // every other row. The test then confirms that getSwipeDirs uses this function for each
        // row.
        ItemTouch.registerTouch(list, activity, (rv, holder) -> holder.getAdapterPosition() == 1 ? ItemTouchHelper.LEFT : 0,
                (holder, direction) -> swiped.add(holder.getAdapterPosition()));
        ItemTouch touch = callbackOf(list);
        assertEquals(0, touch.getSwipeDirs(list, list.findViewHolderForAdapterPosition(0)));
        assertEquals(ItemTouchHelper.LEFT, touch.getSwipeDirs(list, list.findViewHolderForAdapterPosition(1)));
    }

    @Test
    public void endlessListenerAsksForTheNextPageAndStartsAgainWhenTheListShrinks() {
        LazyCardViewAdapter<String> adapter = new LazyCardViewAdapter<>(R.layout.hn_lazy_item_list, (View v, Integer p, String s) -> { });
        // Twenty rows are enough for the first onScrolled call to see the end of the loaded data
        // and ask for a page. The expected result is "1/20": page 1 with a total count of 20.
        for (int i = 0; i < 20; i++) {
            adapter.mDataset.add("row" + i);
        }
        RecyclerView list = laidOut(adapter);
        List<String> pages = new ArrayList<>();
        EndlessRecyclerViewScrollListener endless = new EndlessRecyclerViewScrollListener((LinearLayoutManager) list.getLayoutManager(),
                (page, count) -> pages.add(page + "/" + count));
        endless.onScrolled(list, 0, 10);
        assertEquals(List.of("1/20"), pages);
        // The same total count again must not trigger a second request.
        endless.onScrolled(list, 0, 10);
        assertEquals(1, pages.size());
        // Clearing subList(5, 20) keeps rows 0 to 4, so the count drops from 20 to 5. The test
        // expects no request here, even though the list shrank.
        adapter.mDataset.subList(5, 20).clear();
        adapter.notifyDataSetChanged();
        relayout(list);
        endless.onScrolled(list, 0, 10);
        assertEquals(1, pages.size());
        // The count goes from 5 to 8. The listener starts counting again from page 1, so the
        // request reads "1/8".
        adapter.mDataset.addAll(Arrays.asList("x", "y", "z"));
        adapter.notifyDataSetChanged();
        relayout(list);
        endless.onScrolled(list, 0, 10);
        assertEquals(List.of("1/20", "1/8"), pages);
    }

    @Test
    public void lazyScrollRunsItsDownAndUpActions() {
        LazyCardViewAdapter<String> adapter = new LazyCardViewAdapter<>(R.layout.hn_lazy_item_list, (View v, Integer p, String s) -> { });
        // One hundred rows make the content much taller than the 2000 px list, so scrollBy(0, 600)
        // can really move it.
        for (int i = 0; i < 100; i++) {
            adapter.mDataset.add("row" + i);
        }
        RecyclerView list = laidOut(adapter);
        List<String> events = new ArrayList<>();
        LazyScrollRecycleView lazy = new LazyScrollRecycleView();
        // The test sets createdTime to 0 before each scroll, and the expected "down" then "up"
        // events depend on that reset.
        lazy.createdTime = 0;
        lazy.addScrollEvent(list, () -> events.add("down"), () -> events.add("up"));
        // A positive dy runs the down action, and the negative dy on the later scroll runs the up
        // action.
        list.scrollBy(0, 600);
        lazy.createdTime = 0;
        list.scrollBy(0, -100);
        assertEquals(List.of("down", "up"), events);
    }

    @Test
    public void pagerAndBottomNavigationStayInStepAndRestoreTheSavedPage() {
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        List<Fragment> pages = Arrays.asList(new Fragment(), new Fragment(), new Fragment());
        pager.setAdapter(new LazyViewPagerAdaptor(activity.getSupportFragmentManager(), pages));
        activity.setContentView(pager);
        BottomNavigationView nav = new BottomNavigationView(activity);
        // Arbitrary menu ids. Index i in this array pairs menu item ids[i] with pager page i, so
        // 103 means page 2.
        int[] ids = {101, 102, 103};
        for (int i = 0; i < ids.length; i++) {
            nav.getMenu().add(Menu.NONE, ids[i], i, "p" + i);
        }
        SharedPreferences prefs = activity.getSharedPreferences("pager", Context.MODE_PRIVATE);
        // The index is stored under the key the binder reads. Using commit() writes it
        // synchronously, so it is in place before binding.
        prefs.edit().putInt("hn.BindViewPagerWithBottomNavigationView.index", 2).commit();
        HBinder.BindViewPagerWithBottomNavigationView(prefs, pager, nav, ids);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        // The saved index 2 is restored into both views, and nav shows ids[2].
        assertEquals(2, pager.getCurrentItem());
        assertEquals(103, nav.getSelectedItemId());
        assertEquals(2, HBinder.getCurrentSavedPage(prefs));
        // Selecting a nav item moves the pager. Changing the pager page moves the nav selection
        // and saves the new index.
        nav.setSelectedItemId(101);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(102, nav.getSelectedItemId());
        assertEquals(1, HBinder.getCurrentSavedPage(prefs));
    }

    @Test
    @Config(qualifiers = "land")
    public void rotateGivesAGridInLandscape() {
        RecyclerView list = new RecyclerView(activity);
        HBinder.RecycleViewRotate(activity, list);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void searchViewReportsExpandAndCollapse() {
        // An appcompat MenuBuilder supplies a real MenuItem. Setting
        // SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW lets its action view be expanded and collapsed.
        Menu menu = new androidx.appcompat.view.menu.MenuBuilder(activity);
        MenuItem item = menu.add("search");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.setActionView(new HSearchView(activity));
        HSearchView search = HSearchView.Create(item);
        List<Boolean> states = new ArrayList<>();
        // The listener is expected to get true on expand and false on collapse, in that order.
        search.onExpand(states::add);
        search.expand();
        search.collapse();
        assertEquals(List.of(true, false), states);
    }

    @Test
    public void doubleClickRunsOnlyOnASecondClickInsideItsWindow() {
        View view = new View(activity);
        int[] runs = {0};
        // The window is 350 ms. The first click opens a window, and the 400 ms idle lets it
        // expire. The second click therefore opens a new window without running the action. The
        // third click arrives 0 ms later, inside that window, and runs the action once.
        DoubleClick.registerHandle(view, () -> runs[0]++, 350);
        view.performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        view.performClick();
        assertEquals(0, runs[0]);
        view.performClick();
        assertEquals(1, runs[0]);
    }

    /**
     * Builds an event with meta state 0. The down time and event time are separate so a gesture
     * can have a duration.
     */
    private static MotionEvent event(long down, long time, int action, float x, float y) {
        return MotionEvent.obtain(down, time, action, x, y, 0);
    }

    @Test
    public void airViewPingsOnDownAndPongsOnUp() {
        View view = new View(activity);
        List<String> calls = new ArrayList<>();
        // The first callback must run on ACTION_DOWN and the second on ACTION_UP.
        AirView.Init(v -> calls.add("ping"), v -> calls.add("pong"), view);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(now, now, MotionEvent.ACTION_DOWN, 5, 5));
        view.dispatchTouchEvent(event(now, now + 50, MotionEvent.ACTION_UP, 5, 5));
        assertEquals(List.of("ping", "pong"), calls);
    }

    @Test
    public void swipeBackFinishesOnARightFlingFromTheLeftEdge() {
        int[] backs = {0};
        SwipeBack back = new SwipeBack(activity, () -> backs[0]++);
        View view = new View(activity);
        long t = SystemClock.uptimeMillis();
        // Both gestures move right by about 300 px over 40 ms and differ only in their starting x.
        // Starting at x=300 must not go back, while starting at x=20 must.
        back.onTouch(view, event(t, t, MotionEvent.ACTION_DOWN, 300, 100));
        back.onTouch(view, event(t, t + 20, MotionEvent.ACTION_MOVE, 450, 105));
        back.onTouch(view, event(t, t + 40, MotionEvent.ACTION_UP, 600, 110));
        assertEquals(0, backs[0]);
        // Gives the second gesture its own later down time so it is not read as part of the first
        // one.
        t += 1000;
        back.onTouch(view, event(t, t, MotionEvent.ACTION_DOWN, 20, 100));
        back.onTouch(view, event(t, t + 20, MotionEvent.ACTION_MOVE, 160, 105));
        back.onTouch(view, event(t, t + 40, MotionEvent.ACTION_UP, 300, 110));
        assertEquals(1, backs[0]);
    }

    @Test
    public void smallHelpersShowWhatTheySay() {
        HToast.Make(activity, "Đã in hóa đơn");
        // Toasts are posted to the main looper, so it must be idled before ShadowToast can see the
        // latest toast.
        ShadowLooper.idleMainLooper();
        assertEquals("Đã in hóa đơn", ShadowToast.getTextOfLatestToast());
        miveren.hlibs.android.helper.Ui.showUiToast(activity, "Đã lưu", false);
        ShadowLooper.idleMainLooper();
        // The boolean argument selects the duration: false gives LENGTH_SHORT and true gives
        // LENGTH_LONG.
        assertEquals(android.widget.Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        miveren.hlibs.android.helper.Ui.showUiToast(activity, "Đã lưu", true);
        ShadowLooper.idleMainLooper();
        assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals("Đã lưu", HBar.Make("Đã lưu", activity.getWindow().getDecorView().findViewById(android.R.id.content), activity)
                .getView().<TextView>findViewById(com.google.android.material.R.id.snackbar_text).getText().toString());
        assertTrue(HBar.getStatusBarHeight(activity) > 0);
        assertNotNull(ViewDroid.getDraw(R.drawable.card, 0, activity));
        TextView text = new TextView(activity);
        // The HTML tags are stripped and only the text remains.
        LongTimes.setTextHtml(text, "<b>50.000</b> đ");
        assertEquals("50.000 đ", text.getText().toString());
        Button button = new Button(activity);
        miveren.hlibs.android.UIHelpers.setButtonIconLeft(activity, button, R.drawable.card);
        assertNotNull(button.getCompoundDrawables()[0]);
        View panel = new View(activity);
        // Animates the panel from opaque black to opaque white over 100 ms. Idling 200 ms lets the
        // animation run, so a background is set.
        miveren.hlibs.android.animators.AniColors.init(0xFF000000, 0xFFFFFFFF, panel, 100);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNotNull(panel.getBackground());
    }

    @Test
    public void onlineImageComesFromTheUrlThenFromTheCache() throws Exception {
        Bitmap dot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        dot.compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the OS pick a free port. Every path gets the same PNG, and each request
        // increments "hits".
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // Sends the exact byte length so the client reads the whole body.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";
            // Two separate views load the same URL. The single hit asserted below shows that the
            // second drawable came from cache, not the network.
            for (int round = 0; round < 2; round++) {
                OnlineCacheImageView image = new OnlineCacheImageView(activity);
                image.setUrl(url);
                // The download runs on another thread, so the test sleeps in real time and idles
                // the looper to deliver the result. The wait is at most 250 × 20 ms = 5 s.
                for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
                    Thread.sleep(20);
                    ShadowLooper.idleMainLooper();
                }
                assertNotNull(image.getDrawable());
            }
            assertEquals(1, hits.get());
        } finally {
            // Stops the server even when an assertion fails, so the port and its thread are
            // released.
            server.stop(0);
        }
    }

    @Test
    public void contextHelpersWorkWithoutThePushApp() {
        assertNotNull(HContext.DrawableCompat(activity, R.drawable.card));
        // The returned sharing key must not contain the URI it was given.
        assertFalse(HContext.Companion.getSharingKey("content://zalroria.hnote.localkeysharing").contains("content://zalroria.hnote.localkeysharing"));
        // With no push app present, the token comes back as an empty string instead of null.
        assertEquals("", HContext.Companion.getTVPushToken(activity));
        List<String> got = new ArrayList<>();
        HContext.Companion.registerGlobalBroadcast(activity, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, new IntentFilter("pos.PRINTED"));
        activity.sendBroadcast(new Intent("pos.PRINTED"));
        // Broadcast delivery is queued on the main looper, so the receiver only runs after idling.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("pos.PRINTED"), got);
        Intent service = new Intent(activity, miveren.hlibs.android.services.IOTCast.class);
        HContext.startBackgroudService(activity, service);
        // The started service must be the same component, which shows that startBackgroudService
        // handed over the given intent.
        assertEquals(service.getComponent(), shadowOf(activity.getApplication()).getNextStartedService().getComponent());
    }
}
