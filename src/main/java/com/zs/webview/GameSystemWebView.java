/*
 * Hosts an H5 game page in a WebView subclass and exposes a JavaScript bridge named "akopenapi"
 * through which the page reads game and app info and triggers ZsSDK login, payment and role
 * events. The constructor takes the application and activity from ZsSDK, applies settings and
 * registers the bridge, then installs a WebViewClient and a WebChromeClient. The client drives the
 * shared progress overlay, routes non-http links to other apps and swaps a retry page into the
 * "web_act" container on errors. The chrome client updates the overlay percentage and handles
 * alerts, prompts and popup windows.
 */
package com.zs.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsRoleParam;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ZsLogUtil;
import com.zs.view.ZsH5SdkActivity;
import com.zs.webview.utils.AppInfo;
import com.zs.webview.utils.WebProgressBarUtil;
import com.zs.webview.utils.WebViewJavaScriptFunction;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"}) public class GameSystemWebView
    extends WebView
{
    // Application context from ZsSDK, not the context passed to the constructor; the error page is
    // inflated with it.
    private Context mCtx = null;
    private boolean finishLoad = false;
    // Activity from ZsSDK; it is used to find the "web_act" container, to start .apk intents and
    // to run the post-load timer callback on the UI thread.
    private Activity mAct = null;

    // Maps "block<defaultValue>-method<message>" keys to bridge bundles for prompt calls; while it
    // is null, onJsPrompt(String,String) returns false for every key.
    private Map<String,Object> mJsBridges;

    // Static, so it is shared by all instances; onCreateWindow builds a popup WebView only while
    // this is true, and it starts false.
    private static boolean isSmallWebViewDisplayed = false;

    // Inflated once by initErrorPage and reused for every later error.
    private View mErrorView;

    private WebViewClient webViewClient = new WebViewClient()
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // The overlay is closed both here and in onProgressChanged at 100, so whichever
            // callback arrives first hides it.
            GameSystemWebView.this.closeLoadingDialog();

            // h5页面加载结束
            if(view.getProgress() == 100){
                Log.d("webview", System.currentTimeMillis()+"onPageFinished");
                // Hides the activity background one tick after finish: timeValue starts at 0 and
                // the first run at 1000 ms makes it -1, so the UI-thread check passes at once,
                // cancels the timer and calls hideBg.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    private int timeValue = 0;
                    @Override public void run() {
                        timeValue--;
                        GameSystemWebView.this.mAct.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                if(timeValue < 0){
                                    timer.cancel();
                                    Log.d("webview", System.currentTimeMillis()+"hideBg");
                                    ZsH5SdkActivity.getInstance().hideBg();
                                }
                             }
                         });
                     }
                }, 1000, 1000);

            }
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            // Shows the overlay at "正在进入0%" each time a page starts; onProgressChanged then
            // updates the percentage.
            GameSystemWebView.this.showLoadingDialog();
        }

        /**
         * 拦截loadURL 用来自定义跳转
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                String url)
        {
            // Any URL not starting with "http" (a test that also covers "https"), e.g. a tel: or
            // mailto: link, is handed to whatever app handles that scheme; if no app is found, the
            // exception is only printed.
            if ((!url.startsWith("http")) && (!url.startsWith("https")))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector leaves the intent to be resolved only by its
                // action, category and the URL's data.
                intent.setComponent(null);
                intent.setSelector(null);
                // NEW_TASK lets startActivity work even when the view's context is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try
                {
                    view.getContext().startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    e.printStackTrace();
                }
                // Returning true stops the WebView from trying to load the non-web URL itself.
                return true;
            }

            // A link ending in ".apk" is passed to the system as a plain view intent through the
            // activity, after the overlay is closed.
            if (url.endsWith(".apk"))
            {
                GameSystemWebView.this.closeLoadingDialog();
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        uri);
                GameSystemWebView.this.mAct.startActivity(intent);
                return true;
            }
            // Other http(s) URLs are loaded into this same view, and true is returned so the
            // navigation stays inside the WebView.
            view.loadUrl(url);
            return true;
        }

        // Guards showErrorPage so that repeated errors insert the error view only once; the retry
        // click resets it.
        boolean mIsErrorPage;

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl)
        {

            // Every reported error, whatever its errorCode, swaps in the error page.
            showErrorPage();
        }

        protected void showErrorPage()
        {
            try
            {
                if (!mIsErrorPage)
                {
                    // The container is looked up by resource name in the SDK activity; any
                    // exception here is caught below and only printed.
                    LinearLayout webParentView = GameSystemWebView.this.mAct
                            .findViewById(ResourcesUtil.getViewId(
                                    GameSystemWebView.this.mAct, "web_act"));

                    initErrorPage();
                    // Removes leading children until one remains, then inserts the error view at
                    // index 0 filling the container, so it sits before the remaining child.
                    while (webParentView.getChildCount() > 1)
                    {

                        webParentView.removeViewAt(0);
                    }

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    webParentView.addView(mErrorView, 0, lp);
                    mIsErrorPage = true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @SuppressLint("ClickableViewAccessibility") protected void initErrorPage()
        {
            try
            {
                if (mErrorView == null)
                {
                    // Layout "zzweb_neterror" is inflated without a parent, and because of the
                    // null check the retry listener is attached only on the first call.
                    mErrorView = View.inflate(
                            GameSystemWebView.this.mCtx,
                            ResourcesUtil.getLayoutId(GameSystemWebView.this.mCtx,
                                    "zzweb_neterror"), null);

                    RelativeLayout errorRetryView = mErrorView
                            .findViewById(ResourcesUtil.getViewId(
                                    GameSystemWebView.this.mCtx, "zz_online_error_retry"));

                    errorRetryView
                            .setOnClickListener(new View.OnClickListener()
                            {
                                @SuppressLint("NewApi") @Override
                                public void onClick(View v)
                                {
                                    // Retry reloads through the manager's current view, then
                                    // removes the error view from the container and clears the
                                    // flag so a later error can show it again.
                                    GameWebViewManager.getInstance().reload();
                                    LinearLayout webParentView = GameSystemWebView.this.mAct
                                            .findViewById(ResourcesUtil
                                                    .getViewId(
                                                            GameSystemWebView.this.mAct,
                                                            "web_act"));
                                    webParentView.removeView(mErrorView);
                                    mIsErrorPage = false;
                                }
                            });
                    // 错误页面拦截点击事件，避免误点击
                    mErrorView.setOnClickListener(null);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };
    private WebChromeClient chromeClient = new WebChromeClient()
    {
        View myVideoView;
        View myNormalView;
        WebChromeClient.CustomViewCallback callback;

        /**
         * 全屏播放配置
         */
        @Override
        public void onHideCustomView()
        {
            if (callback != null)
            {
                // The callback is notified once and then dropped, so a second hide does not call
                // it again.
                callback.onCustomViewHidden();
                callback = null;
            }

            if (myVideoView != null)
            {
                ViewGroup parent = (ViewGroup) myVideoView.getParent();
                parent.removeView(myVideoView);
                parent.addView(myNormalView);
            }
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams)
        {
            return super
                    .onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                boolean isUserGesture, Message resultMsg)
        {
            if (isSmallWebViewDisplayed) {

            // Only when the static flag is set does this build a child WebView that draws a green
            // label, follows its own link clicks, is added centered at 400x600 pixels onto this
            // view and is handed back through the transport message.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            WebView wb = new WebView(getContext()){
                @Override protected void onDraw(Canvas canvas) {
                    super.onDraw(canvas);
                    Paint paint = new Paint();
                    paint.setColor(Color.GREEN);
                    paint.setTextSize(15);
                    canvas.drawText("新建窗口", 10, 10, paint);
                }
            };
            // 用于接收截取url跳转
            wb.setWebViewClient(new WebViewClient(){
                @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            FrameLayout.LayoutParams layoutParams = new  FrameLayout.LayoutParams(400,600);
            layoutParams.gravity = Gravity.CENTER;
            addView(wb, layoutParams);
            transport.setWebView(wb);
            resultMsg.sendToTarget();}
            // When the flag is false, nothing is sent on resultMsg even though true is returned,
            // so no new WebView is supplied to the page.
            return true;
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message,
                                 JsResult result)
        {
            // The alert text is shown in a native dialog titled with the app name from AppInfo.
            String title = AppInfo.getAppName();
            AlertDialog.Builder builder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                builder = new AlertDialog.Builder(getContext());
            }
            else
            {
                builder = new AlertDialog.Builder(getContext());
            }

            builder.setTitle(title).setMessage(message).setCancelable(true);
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface,
                                            int which)
                        {
                            dialogInterface.dismiss();
                        }
                    });
            builder.show();

            // The JS result is confirmed right away, before the user taps "确定", so the page's
            // alert() returns without waiting for the dialog.
            result.confirm();
            return true;
        }

        /**
         * 处理JS prompt 传过来的本地桥接方法调用
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result)
        {
            // The prefix test is applied to the page url, not to the message; matching prompts go
            // to the outer onJsPrompt and its result is returned as is, while other prompts get
            // default handling.
            if (GameSystemWebView.this.isMsgPrompt(url))
            {
                if (GameSystemWebView.this.onJsPrompt(message, defaultValue))
                {
                    return true;
                }
                return false;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title)
        {

            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress)
        {
            // At 100 the overlay closes; below that the text is updated, e.g. newProgress 45 shows
            // "正在进入45%".
            if (newProgress == 100)
            {
                GameSystemWebView.this.closeLoadingDialog();
            }
            else
            {
                GameSystemWebView.this.LoadingDialogChange(newProgress
                        + "%");
            }
            super.onProgressChanged(webView, newProgress);
        }
    };

    /**
     * 构造器中初始化配置
     */
    public GameSystemWebView(Context context, AttributeSet attrs)
    {
        // The passed context goes only to the WebView superclass; mCtx and mAct are read from
        // ZsSDK at construction time.
        super(context, attrs);
        mCtx = ZsSDK.getInstance().getApplication();
        mAct = ZsSDK.getInstance().getActivity();
        // 注册js 回调
        initWebView(mCtx);
        // Clients are set after initWebView, so the settings and the bridge are in place before
        // any load event reaches them.
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(chromeClient);
    }

    /**
     * 初始化外层webview
     */
    private void initWebView(Context context)
    {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        initWebViewSettings(context);
        // Registers the bridge as window.akopenapi; each @JavascriptInterface method runs on the
        // WebView's JavaScript thread, not the UI thread.
        this.addJavascriptInterface(new WebViewJavaScriptFunction()
        {
            @Override
            public void onJsFunctionCalled(String tag)
            {
            }

            /**
             *****************************************************
             * JS交互部分
             */

            @JavascriptInterface
            public String getpkg()
            {
                // getpkg and getgamekey both return the game package from ZsSDK.
                return ZsSDK.getInstance().getGamePkg();
            }

            @JavascriptInterface
            public String getsdkpartnerid()
            {
                // The partner id is read from the SDK config key "HD_PARTNER_ID".
                return ZsSDKConfig.readSdkConfig("HD_PARTNER_ID");
            }

            @JavascriptInterface
            public String getgameid()
            {
                return ZsSDK.getInstance().getGameId();
            }

            @JavascriptInterface
            public String getgamekey()
            {
                return ZsSDK.getInstance().getGamePkg();
            }

            @JavascriptInterface
            public String getappversion()
            {
                // Returns the host app's versionName, or "1.0.0" if the package lookup fails.
                String localVersion = "1.0.0";

                try
                {
                    PackageInfo packageInfo = ZsH5SdkActivity
                            .getInstance()
                            .getPackageManager()
                            .getPackageInfo(
                                    ZsH5SdkActivity.getInstance()
                                            .getPackageName(), 0);
                    localVersion = packageInfo.versionName;
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    e.printStackTrace();
                }
                return localVersion;
            }

            @JavascriptInterface
            public String getbuildversion()
            {
                // Returns versionCode as text, or "0" if the lookup fails.
                String localVersion = "0";

                try
                {
                    PackageInfo packageInfo = ZsH5SdkActivity
                            .getInstance()
                            .getPackageManager()
                            .getPackageInfo(
                                    ZsH5SdkActivity.getInstance()
                                            .getPackageName(), 0);
                    localVersion = packageInfo.versionCode + "";
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    e.printStackTrace();
                }
                return localVersion;
            }

            @JavascriptInterface
            public void createrole(String data)
            {
                try
                {
                    // Reads serverid, servername, roleid, rolename, rolecreatetime and rolelevel;
                    // missing keys default to "", except roleid to "1" and rolelevel to 1, e.g.
                    // {"roleid":"9"} gives role 9 at level 1 with empty names.
                    JSONObject obj = new JSONObject(data);
                    ZsLogUtil.d("创角数据：", obj.toString());
                    String serverId = obj.has("serverid") ? obj.optString("serverid") : "";
                    String serverName = obj.has("servername") ? obj.optString("servername") : "";
                    final String roleId = obj.has("roleid") ? obj.optString("roleid") : "1";
                    final String roleName = obj.has("rolename") ? obj.optString("rolename") : "";
                    final String rolecreatetime = obj.has("rolecreatetime") ? obj.optString("rolecreatetime") : "";
                    int rolelevel = obj.has("rolelevel") ? obj.optInt("rolelevel") : 1;
                    final ZsRoleParam zsparam = new ZsRoleParam();
                    zsparam.setRoleId(roleId);
                    zsparam.setRoleName(roleName);
                    zsparam.setRoleLevel(rolelevel);
                    zsparam.setServerId(serverId);
                    zsparam.setRoleCreateTime(rolecreatetime);
                    zsparam.setServerName(serverName);
                    // The SDK call is posted to the activity's UI thread because this method runs
                    // on the bridge thread; malformed JSON is only logged and nothing is sent.
                    ZsSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ZsSDK.getInstance().createRole(zsparam);
                        }
                    });
                }
                catch (JSONException e)
                {
                    ZsLogUtil.d("createRole出错!");
                }
            }

            @JavascriptInterface
            public void entergame(String data)
            {
                try
                {
                    // Same parsing and defaults as createrole, ending in enterGame.
                    JSONObject obj = new JSONObject(data);
                    ZsLogUtil.d("进入游戏角色数据：", obj.toString());
                    String serverId = obj.has("serverid") ? obj.optString("serverid") : "";
                    String serverName = obj.has("servername") ? obj.optString("servername") : "";
                    final String roleId = obj.has("roleid") ? obj.optString("roleid") : "1";
                    final String roleName = obj.has("rolename") ? obj.optString("rolename") : "";
                    final String rolecreatetime = obj.has("rolecreatetime") ? obj.optString("rolecreatetime") : "";
                    int rolelevel = obj.has("rolelevel") ? obj.optInt("rolelevel") : 1;
                    final ZsRoleParam zsparam = new ZsRoleParam();
                    zsparam.setRoleId(roleId);
                    zsparam.setRoleName(roleName);
                    zsparam.setRoleLevel(rolelevel);
                    zsparam.setServerId(serverId);
                    zsparam.setRoleCreateTime(rolecreatetime);
                    zsparam.setServerName(serverName);
                    ZsSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ZsSDK.getInstance().enterGame(zsparam);
                        }
                    });
                }
                catch (JSONException e)
                {
                    ZsLogUtil.d("enterGame出错!");
                }
            }

            @JavascriptInterface
            public void roleuplevel(String data)
            {
                try
                {
                    // Same parsing and defaults again, ending in roleUpLevel.
                    JSONObject obj = new JSONObject(data);
                    ZsLogUtil.d("角色升级数据：", obj.toString());
                    String serverId = obj.has("serverid") ? obj.optString("serverid") : "";
                    String serverName = obj.has("servername") ? obj.optString("servername") : "";
                    final String roleId = obj.has("roleid") ? obj.optString("roleid") : "1";
                    final String roleName = obj.has("rolename") ? obj.optString("rolename") : "";
                    final String rolecreatetime = obj.has("rolecreatetime") ? obj.optString("rolecreatetime") : "";
                    int rolelevel = obj.has("rolelevel") ? obj.optInt("rolelevel") : 1;
                    final ZsRoleParam zsparam = new ZsRoleParam();
                    zsparam.setRoleId(roleId);
                    zsparam.setRoleName(roleName);
                    zsparam.setRoleLevel(rolelevel);
                    zsparam.setServerId(serverId);
                    zsparam.setRoleCreateTime(rolecreatetime);
                    zsparam.setServerName(serverName);
                    ZsSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ZsSDK.getInstance().roleUpLevel(zsparam);
                        }
                    });
                }
                catch (JSONException e)
                {
                    ZsLogUtil.d("roleUpLevel出错!");
                }
            }

            @JavascriptInterface
            public void pay(String json)
            {
                try
                {
                    ZsLogUtil.i("pay: ->"+json);
                    JSONObject data = new JSONObject(json);
                    // Missing string fields default to "", roleid to "1", rolelevel to 1 and price
                    // to 1.
                    String cpBill = data.has("cpbill") ? data.optString("cpbill") : "";
                    String productId = data.has("productid") ? data.optString("productid") : "";
                    String productName = data.has("productname") ? data.optString("productname") : "";
                    String productDesc = data.has("productdesc") ? data.optString("productdesc") : "";
                    String serverId = data.has("serverid") ? data.optString("serverid") : "";
                    String serverName = data.has("servername") ? data.optString("servername") : "";
                    String roleId = data.has("roleid") ? data.optString("roleid") : "1";
                    String roleName = data.has("rolename") ? data.optString("rolename") : "";
                    int roleLevel = data.has("rolelevel") ? data.optInt("rolelevel") : 1;
                    // getDouble accepts numbers and numeric text such as "6.5", but a present
                    // non-numeric price such as "abc" throws, is caught below and no payment
                    // starts.
                    double price = data.has("price") ? data.getDouble("price") : 1;
                    String extension = data.has("extension") ? data.optString("extension") : "";
                    final ZsPayParam param = new ZsPayParam();
                    param.setCpBill(cpBill);
                    param.setProductId(productId);
                    param.setProductName(productName);
                    param.setProductDesc(productDesc);
                    param.setServerId(serverId);
                    param.setServerName(serverName);
                    param.setRoleId(roleId);
                    param.setRoleName(roleName);
                    param.setRoleLevel(roleLevel);
                    param.setPrice((float) price);
                    param.setExtension(extension);

                    ZsSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ZsSDK.getInstance().pay(param);
                        }
                    });
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    ZsLogUtil.d("支付订单出错!");
                }
            }

            @JavascriptInterface
            public String getchannelid()
            {
                // The page always receives an empty channel id.
                return "";
            }

            @JavascriptInterface
            public void showlogo(String url)
            {
            }

            @JavascriptInterface
            public void opencustomerservicecenter()
            {
                ZsSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ZsSDK.getInstance().openCustomerServiceCenter();
                    }
                });
            }

            @JavascriptInterface
            public void login()
            {
                ZsSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ZsSDK.getInstance().login();
                    }
                });
            }

            @JavascriptInterface
            public void logout()
            {
                ZsSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ZsSDK.getInstance().logout();
                    }
                });
                // setOpenUrl(false) runs at once on the bridge thread, while the posted logout
                // runs later on the UI thread.
                ZsH5SdkActivity.getInstance().setOpenUrl(false);
            }

            @JavascriptInterface
            public void checkupdatestart(String data){
                // These three calls pass the role straight to ZsSDK on the bridge thread without
                // posting to the UI thread; roleParam supplies the defaults.
                ZsSDK.getInstance().CheckUpdateStart(roleParam(data));
            }
            @JavascriptInterface
            public void checkupdatefinish(String data){
                ZsSDK.getInstance().CheckUpdateFinish(roleParam(data));
            }
            @JavascriptInterface
            public void clickentergamebutton(String data){
                ZsSDK.getInstance().ClickEnterGameButton(roleParam(data));
            }
        }, "akopenapi");
    }

    /**
     * 页面以json传来的角色数据转为角色参数，字段与缺省值同createrole
     */
    private ZsRoleParam roleParam(String data)
    {
        // Starting from an empty object means malformed JSON still yields a param with every
        // default: roleid "1", level 1 and the other fields "".
        JSONObject obj = new JSONObject();
        try
        {
            obj = new JSONObject(data);
        }
        catch (JSONException e)
        {
            ZsLogUtil.d("角色数据出错!");
        }
        ZsRoleParam zsparam = new ZsRoleParam();
        zsparam.setRoleId(obj.has("roleid") ? obj.optString("roleid") : "1");
        zsparam.setRoleName(obj.has("rolename") ? obj.optString("rolename") : "");
        zsparam.setRoleLevel(obj.has("rolelevel") ? obj.optInt("rolelevel") : 1);
        zsparam.setServerId(obj.has("serverid") ? obj.optString("serverid") : "");
        zsparam.setRoleCreateTime(obj.has("rolecreatetime") ? obj.optString("rolecreatetime") : "");
        zsparam.setServerName(obj.has("servername") ? obj.optString("servername") : "");
        return zsparam;
    }

    /**
     * 初始化webView设置
     */
    @SuppressLint("NewApi")
    private void initWebViewSettings(Context context)
    {
        WebSettings webSettings = this.getSettings();

        // JavaScript must be on for both the page and the akopenapi bridge.
        webSettings.setJavaScriptEnabled(true);
        // js可以弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 禁止通过file URL跨域访问
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // Normal layout with a wide viewport and overview mode fits the page's own viewport width
        // to the screen.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 标识是否支持缩放
        webSettings.setSupportZoom(false);
        // 禁用内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        //Android 3.0后有效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            webSettings.setDisplayZoomControls(false);
        }
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // 密码不进行保存
        webSettings.setSavePassword(false);
        // Media may start playing without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAppCacheEnabled(true);
        // 设置支持HTML5本地存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // 缓存文件最大值
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // 插件按需加载
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 缓存模式 LOAD_DEFAULT
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings
                    .setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // "akopenapi-1.0" is appended directly to the default user agent, with no separating
        // space, so pages can detect this host.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "akopenapi-1.0");
        this.setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog()
    {
        // The overlay is shown on ZsSDK's current activity, the same activity closeLoadingDialog
        // hides it on.
        WebProgressBarUtil.showProgressBar(ZsSDK.getInstance().getActivity());
        WebProgressBarUtil.setProgressChange("正在进入0%");
    }

    // 进度改变加载框
    private void LoadingDialogChange(String progress)
    {
        WebProgressBarUtil.setProgressChange("正在进入" + progress);
    }

    /**
     * 关闭加载对话框
     */
    private void closeLoadingDialog()
    {
        WebProgressBarUtil.hideProgressBar(ZsSDK.getInstance().getActivity());
    }

    /**
     * 判断js的promit是否java 本地方法对象的调用
     */
    private boolean isMsgPrompt(String msg)
    {
        // True only for non-null strings starting with "local_js_bridge::"; the chrome client
        // passes the page url here.
        return null != msg && msg.startsWith("local_js_bridge::");
    }

    /**
     * 处理js传给客户端为prompt类型的msg
     */
    private boolean onJsPrompt(String msg, String defaultValue)
    {
        // The key is "block"+defaultValue+"-method"+msg, e.g. defaultValue "pay" with msg "start"
        // gives "blockpay-methodstart"; a matching entry has onCallMethod invoked and true is
        // returned, otherwise false.
        String blockName = defaultValue;
        String methodName = msg;
        blockName = "block" + blockName;
        methodName = "-method" + methodName;
        String blockAndMethodName = blockName + methodName;
        if (mJsBridges != null && mJsBridges.containsKey(blockAndMethodName)) {
            ((SecurityJsBridgeBundle)mJsBridges.get(blockAndMethodName)).onCallMethod();
        } else {
            return false;
        }
        return true;
    }
}
