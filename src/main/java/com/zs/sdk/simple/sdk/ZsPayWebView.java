/*
 * Dialog whose WebView loads the payment URL and exposes a JavaScript bridge named
 * "androidPayJSPlug". The page's backGame call and the back key both open ZsPayTipsDialog to poll
 * the order and then close this dialog. The WebViewClient shows a loading dialog while a page
 * loads and hides the exit button until two seconds after a page finishes. Links with http schemes
 * load in the WebView, "zsweb" links are swallowed, and any other scheme is handed to an external
 * app.
 */
package com.zs.sdk.simple.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.ui.dialog.SecurityLoadingDialog;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ThreadUtil;
import com.zs.sdk.framework.util.ToastUtil;
import com.zs.sdk.framework.util.ZsLogUtil;
import com.zs.sdk.simple.sdk.controller.ZsPayController;

public class ZsPayWebView extends ZsBaseDialog {

    private String mUrl;
    private String mOrderId;
    private String mPayType;
    private ZsPayParam mZSPayParam;
    private SecurityLoadingDialog securityLoadingDialog;
    private CountDownTimer countDownTimer;

    /**
     * Stores the values that onCreate and the callbacks read later.
     */
    public static ZsPayWebView newInstance(Context context, String url, String orderId, String payType, ZsPayParam zsPayParam) {
        ZsPayWebView dialog = new ZsPayWebView(context);
        dialog.mUrl = url;
        dialog.mOrderId = orderId;
        dialog.mPayType = payType;
        dialog.mZSPayParam = zsPayParam;
        return dialog;
    }

    /**
     * Package-private; other packages use newInstance.
     */
    ZsPayWebView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = (WebView) findViewById("webView");
        buildWebSetting(webView.getSettings());
        webView.setWebViewClient(webViewClient);
        // The bridge is registered before loadUrl, so the first page can already call backGame.
        webView.addJavascriptInterface(new JSBridge(), "androidPayJSPlug");
        webView.loadUrl(mUrl);

        // WebViewClient callbacks run on the main thread after onCreate returns, so this dialog
        // exists before onPageStarted uses it.
        securityLoadingDialog = new SecurityLoadingDialog(getContext(), "请稍候...");
        // The exit button closes the dialog without opening the polling dialog.
        findViewById(ResourcesUtil.getViewId(getContext(), "iv_exit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_pay_web";
    }

    /**
     * The polling dialog is shown before this one is dismissed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ZsPayController.showTipsDialog(getContext(), mPayType, mZSPayParam);
        dismiss();
    }

    private class JSBridge {

        /**
         * Called from page JavaScript. Methods marked JavascriptInterface run on a WebView thread,
         * not on the main thread, so the dialogs are handled on the UI thread.
         */
        @JavascriptInterface
        public void backGame() {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ZsPayController.showTipsDialog(getContext(), mPayType, mZSPayParam);
                    dismiss();
                }
            });
        }

    }

    private WebViewClient webViewClient = new WebViewClient() {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The exit button is hidden each time any page starts loading.
            securityLoadingDialog.show();
            findViewById(ResourcesUtil.getViewId(getContext(), "iv_exit")).setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            securityLoadingDialog.dismiss();
            // The timer is reused and restarted, so the exit button appears two seconds after the
            // most recent page finishes.
            if (countDownTimer == null) {
                countDownTimer = new CountDownTimer(2000L, 1000L) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        findViewById(ResourcesUtil.getViewId(getContext(), "iv_exit")).setVisibility(View.VISIBLE);
                    }
                };
            }
            countDownTimer.start();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ZsLogUtil.v("支付webview，打开网页: " + url);
            // Both checks match http and https alike; those URLs follow the default WebView
            // handling.
            if (url.startsWith("http") || url.startsWith("https")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Returning true consumes "zsweb" links without doing anything.
            if (url.startsWith("zsweb")) {
                return true;
            } else {
                try {
                    // 交给外部应用处理
                    final Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    // NEW_TASK is set because the dialog's context may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    if (url.startsWith("weixin")) {
                        ToastUtil.show(getContext(), "请先安装微信");
                        ZsLogUtil.e("支付失败：微信未安装");
                        dismiss();
                    }
                }
                return true;
            }
        }
    };
}
