/*
 * Activity base that, once its layout is set, sizes the window to its content and keeps outside
 * touches from finishing it.
 */
package miveren.hlibs.android.dialog;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class FlowDialog extends AppCompatActivity {


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);
    }
}
