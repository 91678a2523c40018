/*
 * Serves two callback shapes with one object: the one-argument a hands a String result to
 * GetUpdate.handleBuildResponse, and the two-argument a forwards a download progress report to
 * DialogDownloadAPK.onDownloadProgress.
 */
package app.dialog.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import miveren.hlibs.android.dialog.DialogDownloadAPK;
import miveren.hlibs.android.update.GetUpdate;
import miveren.hlibs.java.A;
import miveren.hlibs.java.A1;

import java.io.File;

public final class DownloadCallback implements A1, A {

    public final Object context;
    public final KeyEvent.Callback updater;
    public final Object callback;

    public DownloadCallback(Object context, KeyEvent.Callback updater, Object callback, int kind) {
        this.context = context;
        this.updater = updater;
        this.callback = callback;
    }

    @Override
    public final void a(Object first) {
        GetUpdate.handleBuildResponse((Context) context, (GetUpdate) updater
                , (A1) callback, (String) first);
    }

    /**
     * Here the fields take other types: context is cast to DialogDownloadAPK, updater to
     * ProgressBar and callback to File, with first as the Integer and second as the Boolean.
     */
    @Override
    public final void a(Object first, Object second) {
        DialogDownloadAPK.onDownloadProgress((ProgressBar) updater, (DialogDownloadAPK) context
                , (File) callback, (Boolean) second, (Integer) first);
    }

}
