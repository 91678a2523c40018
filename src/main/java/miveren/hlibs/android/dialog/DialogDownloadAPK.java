/*
 * A dialog-styled activity that downloads an APK from the link extra into the app cache and opens
 * the system installer once progress reaches 100. The update button starts Net.getFile with a
 * progress callback that hops to the main thread through postProgress and then updateProgress. The
 * cancel button sets Net's shared cancel flag and closes the dialog. The static methods at the end
 * expose the progress steps to callback objects.
 */
package miveren.hlibs.android.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import miveren.hlibs.R;
import miveren.hlibs.android.helper.ShareStorage;
import miveren.hlibs.java.Net;

import java.io.File;

public class DialogDownloadAPK extends FixedDialog {

    public static final String DEF_EXTRA_UPDATE = "DEF_EXTRA_UPDATE";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hn_dialog_download);
        Bundle b = getIntent().getExtras();
        String link = b.getString("link");
        final String file_name = b.getString("file_name");

        // The title falls back to file_name only if setting dialog_title throws. A dialog_title
        // that is merely missing does not reach the fallback.
        try {
            setTitle(b.getString("dialog_title"));
        } catch (Exception e) {
            setTitle(file_name);
        }
        try {
            TextView textViewDesc = findViewById(R.id.textViewDesc);
            textViewDesc.setText(b.getString("dialog_messenger"));
        } catch (Exception e) {
        }
        findViewById(R.id.btnCancel).setOnClickListener(button -> dispatchCancelClick(button));
        findViewById(R.id.btnUpdate).setOnClickListener(button -> dispatchUpdateClick(file_name, link, button));
    }

    private void dispatchCancelClick(View button) {
        cancelDownload(button);
    }

    private void dispatchUpdateClick(String file_name, String link, View button) {
        startDownload(file_name, link, button);
    }

    private void cancelDownload(View button) {
        Net.iscancel_getfile = Boolean.TRUE;
        finish();
    }

    private void startDownload(final String file_name, String link, View button) {
        View btn = findViewById(R.id.btnUpdate);
        // Hiding the button keeps a second tap from starting another download into the same file.
        btn.setVisibility(View.GONE);
        ShareStorage storage = new ShareStorage(this);
        // Only the last path segment of file_name is kept, so "dl/app" becomes app.apk in the
        // cache folder. Any old copy is deleted so the download starts from an empty target.
        File apk = new File(storage.getCache(new File(file_name + ".apk").getName()));
        if (apk.exists()) {
            apk.delete();
        }
        final ProgressBar progress = findViewById(R.id.progressBar);
        progress.setVisibility(View.VISIBLE);
        // The second callback closes the dialog when the download ends. The progress callback
        // receives a value and a flag that chooses a determinate or an indeterminate bar.
        Net.getFile(link, apk.getPath(), (value, mensurable) -> postProgress(progress, apk, value, mensurable), () -> finish());
    }

    private void postProgress(final ProgressBar progress, final File apk, final Integer value, final Boolean mensurable) {
        // runOnUiThread keeps every view change on the main thread, whatever thread the download
        // reports from.
        runOnUiThread(() -> updateProgress(mensurable, progress, value, apk));
    }

    private void updateProgress(Boolean mensurable, ProgressBar progress, Integer value, File apk) {
        // While mensurable is false the bar spins and value is not shown, but a value of 100 still
        // triggers the install.
        if (mensurable) {
            progress.setIndeterminate(false);
            progress.setProgress(value);
        } else {
            progress.setIndeterminate(true);
        }
        // The Integer is unboxed for the comparison, so exactly 100 starts the installer and
        // closes the dialog.
        if (value == 100) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From Android 7 the installer reads the file through the app's file provider.
            intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk)
                    : Uri.fromFile(apk), "application/vnd.android.package-archive");
            // The read grant lets the installer open the content URI that the file provider hands
            // out. The authority must match the provider declared for this package in the app
            // manifest.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
            finish();
        }
    }

    /** The download's progress step and its hop to the main thread, for callback objects. */
    public static void onDownloadProgress(ProgressBar progress, DialogDownloadAPK dialog, File apk, Boolean mensurable, Integer value) {
        dialog.postProgress(progress, apk, value, mensurable);
    }

    public static void dispatchProgressUpdate(ProgressBar progress, DialogDownloadAPK dialog, File apk, Boolean mensurable, Integer value) {
        dialog.updateProgress(mensurable, progress, value, apk);
    }
}
