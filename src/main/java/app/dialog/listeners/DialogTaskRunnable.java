/*
 * Packs up to five untyped arguments and a kind code so one Runnable class can later run one of
 * three static tasks. When run, it casts the fields to the types each target expects and forwards
 * them.
 */
package app.dialog.listeners;

import android.content.Context;
import android.widget.ProgressBar;

import miveren.hlibs.android.dialog.DialogDownloadAPK;
import miveren.hlibs.android.update.GetUpdate;
import miveren.hlibs.java.A;
import miveren.hlibs.java.A1;
import miveren.hlibs.java.Net;

import java.io.File;

public final class DialogTaskRunnable implements Runnable {

    /**
     * The five slots have no fixed meaning: each kind reads them in its own order with its own
     * casts, so callers must fill them to match the kind they pass.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public final int kind;

    public DialogTaskRunnable(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
    }

    @Override
    public final void run() {

        // A slot of the wrong type throws ClassCastException only when run executes, not at
        // construction; kinds 0 and 1 are the progress update and the version parse, and any other
        // value runs the raw POST.
        switch (kind) {

            case 0:
                DialogDownloadAPK.dispatchProgressUpdate((ProgressBar)third, (DialogDownloadAPK) first
                        , (File) fifth, (Boolean)second, (Integer) fourth);
                return;

            case 1:
                GetUpdate.parseVersionJson((Context) second, (String) first, (GetUpdate) fourth
                        , (A1) fifth, (String) third);
                return;

            default:
                Net.runRawPost((String) first, (String) second, (A) third, (String) fourth
                        , (A1) fifth);
        }

    }
}
