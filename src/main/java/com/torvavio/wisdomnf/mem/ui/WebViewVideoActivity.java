/*
 * Adds video support to the web screen. After the parent has set up the WebView, media may start
 * without a user gesture. The chrome client hands titles to the parent's client and adds
 * full-screen support. onShowCustomView keeps the video view and its callback and lays the view
 * over the whole decor view. hideVideo removes it and tells the WebView through the callback. Both
 * the page's own exit and the back key go through hideVideo while videoView is set.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 视频网页: a web page with a video (the task guides). The video plays without a tap first, and its full-screen
 * view covers the screen until it is left or back is pressed.
 */
public class WebViewVideoActivity extends WebViewActivity {

    /**
     * Non-null only while the full-screen video is shown. onBackPressed and onHideCustomView both
     * test it.
     */
    private View videoView;
    private WebChromeClient.CustomViewCallback videoCallback;

    public static void startActivity(Context context, String title, String url) {
        startActivity(context, WebViewVideoActivity.class, title, url);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    protected WebChromeClient createChromeClient(boolean pageTitle) {
        // The parent's client is wrapped, so the pageTitle choice made in WebViewActivity still
        // applies.
        WebChromeClient titles = super.createChromeClient(pageTitle);
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titles.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                videoView = view;
                videoCallback = callback;
                ((ViewGroup) getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHideCustomView() {
                // Skipped when back has already closed the video and cleared videoView.
                if (videoView != null) {
                    hideVideo();
                }
            }
        };
    }

    private void hideVideo() {
        ((ViewGroup) getWindow().getDecorView()).removeView(videoView);
        // Cleared so that the next back press goes to the page history again.
        videoView = null;
        videoCallback.onCustomViewHidden();
    }

    @Override
    public void onBackPressed() {
        if (videoView != null) {
            hideVideo();
        } else {
            super.onBackPressed();
        }
    }
}
