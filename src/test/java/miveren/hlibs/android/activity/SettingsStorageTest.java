/*
 * Checks the storage and settings helpers of the library on Robolectric's simulated app and file
 * system. Every test starts from internal storage with no cached user config, and the After hook
 * puts internal storage back because some tests switch the default root. Most tests write through
 * one helper and read back through another or through a fresh instance, which shows the value was
 * persisted and not just held in memory. Screens are built with Robolectric and then driven
 * through their views, result intents or public methods, and the assertions check what each step
 * changed.
 */
package miveren.hlibs.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import miveren.hlibs.R;
import miveren.hlibs.android.daynight.DayNightConfig;
import miveren.hlibs.android.debug.CustomExceptionHandler;
import miveren.hlibs.android.helper.ShareStorage;
import miveren.hlibs.android.helper.StorageHelper;
import miveren.hlibs.android.models.UserConfigs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsStorageTest {
    private Application app;

    @Before
    public void internalStorage() {
        app = RuntimeEnvironment.getApplication();
        // Resets the default root to internal storage so that paths such as getBackupFolder
        // resolve under getFilesDir. Nulling the static UserConfigs cache makes the next getConfig
        // call load from storage and not reuse a config left by an earlier test.
        StorageHelper.setDefaultToIntenal(app);
        UserConfigs.userconfigs = null;
    }

    @org.junit.After
    public void backToInternal() {
        // Tests that pick index 1 as the default root would otherwise leave the external root
        // selected for the tests that run after them.
        StorageHelper.setDefaultToIntenal(app);
    }

    @Test
    public void shareStorageKeepsJsonRefsAndCleansItsCache() throws Exception {
        ShareStorage storage = new ShareStorage(app);
        storage.saveRef("orders", new JSONObject("{\"n\":3}"));
        // A new instance reads {"n":3} back as 3, so saveRef must have written the ref to storage.
        assertEquals(3, new ShareStorage(app).loadRef("orders").getInt("n"));
        File cached = new File(storage.getCache("img.png"));
        Files.write(cached.toPath(), new byte[]{1, 2});
        assertTrue(storage.checkCacheFile("img.png"));
        storage.cleanCache();
        assertFalse(cached.exists());
        // The backup folder sits under the internal files dir and ends with a slash, so callers
        // can append a file name directly.
        assertEquals(app.getFilesDir().getPath() + "/backup/", storage.getBackupFolder());
        assertTrue(new File(storage.getBackupFolder()).isDirectory());
        assertTrue(new File(storage.getDbFolder()).isDirectory());
    }

    @Test
    public void storageHelperListsRootsAndRemembersTheChosenOne() {
        // Index 0 of the root list is always the internal files dir. The test needs at least two
        // roots so that index 1, the external root under Robolectric, can be chosen.
        assertEquals(app.getFilesDir().getPath(), StorageHelper.getListSDPath(app).optString(0));
        assertTrue(StorageHelper.getListSDPath(app).length() >= 2);
        String external = StorageHelper.getListSDPath(app).optString(1);
        StorageHelper.setDefaultSDPath(app, external, 1);
        assertEquals(external, StorageHelper.getDefaultSDPath(app));
        // The choice is persisted in the "_default_storage" preferences under "_path", so a later
        // getDefaultSDPath can return it without the in-memory state.
        assertEquals(external, app.getSharedPreferences("_default_storage", 0).getString("_path", ""));
    }

    @Test
    public void userConfigsSaveAndReload() throws Exception {
        UserConfigs.getConfig(app).put("enable_betatest", true);
        UserConfigs.saveConfig(app);
        // Dropping the cache forces isBetaTest to reload the saved config, so the true value must
        // come from saveConfig.
        UserConfigs.userconfigs = null;
        assertTrue(UserConfigs.isBetaTest(app));
    }

    @Test
    public void themeSwitchesSetTheModeTheyName() throws Exception {
        // Turning dark on must set night true, clear auto and disable the auto switch. Turning
        // dark off must apply MODE_NIGHT_NO. Turning auto on must set auto and disable the dark
        // switch, so only one of the two can be active at a time.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat dark = settings.findViewById(R.id.sw_darktheme);
        SwitchCompat auto = settings.findViewById(R.id.sw_autotheme);
        dark.setChecked(true);
        assertTrue(UserConfigs.userconfigs.getBoolean("day_night_mode_night"));
        assertFalse(UserConfigs.userconfigs.getBoolean("day_night_mode_auto"));
        assertFalse(auto.isEnabled());
        dark.setChecked(false);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        auto.setChecked(true);
        assertTrue(UserConfigs.userconfigs.getBoolean("day_night_mode_auto"));
        assertFalse(dark.isEnabled());
    }

    @Test
    public void savedNightModeIsShownAndAppliedAfterARestart() throws Exception {
        // The night flag is saved under the UserConfigs key before any screen exists. With the
        // cache nulled in the Before hook, the screen has to load this stored value.
        new ShareStorage(app).saveRef(UserConfigs.DEF_KEY_UCONFIG, new JSONObject("{\"day_night_mode_night\":true}"));
        // A restart: no screen of the earlier tests is left, and no mode is loaded or applied yet.
        java.lang.reflect.Field screens = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        screens.setAccessible(true);
        ((java.util.Collection<?>) screens.get(null)).clear();
        java.lang.reflect.Field savedMode = DayNightConfig.class.getDeclaredField("saved_mode");
        savedMode.setAccessible(true);
        savedMode.set(null, 0);
        // Starting from MODE_NIGHT_UNSPECIFIED means that a MODE_NIGHT_YES seen afterwards can
        // only have been applied by the new screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.sw_darktheme)).isChecked());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void changingLocationMovesTheDataToTheNewRoot() throws Exception {
        // Places one file in each area that a location change moves: the app's databases dir, the
        // backup folder, the files dir and the cache dir. Each file holds its own name as its
        // content.
        File db = new File(app.getApplicationInfo().dataDir, "databases/pos.db");
        File backup = new File(app.getFilesDir(), "backup/b1.json");
        File file = new File(app.getFilesDir(), "notes.txt");
        File cache = new File(app.getCacheDir(), "c1.tmp");
        for (File f : new File[]{db, backup, file, cache}) {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), f.getName().getBytes());
        }
        String target = StorageHelper.getListSDPath(app).optString(1);
        StorageHelper.setDefaultSDPath(app, target, 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // These extras stand for a picker result: "_data" and "_data_index" give the new root, and
        // "_data_pre" and "_data_pre_index" give the old internal root at index 0.
        Intent picked = new Intent().putExtra("_data", target).putExtra("_data_pre", app.getFilesDir().getPath())
                .putExtra("_data_index", 1).putExtra("_data_pre_index", 0);
        SecurityManager previous = System.getSecurityManager();
        int[] exits = {0};
        // The move is expected to end with System.exit. This manager counts each exit request and
        // throws, so the test JVM keeps running. checkPermission is left empty so that every other
        // permission, including restoring the previous manager, still goes through.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits[0]++;
                throw new SecurityException("exit");
            }
        });
        try {
            // Feeds the result straight into the screen with request code 109, the same path a
            // returning picker would take.
            settings.onActivityResult(109, Activity.RESULT_OK, picked);
            // Polls up to 200 times at 20 ms each, about 4 seconds, until an exit is counted. Each
            // poll idles the main looper, which lets posted work finish, and the SecurityException
            // that the exit raises on that looper is swallowed there.
            for (int i = 0; i < 200 && exits[0] == 0; i++) {
                Thread.sleep(20);
                try {
                    ShadowLooper.idleMainLooper();
                } catch (SecurityException expected) {
                }
            }
        } finally {
            System.setSecurityManager(previous);
        }
        // Exactly one exit request must have been made.
        assertEquals(1, exits[0]);
        // Cache files go to the first external cache dir, while the database, backup and plain
        // files go under the new root. The loop after that checks that every original has been
        // removed.
        File externalCache = androidx.core.content.ContextCompat.getExternalCacheDirs(app)[0];
        assertTrue(new File(target, "databases/pos.db").exists());
        assertTrue(new File(target, "backup/b1.json").exists());
        assertTrue(new File(target, "notes.txt").exists());
        assertTrue(new File(externalCache, "c1.tmp").exists());
        for (File f : new File[]{db, backup, file, cache}) {
            assertFalse(f.getPath(), f.exists());
        }
    }

    @Test
    public void fileSelectorReturnsThePickedFileOfItsSuffix() throws Exception {
        File dir = new File(app.getFilesDir(), "exports");
        dir.mkdirs();
        Files.write(new File(dir, "a.txt").toPath(), new byte[1]);
        Files.write(new File(dir, "orders.csv").toPath(), new byte[1]);
        Intent start = new Intent(app, miveren.hlibs.android.dialog.FileSelector.class)
                .putExtra("_pattem", ".csv").putExtra("_def_path", dir.getPath());
        miveren.hlibs.android.dialog.FileSelector selector =
                Robolectric.buildActivity(miveren.hlibs.android.dialog.FileSelector.class, start).setup().get();
        androidx.recyclerview.widget.RecyclerView list = selector.findViewById(R.id.rcListFiles);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        list.getChildAt(0).performClick();
        assertEquals(new File(dir, "orders.csv").getPath(),
                org.robolectric.Shadows.shadowOf(selector).getResultIntent().getStringExtra("_select_path"));

        File empty = new File(app.getFilesDir(), "empty");
        empty.mkdirs();
        Robolectric.buildActivity(miveren.hlibs.android.dialog.FileSelector.class,
                new Intent(start).putExtra("_def_path", empty.getPath())).setup();
        miveren.hlibs.android.dialog.FileSelector missing = Robolectric.buildActivity(miveren.hlibs.android.dialog.FileSelector.class,
                new Intent(start).putExtra("_def_path", new File(app.getFilesDir(), "missing").getPath())).setup().get();
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) missing.findViewById(R.id.rcListFiles)).getAdapter().getItemCount());
    }

    @Test
    public void storagePickerRefusesARootWithoutRoomAndReturnsTheChosenOne() {
        miveren.hlibs.android.dialog.StoragePicker picker =
                Robolectric.buildActivity(miveren.hlibs.android.dialog.StoragePicker.class).setup().get();
        String external = StorageHelper.getListSDPath(app).optString(1);
        JSONObject root = new JSONObject();
        miveren.hlibs.java.JSON.put(root, "path", external);
        miveren.hlibs.java.JSON.put(root, "_path_index", 1);
        picker.saveStorage(root);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertFalse(picker.isFinishing());

        // The picker measures the root without its "files/" parts.
        org.robolectric.shadows.ShadowStatFs.registerStats(
                new File(miveren.hlibs.android.helper.Path.ensureDirectoryPath(external).replace("files/", "")), 100_000, 50_000, 50_000);
        picker.saveStorage(root);
        assertTrue(picker.isFinishing());
        Intent result = org.robolectric.Shadows.shadowOf(picker).getResultIntent();
        assertEquals(external, result.getStringExtra("_data"));
        assertEquals(1, result.getIntExtra("_data_index", -1));
        assertEquals(external, StorageHelper.getDefaultSDPath(app));
    }

    /**
     * A minimal preference fragment holding two plain preferences keyed "about" and "backup", so
     * that registerButton has keys to attach to. onSharedPreferenceChanged does nothing because
     * this test changes no preference.
     */
    public static class Prefs extends HPreferenceFragment {
        @Override
        public void onCreatePreferences(android.os.Bundle state, String rootKey) {
            androidx.preference.PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
            for (String key : new String[]{"about", "backup"}) {
                androidx.preference.Preference button = new androidx.preference.Preference(requireContext());
                button.setKey(key);
                button.setTitle(key);
                screen.addPreference(button);
            }
            setPreferenceScreen(screen);
        }

        @Override
        public void onSharedPreferenceChanged(android.content.SharedPreferences preferences, String key) {
        }
    }

    @Test
    public void preferenceButtonsOpenTheirScreenOrRunTheirCallback() {
        HActivity host = Robolectric.buildActivity(HActivity.class).setup().get();
        Prefs prefs = new Prefs();
        // commitNow attaches the fragment at once, so its preference screen exists before
        // registerButton looks the keys up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, prefs).commitNow();
        // "about" is bound to an activity class and "backup" to a callback. Clicking them must
        // start WebActivity and call the callback with the clicked preference, in that order.
        prefs.registerButton("about", WebActivity.class);
        java.util.List<String> clicked = new java.util.ArrayList<>();
        prefs.registerButton("backup", p -> clicked.add(p.getKey()));
        prefs.findPreference("about").performClick();
        assertEquals(WebActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        prefs.findPreference("backup").performClick();
        assertEquals(java.util.List.of("backup"), clicked);
    }

    @Test
    public void crashHandlerKeepsTheCrashAndHandsOn() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        // This recorder becomes the default handler before CustomExceptionHandler is constructed,
        // so it is the handler the crash must reach after being stored.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        try {
            IllegalStateException crash = new IllegalStateException("printer jammed");
            // One call must both pass the same throwable on and save its text under "st_lastcrash"
            // in the default preferences.
            new CustomExceptionHandler(app).uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn[0]);
            assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("st_lastcrash", "")
                    .contains("IllegalStateException: printer jammed"));
        } finally {
            // Restores the JVM-wide default handler so that later tests keep their usual crash
            // handling.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
