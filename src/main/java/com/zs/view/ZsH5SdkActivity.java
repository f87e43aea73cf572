/*
 * Runs a full-screen H5 game in a WebView and connects it to ZsSDK. onCreate sets up the window,
 * starts the SDK and registers a result callback; each SDK result is handled on the UI thread by
 * its code, then passed to the page as javascript:akresultcallback(code,data). Code 1 attaches the
 * shared WebView from GameWebViewManager and loads the game URL behind a background fragment, code
 * 3 removes that fragment after two seconds, and codes 4 and 7 clear the isOpenUrl flag so a later
 * code 3 hides it again. Lifecycle, intent, permission and configuration calls are forwarded to
 * ZsSDK.
 */
package com.zs.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebStorage;
import android.widget.FrameLayout;

import com.zs.partners.yzxsdk.sdk.utils.common.ZsSDKHandler;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.callback.ZsResultCallback;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ToastUtil;
import com.zs.sdk.framework.util.ZsLogUtil;
import com.zs.webview.GameWebViewManager;
import com.zs.webview.utils.UserNotchScreen;
import com.zs.webview.utils.ZsFragmentUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ZsH5SdkActivity extends Activity {

    /**
     * Set in onCreate and returned by getInstance to callbacks and fragment helpers, so it holds
     * the most recently created activity.
     */
    private static ZsH5SdkActivity instance;
    /**
     * WebView container from GameWebViewManager; null until the first code 1 and again after
     * onDestroy, and onResume and onDestroy only touch the WebView while it is set.
     */
    private ViewGroup webView;

    /**
     * True once a code 3 has scheduled the background removal; later code 3 results do nothing
     * until code 4 or 7 sets it back to false.
     */
    private boolean isOpenUrl = false;

    private PowerManager mPowerManager;
    private ViewGroup mViewParent;
    /**
     * Game URL with a time parameter, built on code 1 and loaded again on code 7.
     */
    private String newH5Url;
    /**
     * Read only by onInit, together with mSavedInstanceState.
     */
    private boolean isInit = false;
    private Bundle mSavedInstanceState = null;
    private ViewGroup mTips;

    public boolean isOpenUrl() {
        return isOpenUrl;
    }

    public void setOpenUrl(boolean openUrl) {
        isOpenUrl = openUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZsLogUtil.e("as--------------------------onCreate开始------------------------------");
        // requestWindowFeature must run before setContentView, or Android throws; the layout is
        // looked up by name, so zs_web_fullscreen must exist in the app package.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instance = this;
        mPowerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        setContentView(getResources().getIdentifier("zs_web_fullscreen", "layout", getPackageName()));
        // From Android P the window may lay out beyond the screen limits, alongside the cutout
        // mode set in hideBottomUIMenu.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // The SDK is started before init registers the result callback.
        ZsSDK.getInstance().init(this);
        ZsSDK.getInstance().onCreate(savedInstanceState,this);

        init(savedInstanceState);

        ZsLogUtil.e("as--------------------------onCreate结束------------------------------");
    }

    public void init(final Bundle savedInstanceState) {
        ZsSDK.getInstance().setResultCallback(new ZsResultCallback() {
            @Override
            public void onResult(final int code, final JSONObject data) {
                // The callback may arrive off the UI thread, so all handling is posted there;
                // WebView methods must be called on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 1){
                            //初始化h5SDK
                            initWebView();
                            String oldUrl = data.optString("h5_url");
                            ZsLogUtil.e("获取到的h5地址:"+oldUrl);
                            if (!TextUtils.isEmpty(oldUrl)) {
                                // Example: a URL with no query gets ?time= plus the current
                                // milliseconds appended, and one that already has a query gets
                                // &time= instead, so each launch requests a distinct URL.
                                if (oldUrl.contains("?")) {
                                    newH5Url = oldUrl + "&time=" + System.currentTimeMillis();
                                } else {
                                    newH5Url = oldUrl + "?time=" + System.currentTimeMillis();
                                }
                                GameWebViewManager.getInstance().loadUrl(newH5Url);
                                //展示背景
                                ZsFragmentUtils.addFragment(getInstance());
                            } else {
                                // With an empty h5_url no page is loaded, but the result is still
                                // forwarded to the page below.
                                ToastUtil.show(getInstance(), "游戏加载出现问题，请联系我方客服");
                            }
                        }else if (code == 2){
                            // 重新设置回调
                            init(savedInstanceState);
                        }else if (code == 3){
                            if (!isOpenUrl){
                                // 游戏返回登录信息
                                String openid = data.optString("userid");
                                String uid = data.optString("account");
                                String token = data.optString("token");
                                isOpenUrl = true;
                                // 展示游戏
                                final Timer timer = new Timer();
                                timer.schedule(new TimerTask() {

                                    @Override
                                    public void run() {
                                        timer.cancel();
                                        ZsSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //隐藏背景
                                                ZsFragmentUtils.removeFragment(getInstance());
                                            }
                                        });
                                    }
                                }, 2000);

                            }
                        }else if (code == 4){
                            // Starts SDK login and lets the next code 3 hide the background again.
                            ZsSDK.getInstance().login();
                            isOpenUrl = false;
                        }else if (code == 9){
                            String orderID = data.optString("orderNo");
                            String account = data.optString("account");
                            String uid = data.optString("uid");
                            String amount = data.optString("amount");
                            String cporderNO = data.optString("cpOrderNo");
                            String extension = data.optString("extension");
                            String user_id = data.optString("user_id");
                            ZsLogUtil.e("data数据:", data.toString());
                        }else if (code == 11){
                            ToastUtil.show(getInstance(), "支付失败,请联系客服");
                        }else if(code == 7){
                            //切换账号直接重新加载h5
                            clearJSCache();
                            // On a switch the caches are cleared and the game page is loaded
                            // again. The background is shown again until the next code 3.
                            isOpenUrl = false;
                            GameWebViewManager.getInstance().loadUrl(newH5Url);
                            //显示背景
                            ZsFragmentUtils.addFragment(getInstance());
                        }
                        // After the code-specific work every result reaches the page; for example,
                        // code 11 with null data loads javascript:akresultcallback(11,), while
                        // non-null data is inserted as its JSON text.
                        if (data != null) {
                            if (code == 1){
                                // For code 1 the call is posted one second later on the
                                // ZsSDKHandler handler, after the game page load issued above,
                                // instead of right away.
                                ZsSDKHandler.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // H5调用
                                        ZsLogUtil.e("#1 javascript:akresultcallback(" + code + "," + data.toString() + ")");
                                        GameWebViewManager.getInstance().loadUrl("javascript:akresultcallback(" + code + "," + data.toString() + ")");
                                    }
                                },1000);
                            }else {
                                // H5调用
                                ZsLogUtil.e("#2 javascript:akresultcallback(" + code + "," + data.toString() + ")");
                                GameWebViewManager.getInstance().loadUrl("javascript:akresultcallback(" + code + "," + data.toString() + ")");
                            }
                        } else {
                            // H5调用
                            ZsLogUtil.e("#3 javascript:akresultcallback(" + code + ",)");
                            GameWebViewManager.getInstance().loadUrl("javascript:akresultcallback(" + code + ",)");
                        }
                    }
                });
            }
        });
    }

    public void initWebView() {
        // Container found by the name full_web_webview; the WebView is created once and reused
        // when initWebView runs again on a later code 1.
        mViewParent = findViewById(ResourcesUtil.getViewId(getInstance(), "full_web_webview"));
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        long startTime = System.currentTimeMillis();
        if (webView == null) {
            webView = GameWebViewManager.getInstance().getWebView(ZsH5SdkActivity.this);
        }
        ZsLogUtil.d("初始化webview时间：" + (System.currentTimeMillis() - startTime) + " ms");
        // A view that has a parent cannot be added to another, so its old parent is emptied first;
        // removeAllViewsInLayout removes every child of that parent, not only the WebView.
        ViewGroup viewGroup = (ViewGroup) webView.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }
        mViewParent.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ZsLogUtil.i("mWebView added");
    }

    public static ZsH5SdkActivity getInstance() {
        return instance;
    }

    public void hideBg() {
        // Hides the webTips view if the layout has one.
        mTips = findViewById(ResourcesUtil.getViewId(getInstance(), "webTips"));
        if (mTips != null) {
            mTips.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化h5sdk,展示h5游戏
     */
    private void onInit() {
        // Runs init at most once and only while no WebView exists; isInit is set to true even when
        // the check fails.
        if (!isInit && webView == null) {
            ZsH5SdkActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 初始化h5SDK
                    init(mSavedInstanceState);
                }
            });
        }
        isInit = true;
    }

    public void clearJSCache() {
        // 清除网页缓存
        WebStorage.getInstance().deleteAllData();
        GameWebViewManager.getInstance().loadUrl("about:blank");
        GameWebViewManager.getInstance().clearCache(true);
        GameWebViewManager.getInstance().clearView();
        GameWebViewManager.getInstance().clearFormData();
        GameWebViewManager.getInstance().clearHistory();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZsSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZsSDK.getInstance().onResume();
        // Fullscreen flags are applied again on every resume; the WebView is resumed only once it
        // exists.
        hideBottomUIMenu();
        if (webView != null) {
            GameWebViewManager.getInstance().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZsSDK.getInstance().onPause();
        // The WebView is paused only when the screen is off or not interactive; isInteractive
        // needs API 20, so older versions use isScreenOn. With the screen on, leaving the activity
        // keeps the page running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? !mPowerManager.isInteractive() : !mPowerManager.isScreenOn()) {
            GameWebViewManager.getInstance().onPause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Notch handling is applied again each time the window gains focus.
            UserNotchScreen.getInstance().setUseNotchScreen(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZsSDK.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZsSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loads an empty page before destroying the shared WebView, then drops the reference
            // so onResume and a second onDestroy skip it.
            GameWebViewManager.getInstance().loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            GameWebViewManager.getInstance().destroy();
            webView = null;
        }
        super.onDestroy();
        ZsSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZsSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZsSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity by default; ZsSDK decides what
        // happens.
        ZsSDK.getInstance().onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ZsSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZsSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZsSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 隐藏虚拟按键，并且全屏
    protected void hideBottomUIMenu() {
        // API 12 to 18 hides navigation and the status bar; API 19 to 28 adds sticky immersive
        // mode. Since API 28 also passes the second test, the third branch runs only above 28,
        // where content may use the short-edge cutout and the layout fullscreen flags are kept.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.systemUiVisibility = View.GONE;
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            // 保持全屏标记
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
