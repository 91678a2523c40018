/*
 * A manual example rather than a check: it asserts nothing and only fails if a step throws.
 * MainActivity hosts the WebActivity.start call, the intent it starts is built into a real
 * WebActivity, and that screen's title, last loaded URL and JavaScript setting are printed.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zalroria.ptv.MainActivity;

import miveren.hlibs.R;
import miveren.hlibs.android.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opens hlibs' web screen the way an app calls it, WebActivity.start(url, context) from one of its
 * screens, with Robolectric as the host, and prints what the screen loaded. -Durl=... picks the page.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenWebScreen {
    @Test
    public void open() {
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebActivity.start(System.getProperty("url", "https://vendor.example"), app);
        // Under Robolectric start only records the intent, so the WebActivity must be built from
        // it by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        WebView view = web.findViewById(R.id.webview);
        System.out.println("Screen: " + web.getClass().getSimpleName() + " \"" + web.getTitle() + "\"");
        System.out.println("loaded: " + shadowOf(view).getLastLoadedUrl());
        System.out.println("JavaScript on: " + view.getSettings().getJavaScriptEnabled());
    }
}
