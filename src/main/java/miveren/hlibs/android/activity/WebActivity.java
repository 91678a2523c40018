/*
 * Activity that shows a WebView with either a URL or a raw HTML string, read from the url, title
 * and is_html extras that the static starters put into the intent. Remote pages get JavaScript,
 * script-opened windows and DOM storage, while HTML previews run with all three turned off.
 */
package miveren.hlibs.android.activity;

import web.WebClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import miveren.hlibs.R;

public class WebActivity extends HActivity {
    /**
     * The HTML itself travels in the url extra, with is_html set to true.
     */
    public static void previewHtml(String title, String data, Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", data);
        intent.putExtra("title", title);
        intent.putExtra("is_html", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void start(String url, Context context) {
        // Delegates with an empty title, which the three-argument start leaves out of the intent.
        start(url, "", context);
    }

    public static void start(String data, String title, Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", data);
        intent.putExtra("is_html", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With no title extra, onCreate sets an empty title.
        if (!title.equals(""))
            intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hn_web_activity);
        final WebView webView = findViewById(R.id.webview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView.setWebViewClient(new WebClient());

        Intent intent = getIntent();
        String data = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        boolean is_html = intent.getBooleanExtra("is_html", false);
        // Each of these three settings is the inverse of is_html, which defaults to false, so an
        // intent without the flag is treated as a URL.
        webView.getSettings().setJavaScriptEnabled(!is_html);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(!is_html);
        webView.getSettings().setDomStorageEnabled(!is_html);

        if (title != null)
            setTitle(title);
        else
            setTitle("");

        if (is_html) {
            // The base URL is null, so relative links in the HTML have nothing to resolve against.
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(data);
        }
    }
}
