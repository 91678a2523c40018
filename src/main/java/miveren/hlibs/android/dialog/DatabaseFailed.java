/*
 * A dialog-styled notice that the database failed. The static show method opens it at most once
 * per process, and its single button closes it.
 */
package miveren.hlibs.android.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import miveren.hlibs.R;

public class DatabaseFailed extends FixedDialog {
    /**
     * Set on the first show call and never cleared here, so later calls do nothing until the
     * process restarts.
     */
    public static boolean shown = false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, which is why the title is dropped first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hn_sheet_database_fail);
        findViewById(R.id.btnClose).setOnClickListener(view -> closeDialog(view));
    }
    private void closeDialog(View view){
        finish();
    }
    public static void show(Context context){
        if(!shown){
            shown =true;
            Intent intent = new Intent(context,DatabaseFailed.class);
            // NEW_TASK allows starting the dialog from a non-activity context, such as the
            // application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
