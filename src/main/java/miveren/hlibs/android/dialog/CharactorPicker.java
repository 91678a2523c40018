/*
 * An activity that only inflates its layout in onCreate and adds no behaviour of its own.
 */
package miveren.hlibs.android.dialog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import miveren.hlibs.R;

public class CharactorPicker extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hn_activity_charactor_picker);
    }
}
