/*
 * Shows an agreement page in a WebView inside a dialog and reports the user's choice. A Builder
 * holds the optional callback and creates the dialog with a licence type. onCreate wires the
 * close, agree and decline views, then loads a URL built from HttpContract.SDK_GO_URL with
 * page=agreement and that type. A loading dialog covers each page load, and onStop tears the
 * WebView down.
 */
package com.zs.sdk.framework.util;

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
    private WebView webView;

    private String mType;

    private Builder mBuilder;

    private ZsAuthDialog(Context context, Builder builder, String type) {
        super(context);
        this.mBuilder = builder;
        this.mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closing with this view dismisses without calling the callback, so the caller gets
        // neither true nor false.
        findViewById("iv_callback").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZsAuthDialog.this.dismiss();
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
     * Dismisses first, then invokes the callback if one was set; without setCallback, both buttons
     * only close the dialog.
     */
    private void answer(boolean agree) {
        dismiss();
        if (mBuilder.mCallback != null) {
            mBuilder.mCallback.onResult(agree);
        }
    }

    private void initWebview() {
        webView = findViewById("webView");
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(false);
        buildWebSetting(webSettings);

        // 初始化加载弹窗
        final SecurityLoadingDialog dialog = new SecurityLoadingDialog(getContext(), "请稍候...");
        // 设置WebView客户端
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                dialog.show();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                dialog.dismiss();
            }
        });
        // 协议类型（user / privacy / share）作为licence参数
        String url = Http.url(HttpContract.SDK_GO_URL).param("page", "agreement").param("licence", mType).buildH5Url();
        webView.loadUrl(url);
    }

    /**
     * Clears the cache, removes child views and destroys the WebView when the dialog stops; the
     * WebView cannot be used after destroy().
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected String getLayoutName() {
        // Layout resource name supplied to ZsBaseDialog; views inside it are then looked up by id
        // name.
        return "zs_dialog_auth";
    }

    public static class Builder {

        private Callback mCallback;

        public Builder() {
        }

        /**
         * 设置回调
         *
         * @param callback
         * @return this
         */
        public Builder setCallback(Callback callback) {
            this.mCallback = callback;
            return this;
        }

        /**
         * Every dialog built here keeps a reference to this Builder and reads mCallback only when
         * answered, so a later setCallback also changes the callback of dialogs already built.
         */
        public ZsAuthDialog build(Context context, String type) {
            return new ZsAuthDialog(context, this, type);
        }
    }

    /**
     * Receives true for agree and false for decline.
     */
    public interface Callback {
        /**
         * 回调结果
         */
        void onResult(boolean result);
    }

}
