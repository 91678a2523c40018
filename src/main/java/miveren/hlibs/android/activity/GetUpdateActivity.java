/*
 * Checks for and installs a beta build of the host app. betaCheck fetches a beta manifest at most
 * once a minute and shows a toast on the UI thread when the manifest's build number is above the
 * installed versionCode. getBeta opens this dialog with the APK URL and a version code. From the
 * dialog the user can cancel, skip that code, or update. Update downloads to a temp file, shows
 * progress, renames the file to an .apk at 100% and passes it to the package installer. Cancel and
 * skip set the static Net.iscancel_getfile flag to stop a running download.
 */
package miveren.hlibs.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import miveren.hlibs.R;
import miveren.hlibs.android.dialog.FixedDialog;
import miveren.hlibs.android.helper.ShareStorage;
import miveren.hlibs.android.helper.StorageHelper;
import miveren.hlibs.android.helper.Storages;
import miveren.hlibs.android.helper.Ui;
import miveren.hlibs.java.JSON;
import miveren.hlibs.java.Net;

import java.io.File;


@Deprecated
public class GetUpdateActivity extends FixedDialog {
    /**
     * Extra key for the APK URL that onCreate reads. DEF_EXTRA_VERSION carries the version code,
     * and a code of 0 hides the skip button.
     */
    public final static String DEF_EXTRA_UPDATE = "DEF_EXTRA_UPDATE";
    private final static String DEF_EXTRA_VERSION = "DEF_EXTRA_VERSION";

    public static final String HNSV = "https://updates.example/apps/";

    /**
     * Old download leftovers are deleted on every call, even when the time check below skips the
     * network request.
     */
    public static void betaCheck(Context context) {
        GetUpdateActivity.cleanUpCache(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long _lastCheck=0;
        // SharedPreferences.getLong throws if the key holds another type. That case is treated as
        // 0, which forces a check.
        try {
            _lastCheck = prefs.getLong("_last_beta_checkupdate", 0);
        } catch (Exception ignored) {
        }
        // Check the beta manifest at most once a minute
        if ((System.currentTimeMillis() - _lastCheck) > 1000 * 60) {
            Net.getStringGET(HNSV + context.getPackageName() + "/manifest-beta.json",
                    (m)->postBetaUpdate(context,m), null);
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putLong("_last_beta_checkupdate", System.currentTimeMillis()).apply();
        }
    }

    /**
     * Deletes the temp and APK files that the download writes to share storage. Before Android 7,
     * with path index 0, it also deletes the same names under the first SD path, which is where
     * startDownload writes in that case.
     */
    public static void cleanUpCache(Context c) {
        File ctemp = new File(new ShareStorage(c).getFiles("download_cache"));
        File ftemp = new File(new ShareStorage(c).getFiles("download") + ".apk");
        if (ctemp.exists()) ctemp.delete();
        if (ftemp.exists()) ftemp.delete();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (StorageHelper.getPathIndex(c) == 0) {
                String path = StorageHelper.getFirstSDPath(c);
                // An empty path means getFirstSDPath found no location, so there is nothing there
                // to delete.
                if (!"".equals(path)) {
                    ctemp = new File(path + "/download_cache");
                    ftemp = new File(path + "/download.apk");
                    if (ctemp.exists()) ctemp.delete();
                    if (ftemp.exists()) ftemp.delete();
                }
            }
        }
    }

    public static void getBeta(Context c) {
        getBeta(c,0);
    }
    /**
     * Reads the integer "build" from the manifest JSON and compares it with the installed
     * versionCode. For example, build 42 against installed 41 shows the toast, and 41 against 41
     * shows nothing. Parse and lookup errors are printed and otherwise ignored.
     */
    private static void showBetaUpdate(String data,Context c){
        try {
            int beta =JSON.getInt(JSON.getJO(data), "build");
            PackageManager pm = c.getPackageManager();
            int verCode = pm.getPackageInfo(c.getPackageName(), 0).versionCode;
            if(beta>verCode){
                Ui.showUiToast(c,c.getString(R.string.new_beta)+" "+ beta+" "+pm.getApplicationLabel(c.getApplicationInfo())+" "+c.getString(R.string.update_avaiable), true);
            }
        }catch (Exception e) {e.printStackTrace();}
    }
    private static void postBetaUpdate(Context c,String data) {
        Ui.runOnUi(()-> showBetaUpdate(data,c));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hn_dialog_getupdate);
        // Assumes the activity was started through getBeta, which always sets both extras. An
        // absent version int reads as 0.
        final String updateUrl = getIntent().getExtras().getString(DEF_EXTRA_UPDATE);
        final int updateCode = getIntent().getExtras().getInt(DEF_EXTRA_VERSION);
        setTitle(getString(R.string.update_beta));
        // The result is set once at the start, so every exit (cancel, skip or install) reports
        // RESULT_OK.
        setResult(Activity.RESULT_OK, new Intent());
        findViewById(R.id.btnCancel).setOnClickListener(v -> cancelDownload(v));
        if (updateCode == 0) {
            findViewById(R.id.btnSkipt).setVisibility(View.GONE);
        } else {
            // Skip stores the code under "_skipt_update_code" and raises the cancel flag, so a
            // download that is already running stops before the dialog closes.
            findViewById(R.id.btnSkipt).setOnClickListener(v -> {
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putInt("_skipt_update_code", updateCode).apply();
                Net.iscancel_getfile = true;
                finish();
            });
        }
        findViewById(R.id.btnUpdate).setOnClickListener(v -> startDownload(updateUrl, v));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the dialog; CLEAR_TASK starts it in
     * a cleared task.
     */
    public static void getBeta(Context c,int code){
        Intent intent = new Intent(c, GetUpdateActivity.class);
        intent.putExtra(DEF_EXTRA_UPDATE, HNSV + c.getPackageName() + "/app-beta.apk");
        intent.putExtra(DEF_EXTRA_VERSION, code);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        c.startActivity(intent);
    }


    private void showUpdateError() {
        runOnUiThread(()->showDownloadFailed());
    }

    private void cancelDownload(View v) {
        Net.iscancel_getfile = true;
        finish();
    }

    private void startDownload(String url, View v) {
        // The button is hidden so a second tap cannot start a second download. showDownloadFailed
        // brings it back.
        findViewById(R.id.btnUpdate).setVisibility(View.GONE);

        // A finished APK from an earlier run is installed straight away, with no new download.
        File ftemp = new File(new ShareStorage(this).getFiles("download.apk"));
        if (ftemp.exists()) {
            Ui.postOnUi(() -> {
                installApkFromStorage(ftemp);
            });
            return;
        }

        ProgressBar progressView = (ProgressBar) findViewById(R.id.progressBar);
        AppCompatTextView txtSize = (AppCompatTextView) findViewById(R.id.txtSize);
        progressView.setVisibility(View.VISIBLE);
        String path = "";
        // Before Android 7 with path index 0, the download needs an SD path; without one the
        // dialog explains and closes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (StorageHelper.getPathIndex(this) == 0) {
                path = StorageHelper.getFirstSDPath(this);
                if ("".equals(path)) {
                    Toast.makeText(this, "With android 6.0 and oldest you need a sdcard or intenal storage to download file!", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            }
        }
        String temppath = "";
        // When path is empty (Android 7+, or a path index other than 0), the temp file goes to
        // getFirstSDPath plus "download_cache"; otherwise it goes to path + "/download_cache".
        if ("".equals(path)) {
            temppath = StorageHelper.getFirstSDPath(this) + "download_cache";
        } else {
            temppath = path + "/download_cache";
        }
        String finalTemppath = temppath;
        // The first callback reports progress and size, and the second runs on failure. Both hop
        // to the UI thread in the methods they call.
        Net.getFile(url, finalTemppath, (progress, size, determinate) -> {
            updateDownloadProgress(progressView, txtSize, finalTemppath, progress, size, determinate);
        }, () -> {
            showUpdateError();
        });
    }

    /**
     * In determinate mode, the first report of 0 turns the bar determinate, and later values set
     * its position. In indeterminate mode, a 0 turns on the spinner. A size of 0 leaves the size
     * text unchanged. At 100 the temp file is renamed: with path index 0 to download.apk under the
     * first SD path, otherwise to download.apk in share storage. A failed rename is only logged,
     * and the install is still attempted.
     */
    private void updateDownloadProgress(final ProgressBar progress, final AppCompatTextView txtSize, final String ftemp, final Integer p, final Long s, final Boolean determinate) {
        runOnUiThread(() -> {
            if (determinate) {
                if (p == 0)
                    progress.setIndeterminate(false);
                progress.setProgress(p);
            } else {
                if (p == 0)
                    progress.setIndeterminate(true);
            }
            if (s != 0)
                txtSize.setText(Storages.formatSize(s));
            if (p == 100) {
                File from = new File(ftemp);
                if (from.exists()) {
                    if (StorageHelper.getPathIndex(this) == 0) {
                        String path = StorageHelper.getFirstSDPath(this);
                        File to = new File(path + "/download.apk");
                        if (!from.renameTo(to))
                            Log.w(getPackageName(), "Move failed!");
                        Ui.postOnUi(() -> {
                            installApkFromStorage(to);
                        });
                    } else {
                        File ftemp2 = new File(new ShareStorage(this).getFiles("download") + ".apk");
                        if (!from.renameTo(ftemp2))
                            Log.w(getPackageName(), "Move failed!");
                        Ui.postOnUi(() -> {
                            installApkFromCache(ftemp2);
                        });
                    }
                }
            }
        });
    }

    /**
     * The update button comes back labelled as resume, so tapping it runs startDownload again with
     * the same URL.
     */
    private void showDownloadFailed() {
        Button btnSkip = (Button) findViewById(R.id.btnUpdate);
        btnSkip.setVisibility(View.VISIBLE);
        btnSkip.setText(R.string.hnresume);
        Toast.makeText(this, R.string.hn_download_failed, Toast.LENGTH_LONG).show();
    }

    private void installApkFromCache(File ftemp) {
        installDownloadedFile(ftemp);
    }

    private void installApkFromStorage(File ftemp) {
        installDownloadedFile(ftemp);
    }

    private void installDownloadedFile(File f) {
        installApk(f);
    }

    /**
     * Before Android 7 a plain file Uri is passed. From Android 7 a content Uri is used instead,
     * so the manifest must declare a FileProvider with authority packageName + ".fileprovider"
     * that covers the file's folder. The dialog finishes once the installer has been launched.
     */
    public final void installApk(File file) {
        Uri fileUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 the installer reads the file through the app's file provider and the
            // grant below.
            fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        }
        Intent promptInstall = new Intent(Intent.ACTION_VIEW, fileUri);
        promptInstall.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        // setFlags replaces any earlier flags, so the read grant has to be added after it with
        // addFlags.
        promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Sets the same Uri again together with the package-archive MIME type that the installer
        // matches.
        promptInstall.setDataAndType(fileUri, "application/vnd.android.package-archive");
        startActivity(promptInstall);
        finish();
    }
}
