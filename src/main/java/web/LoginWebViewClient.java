/*
 * WebClient subclass that, when a page finishes loading, makes the WebView visible and copies the
 * page title to the activity's title bar.
 */
package web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

/** Shows a login page, hidden while it loads, once it has loaded, under the page's title. */
public class LoginWebViewClient extends WebClient {
    private final Activity activity;

    public LoginWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(View.VISIBLE);
        // A page without a title leaves the activity's current title unchanged.
        if (view.getTitle() != null) {
            activity.setTitle(view.getTitle());
        }
    }
}
