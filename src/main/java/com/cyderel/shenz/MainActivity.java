package com.cyderel.shenz;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The launcher activity: its whole content is the WebView that WebViewManager hosts the local page
 * in.
 */
public class MainActivity extends Activity {

    WebViewManager mWebViewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        mWebViewManager = new WebViewManager(this, webView);
    }

    @Override
    protected void onDestroy() {
        mWebViewManager.onDestroy();
        super.onDestroy();
    }
}
