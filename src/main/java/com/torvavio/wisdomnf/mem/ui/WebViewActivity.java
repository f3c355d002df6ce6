/*
 * Loads the URL passed in the intent into a WebView with JavaScript and DOM storage switched on.
 * startActivity stores the title and the URL as extras. initViews sets the title when one was
 * given and otherwise lets the chrome client copy in each page title. The webView field and
 * createChromeClient are protected, so WebViewVideoActivity can change settings after
 * super.initViews and wrap the client.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;

/**
 * 网页: shows a web page (reports, guides, help) inside the app. Without a title the page's own title is shown.
 * Back goes back in the page's history first.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Extra keys shared by startActivity and initViews.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    protected WebView webView;

    public static void startActivity(Context context, String title, String url) {
        startActivity(context, WebViewActivity.class, title, url);
    }

    /**
     * Takes the screen class, so subclasses are started with the same two extras.
     */
    static void startActivity(Context context, Class<? extends WebViewActivity> screen, String title, String url) {
        context.startActivity(new Intent(context, screen).putExtra(KEY_TITLE, title).putExtra(KEY_URL, url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A null title, for example from startActivity(context, null, url), makes
        // createChromeClient copy in the page titles instead.
        if (title != null) {
            setTitle(title);
        }
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links loading inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(createChromeClient(title == null));
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    /**
     * With pageTitle true, each title the page reports becomes the screen title. With false, the
     * title from the intent stays.
     */
    protected WebChromeClient createChromeClient(boolean pageTitle) {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (pageTitle) {
                    setTitle(title);
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the activity finishes tearing down.
        webView.destroy();
        super.onDestroy();
    }
}
