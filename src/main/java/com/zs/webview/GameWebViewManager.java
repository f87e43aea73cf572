/*
 * Keeps one process-wide manager that creates the game WebView for an activity and forwards load,
 * clear, lifecycle and script calls to it. getWebView must be called first, and each call builds a
 * new GameSystemWebView that replaces the held one. loadUrl and evaluateJavascript log an error
 * when no view exists; the other forwarders cast and call directly.
 */
package com.zs.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.zs.sdk.framework.util.ZsLogUtil;

@SuppressLint("NewApi") public class GameWebViewManager
{
    /**
     * Created lazily by getInstance on first use.
     */
    private static GameWebViewManager instance = null;
    private ViewGroup mWebView;
    private Activity mActivity;
    /**
     * Only read for logging in getWebView.
     */
    private boolean isX5Init = false;
    public static GameWebViewManager getInstance(){
        if(instance == null){
            instance = new GameWebViewManager();
        }
        return instance;
    }

    public ViewGroup getWebView(Activity mActivity){
        this.mActivity = mActivity;
        ZsLogUtil.i("start getWebView, isX5Init:"+isX5Init);
        // Each call builds a fresh view, so every later forwarded call acts on the newest one.
        mWebView = new GameSystemWebView(this.mActivity, null);
        ZsLogUtil.i("getWebView => GameSystemWebView");
        return mWebView;
    }

    public void loadUrl(String url){
        if(mWebView == null){
            ZsLogUtil.e("mWebView is NULL , load url failed!");
        }else{
            ZsLogUtil.i("getWebView => GameSystemWebView,start loadUrl");
            ZsLogUtil.i("getWebView => GameSystemWebView,start loadUrl:"+url);
            ((GameSystemWebView)mWebView).loadUrl(url);
        }
    }

    /**
     * Like the forwarders below, this requires an earlier getWebView call, since mWebView is cast
     * and used without a null check.
     */
    public  void   clearSslPreferences()
    {
        ((GameSystemWebView)mWebView).clearSslPreferences();
    }
    public  void   clearFormData()
    {
        ((GameSystemWebView)mWebView).clearFormData();
    }
    public void clearCache(boolean includeDiskFiles)
    {
        ((GameSystemWebView)mWebView).clearCache(includeDiskFiles);
    }
    public void clearHistory()
    {
        ((GameSystemWebView)mWebView).clearHistory();
    }

    public void clearView()
    {
        ((GameSystemWebView)mWebView).clearView();
    }

    public void reload()
    {
        ((GameSystemWebView)mWebView).reload();
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl)
    {
        ((GameSystemWebView)mWebView).loadDataWithBaseURL(baseUrl, data, mimeType,
                encoding, historyUrl);

    }

    public void onPause()
    {
        // Only onPause catches exceptions here, and it just prints them.
        try
        {
            ((GameSystemWebView)mWebView).onPause();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void onResume()
    {
        ((GameSystemWebView)mWebView).onResume();
    }

    public void destroy()
    {
        ((GameSystemWebView)mWebView).destroy();
    }

    public void evaluateJavascript(String script){

        if(mWebView == null){
            ZsLogUtil.e("mWebView is NULL , load url failed!");
        }else{
            ZsLogUtil.i("getWebView => GameSystemWebView,start loadUrl");
            ZsLogUtil.i("getWebView => GameSystemWebView,start loadUrl:"+script);
            ((GameSystemWebView)mWebView).evaluateJavascript(script, new ValueCallback<String>() {
                @Override public void onReceiveValue(String value) {
                    ZsLogUtil.e("返回值:" + value);
                }
            });
        }
    }
}
