package com.zs.webview.utils;

/**
 * WebView中JS函数回调接口类
 */
public interface WebViewJavaScriptFunction {

    /**
     * JS调用函数时回调
     * @param functionName 被调用的函数
     */
    void onJsFunctionCalled(String functionName);

}
