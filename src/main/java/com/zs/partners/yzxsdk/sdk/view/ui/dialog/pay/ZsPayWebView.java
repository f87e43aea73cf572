/*
 * Hosts the payment web page for an order and routes what the page does. onCreate configures the
 * WebView, installs the client and a JavaScript bridge, and loads the URL from ZsPayDialog. Links
 * the page opens pass through shouldOverrideUrlLoading: web links are offered to the Alipay
 * PayTask interceptor, "hdweb" links are ignored, and any other scheme is opened by an outside
 * app. Leaving by the back key or by the page's backGame call goes on to
 * PayPresenter.showTipsDialog, while the exit icon only dismisses.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.zs.partners.yzxsdk.sdk.presenter.PayPresenter;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONObject;

public class ZsPayWebView extends ZsBaseDialog {
    private String mUrl;
    private String mOrderId;
    private String mPayType;
    private ZsPayParam mZSPayParam;
    /**
     * Created on the first finished page and then reused, so each later page restarts the same
     * countdown.
     */
    private CountDownTimer countDownTimer;

    public static ZsPayWebView newInstance(Context context, String url, String orderId, String payType, ZsPayParam zsPayParam) {
        ZsPayWebView dialog = new ZsPayWebView(context);
        dialog.mUrl = url;
        dialog.mOrderId = orderId;
        dialog.mPayType = payType;
        dialog.mZSPayParam = zsPayParam;
        return dialog;
    }

    ZsPayWebView(Context context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_pay_web";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = findViewById("webView");

        WebSettings settings = webView.getSettings();
        buildWebSetting(settings);

        webView.setWebViewClient(webViewClient);

        // The page reaches backGame through the global name androidPayJSPlug.
        webView.addJavascriptInterface(new JSBridge(), "androidPayJSPlug");
        webView.loadUrl(mUrl);

        findViewById(ResourcesUtil.getViewId(getContext(), "iv_exit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The tips step runs after the default back handling, with this order's pay type and
        // parameters.
        super.onBackPressed();
        PayPresenter.showTipsDialog(getContext(), mPayType, mZSPayParam);
        dismiss();
    }

    /**
     * JavascriptInterface methods are called on a WebView background thread, so the dialogs are
     * handled on the UI thread.
     */
    private class JSBridge {
        @JavascriptInterface
        public void backGame() {
            ZsSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayPresenter.showTipsDialog(getContext(), mPayType, mZSPayParam);
                    dismiss();
                }
            });
        }
    }

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Hidden at every page start, so the exit icon is unavailable while a page loads and
            // for 2 seconds after it finishes.
            View close = findViewById(ResourcesUtil.getViewId(getContext(), "iv_exit"));
            close.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (countDownTimer == null) {
                // 2000 ms in total with 1000 ms ticks; only onFinish does work, bringing the exit
                // icon back.
                countDownTimer = new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        View close = findViewById(ResourcesUtil.getViewId(getContext(), "iv_exit"));
                        close.setVisibility(View.VISIBLE);
                    }
                };
            }
            countDownTimer.start();
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
            if (url.startsWith("http") || url.startsWith("https")) {
                H5PayCallback callback = new H5PayCallback() {
                    @Override
                    public void onPayResult(H5PayResultModel result) {
                        final String resultCode = result.getResultCode();
                        // Only this code closes the dialog and sends result 13. Any result that
                        // carries a return URL also has that URL loaded.
                        if (resultCode.equals("6001")) {
                            dismiss();
                            ZsSDK.getInstance().sendResult(13, new JSONObject());
                        }

                        final String returnUrl = result.getReturnUrl();
                        if (!TextUtils.isEmpty(returnUrl)) {
                            // The callback may arrive off the UI thread, and the WebView must be
                            // driven from the UI thread.
                            ZsSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl(returnUrl);
                                }
                            });
                        }
                    }
                };

                final PayTask task = new PayTask(ZsSDK.getInstance().getActivity());
                // True when PayTask takes over the URL and will report through the callback;
                // otherwise the WebView loads it itself. The method returns true in both cases, so
                // the WebView never loads the link a second time.
                boolean intercepted = task.payInterceptorWithUrl(url, true, callback);
                if (!intercepted) {
                    webView.loadUrl(url);
                }
                return true;
            }
            if (url.startsWith("hdweb")) {
                return true;
            }
            Intent intent;
            // 防止其他类型错误
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets the start succeed from the dialog's context, which need not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Exception e) {
                // A start that throws, for example when no app handles the scheme, ends here. Only
                // weixin links get a message and close the dialog; other failures are silent, and
                // the link is still consumed.
                if (url.startsWith("weixin")) {
                    ToastUtil.show(getContext(), "请先安装微信");
                    dismiss();
                }
            }

            return true;
        }
    };

}
