/*
 * Shows an agreement page in a WebView inside a dialog and reports whether the user agreed.
 * Callers set a Callback on a Builder, then call build with a context and a type. The type becomes
 * the "licence" parameter of an SDK URL with page=agreement. A loading dialog covers each page
 * load, and the WebView is destroyed when the dialog stops.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zs.sdk.framework.net.Http;
import com.zs.sdk.framework.net.HttpContract;
import com.zs.sdk.framework.ui.dialog.SecurityLoadingDialog;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;

public class ZsAuthDialog extends ZsBaseDialog {
    /**
     * Passed unchanged as the licence query value.
     */
    private String mType;
    private Builder mBuilder;
    private WebView webView;

    /**
     * Private, so instances come only from Builder.build.
     */
    private ZsAuthDialog(Context context, Builder builder, String type) {
        super(context);
        mBuilder = builder;
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back icon closes the dialog without calling the callback, so no result is reported.
        findViewById("iv_callback").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Agree or decline closes the page and answers the dialog that opened it.
        findViewById("tv_agree_use_button").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
            }
        });
        findViewById("tv_disagree_use_button").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
        initWebview();
    }

    /**
     * The dialog closes first, then the callback gets the answer; with no callback set, the dialog
     * only closes.
     */
    private void answer(boolean agree) {
        dismiss();
        if (mBuilder.mCallback != null) {
            mBuilder.mCallback.onResult(agree);
        }
    }

    private void initWebview() {
        webView = findViewById("webView");
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(false);
        buildWebSetting(settings);
        // Shown on every page start and dismissed on every finish, so redirects show and hide it
        // again.
        SecurityLoadingDialog loadingDialog = new SecurityLoadingDialog(getContext(),"请稍候...");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
            }
        });
        String lisence = "";

        switch (mType) {
            case "share":
                lisence = "share";
                break;
            case "user":
                lisence = "user";
                break;
            case "privacy":
                lisence = "privacy";
                break;
        }

        String url = Http.url(HttpContract.SDK_GO_URL)
                .param("page", "agreement")
                .param("licence", mType)
                .buildUrl();

        webView.loadUrl(url);
    }

    /**
     * The cache is cleared including disk files, then child views are removed and the WebView is
     * destroyed; it must not be used after this.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (webView!=null){
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_auth";
    }

    /**
     * Each build call creates a new dialog that shares this Builder's callback.
     */
    public static class Builder {
        private Callback mCallback;

        public Builder setCallback(Callback callback) {
            this.mCallback = callback;
            return this;
        }

        public ZsAuthDialog build(Context context, String type) {
            return new ZsAuthDialog(context, this, type);
        }
    }

    public interface Callback {
        /**
         * True for agree, false for decline.
         */
        void onResult(boolean isAllow);
    }

}
