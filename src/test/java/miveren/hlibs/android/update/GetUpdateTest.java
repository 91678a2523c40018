/*
 * Drives the app update flow under Robolectric against a BackendStub started for each test. It
 * covers the update snackbar on MainActivity, the GetUpdate screen it opens, the updateCheck
 * callback, and the download that ends in a PackageInstaller session or an install intent. It also
 * covers the beta path through GetUpdateActivity and DialogDownloadAPK. Checks and downloads
 * finish off the main thread, so results are awaited with PosBackendTest.waitUntil. The server's
 * published build decides whether an update counts as newer, and publishInstalledBuild rewrites
 * that build through reflection. breakDownloads makes downloads fail and is cleared after every
 * test.
 */
package miveren.hlibs.android.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalroria.ptv.MainActivity;

import miveren.hlibs.R;
import miveren.hlibs.android.activity.GetUpdateActivity;
import miveren.hlibs.android.dialog.DialogDownloadAPK;
import miveren.hlibs.android.helper.StorageHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.backend.BackendStub;

import static com.zalroria.ptv.PosBackendTest.waitUntil;

/** The update path from the update bar to the package installer, against the stand-in update server. */
@RunWith(RobolectricTestRunner.class)
public class GetUpdateTest {
    private BackendStub server;

    @Before
    public void start() throws Exception {
        server = BackendStub.start();
        // StorageHelper's default location is set before any screen is built, since the download
        // paths checked below come from StorageHelper.
        StorageHelper.setDefaultToIntenal(RuntimeEnvironment.getApplication());
        // FileProvider keeps each authority's folders for the process; every test has new ones.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, so it is read with a null receiver after setAccessible.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void mend() {
        // Cleared after every test, including failed ones, so the flag never outlives the test
        // that set it.
        server.breakDownloads = false;
    }

    /**
     * Builds MainActivity and returns only once the update check has shown its snackbar text, so
     * callers can click the bar's action right away.
     */
    private static MainActivity mainWithUpdateBar() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return main;
    }

    @Test
    public void newerBuildShowsTheBarWhoseActionOpensGetUpdate() throws Exception {
        MainActivity main = mainWithUpdateBar();
        TextView text = main.findViewById(com.google.android.material.R.id.snackbar_text);
        // The bar's text must end with the newer version in parentheses; the text itself is the
        // failure message.
        assertTrue(text.getText().toString(), text.getText().toString().endsWith("(1.1.81)"));
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The action starts GetUpdate with the APK link in the DEF_EXTRA_UPDATE extra.
        assertEquals(GetUpdate.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://updates.example/public_apps/vn.vsys.pos_machine/apk/pos_machine-1.1.81.apk",
                opened.getStringExtra("DEF_EXTRA_UPDATE"));
    }

    /** Publishes the installed build (180) on the stand-in. */
    private void publishInstalledBuild() throws Exception {
        // The server's private data JSON is edited in place, so the new build takes effect on the
        // next request the app makes.
        java.lang.reflect.Field data = BackendStub.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JSONObject) data.get(server)).getJSONObject("updates").getJSONObject("vn.vsys.pos_machine").put("build", 180);
    }

    @Test
    public void sameBuildShowsNoBar() throws Exception {
        publishInstalledBuild();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no bar to wait for, the main looper is run 50 times with 20 ms pauses, about a
        // second, so the check has time to answer before its absence is asserted.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(main.findViewById(com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void packageCheckGivesANewerBuildsLinkAndItsFile() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        java.util.List<String> answers = new java.util.ArrayList<>();
        // updateCheck answers once per call with whether the published build is newer and the APK
        // link, and answers keeps both calls' results in order.
        GetUpdate.Companion.Build().updateCheck(app, "vn.vsys.pos_machine", (newer, link) -> answers.add(newer + " " + link));
        waitUntil(() -> answers.size() == 1);
        String link = "https://updates.example/public_apps/fdroid/repo/pos_machine-1.1.81.apk";
        assertEquals("true " + link, answers.get(0));
        // Fetching the link directly shows that it serves the same bytes BackendStub.apk gives for
        // that name and size.
        try (java.io.InputStream in = new java.net.URL(link).openStream()) {
            assertArrayEquals(BackendStub.apk("pos_machine-1.1.81.apk", 120000), in.readAllBytes());
        }
        publishInstalledBuild();
        GetUpdate.Companion.Build().updateCheck(app, "vn.vsys.pos_machine", (newer, found) -> answers.add(newer + " " + found));
        waitUntil(() -> answers.size() == 2);
        // After the installed build is published, the same link comes back but with the newer flag
        // false.
        assertEquals("false " + link, answers.get(1));
    }

    private static GetUpdate openGetUpdate() throws InterruptedException {
        MainActivity main = mainWithUpdateBar();
        // Follows the user's path: click the bar's action and build GetUpdate from the intent it
        // started, so the screen gets the real extras.
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        return Robolectric.buildActivity(GetUpdate.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void downloadGoesToThePackageInstallerAndItsAnswersShow() throws Exception {
        GetUpdate screen = openGetUpdate();
        // Clicking update downloads the APK and then opens a PackageInstaller session, so a
        // session existing means download.apk has been written.
        screen.findViewById(R.id.btnUpdate).performClick();
        PackageInstaller installer = screen.getPackageManager().getPackageInstaller();
        waitUntil(() -> !installer.getAllSessions().isEmpty());
        File apk = new File(StorageHelper.getFirstSDPath(screen) + "/download.apk");
        assertArrayEquals(BackendStub.apk("pos_machine-1.1.81.apk", 120000), Files.readAllBytes(apk.toPath()));

        // The install result arrives as a new intent with this action and a status. The failure
        // toast shows the status code and message: STATUS_FAILURE is 1, giving 1, no room.
        Intent answer = new Intent(screen, GetUpdate.class).setAction("com.example.update.content.SESSION_API_PACKAGE_INSTALLED")
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE).putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "no room");
        screen.onNewIntent(answer);
        assertEquals("Install failed! 1, no room", ShadowToast.getTextOfLatestToast());
        // The same intent with STATUS_SUCCESS shows the success toast and finishes the screen.
        screen.onNewIntent(answer.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS));
        assertEquals("Install succeeded!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedDownloadOffersToResume() throws Exception {
        // With every download failing, the button returns visible with the resume label, and a
        // failure toast appears.
        server.breakDownloads = true;
        GetUpdate screen = openGetUpdate();
        screen.findViewById(R.id.btnUpdate).performClick();
        Button button = screen.findViewById(R.id.btnUpdate);
        // The button becoming visible again is the sign that the download attempt ended.
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.hnresume), button.getText().toString());
        assertEquals(screen.getString(R.string.hn_download_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void betaCheckAnnouncesANewerBetaAndGetBetaDownloadsIt() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // betaCheck reports a newer beta in a toast, and the wait ends once the latest toast
        // contains 190.
        GetUpdateActivity.betaCheck(app);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("190"));

        // getBeta starts GetUpdateActivity from the application context, and its recorded intent
        // is used to build the screen.
        GetUpdateActivity.getBeta(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        GetUpdateActivity screen = Robolectric.buildActivity(GetUpdateActivity.class, opened).setup().get();
        screen.findViewById(R.id.btnUpdate).performClick();
        PackageInstaller installer = screen.getPackageManager().getPackageInstaller();
        // This path opens the APK with an install intent instead of a PackageInstaller session, so
        // the wait is for a started activity.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(BackendStub.apk("app-beta.apk", 90000), readGranted(screen, install));
    }

    /** The APK behind an installer intent: a content URI of the app's file provider, granted for reading. */
    private static byte[] readGranted(android.app.Activity screen, Intent install) throws Exception {
        // The APK must be handed out as a content URI with read permission granted to the
        // receiver.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The provider for the URI's authority is built from its manifest info, with GET_META_DATA
        // bringing in its paths, so the content resolver below can open the URI.
        Robolectric.buildContentProvider(androidx.core.content.FileProvider.class).create(screen.getPackageManager()
                .resolveContentProvider(install.getData().getAuthority(), android.content.pm.PackageManager.GET_META_DATA));
        try (java.io.InputStream in = screen.getContentResolver().openInputStream(install.getData())) {
            return in.readAllBytes();
        }
    }

    @Test
    public void downloadDialogFetchesTheApkFromItsExtras() throws Exception {
        // The dialog takes its link, file name and title from extras, downloads the file, opens it
        // with an install intent and then finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogDownloadAPK.class)
                .putExtra("link", "https://updates.example/apps/vn.vsys.pos_machine/app-beta.apk")
                .putExtra("file_name", "beta").putExtra("dialog_title", "Beta");
        DialogDownloadAPK dialog = Robolectric.buildActivity(DialogDownloadAPK.class, intent).setup().get();
        dialog.findViewById(R.id.btnUpdate).performClick();
        waitUntil(() -> shadowOf(dialog).peekNextStartedActivity() != null);
        Intent open = shadowOf(dialog).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", open.getType());
        assertArrayEquals(BackendStub.apk("app-beta.apk", 90000), readGranted(dialog, open));
        assertTrue(dialog.isFinishing());
    }
}
