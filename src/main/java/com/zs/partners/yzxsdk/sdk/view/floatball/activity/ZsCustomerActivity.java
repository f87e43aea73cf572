/*
 * Shows the page named by the launching intent's "weburl" extra in a full-screen WebView with
 * JavaScript and DOM storage on. Back walks the page history first; the iv_back button closes the
 * activity at once.
 */
package com.zs.partners.yzxsdk.sdk.view.floatball.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zs.sdk.framework.util.ResourcesUtil;

/**
 * 客服中心：在 WebView 中打开 "weburl" 传入的页面
 */
public class ZsCustomerActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourcesUtil.getLayoutId(this, "zs_activity_customer"));
        webView = findViewById(ResourcesUtil.getViewId(this, "webView"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("weburl"));

        findViewById(ResourcesUtil.getViewId(this, "iv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaves the activity only when the WebView has no earlier page to return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView is released while the activity still
        // exists.
        webView.destroy();
        super.onDestroy();
    }
}
