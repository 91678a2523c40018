package com.zalroria.ptv;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void freshInstallShowsTheLoginForm() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.bindingLayout.layoutLogin.getVisibility());
        assertEquals(View.VISIBLE, activity.bindingLayout.loginForm.getVisibility());
        assertEquals(View.GONE, activity.bindingLayout.layoutMain.getVisibility());
    }
}
