package miveren.hlibs.android.activity;

import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public class HFActivity extends AppCompatActivity {
    @Override
    public void setContentView(int layoutResID) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        super.setContentView(layoutResID);
    }
}
