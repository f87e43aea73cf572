package com.zs.webview;

/**
 * 页面通过 prompt("local_js_bridge::…") 调用的本地方法
 * GameSystemWebView 以 "block" + 块名 + "-method" + 方法名 为键查找并调用 onCallMethod
 */
public abstract class SecurityJsBridgeBundle {

    /**
     * 页面调用此方法时执行
     */
    public abstract void onCallMethod();
}
