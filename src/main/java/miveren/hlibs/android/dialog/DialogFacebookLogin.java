/*
 * An activity that loads a login page, taken from the fb_login_url extra, into a WebView and hands
 * page handling to LoginWebViewClient. The WebView is set up to keep cookies, form data and DOM
 * storage and to run JavaScript. Without the extra, the activity finishes at once. Its options
 * menu offers to install a helper app from the app store, opening the store app when present and
 * its web page otherwise.
 */
package miveren.hlibs.android.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import miveren.hlibs.R;
import miveren.hlibs.android.activity.HActivity;

import web.LoginWebViewClient;

public class DialogFacebookLogin extends HActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hn_dialog_facebook_login);
        String url = getIntent().getStringExtra("fb_login_url");
        if (url == null) {
            finish();
            return;
        }
        final WebView webview = findViewById(R.id.webview);
        // From Lollipop on, third-party cookies must be allowed per WebView. Older versions need
        // CookieSyncManager started to persist cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
            CookieManager.allowFileSchemeCookies();
        } else {
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().startSync();
        }
        CookieManager.getInstance().setAcceptCookie(true);
        webview.getSettings().setSaveFormData(true);
        CookieManager.getInstance().acceptCookie();

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Cached pages are used even when stale, and the network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The view starts hidden. Nothing in this class shows it again, so any reveal is up to the
        // web view client.
        webview.setVisibility(View.GONE);
        webview.setWebViewClient(new LoginWebViewClient(this));
        webview.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hn_social_setup, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mnInstallOpenID)
            setupApps(null);
        return super.onOptionsItemSelected(item);
    }

    public void setupApps(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.openid")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.openid")));
        }
    }
}
