/*
 * Base activity that, whenever a layout is set, asks once for a window with no title, sets the
 * fullscreen system UI flag and then inflates the layout.
 */
package miveren.hlibs.android.activity;

import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public class HFActivity extends AppCompatActivity {
    /** The no-title request can only be made before the first content, so it is made once. */
    private boolean noTitleRequested;

    @Override
    public void setContentView(int layoutResID) {
        if (!noTitleRequested) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            noTitleRequested = true;
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        super.setContentView(layoutResID);
    }
}
