/*
 * An AppCompatActivity whose setContentView override only forwards to the superclass.
 */
package miveren.hlibs.android.dialog;

import androidx.appcompat.app.AppCompatActivity;

public class Dialog extends AppCompatActivity {
    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
    }
}
