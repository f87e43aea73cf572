package com.zs.sdk.framework.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;

import com.zs.sdk.framework.util.ResourcesUtil;

/**
 * SDK 所有弹窗的基类
 * 布局和控件都按名字在运行时查找，子类只需给出布局名
 */
public abstract class ZsBaseDialog extends Dialog {

    /**
     * Every SDK dialog uses the style named "dialog". The back key and outside touches do not
     * close it; a subclass that wants that calls setCancelable(true) itself.
     */
    public ZsBaseDialog(Context context) {
        super(context, ResourcesUtil.getStyleId(context, "dialog"));
        setCancelable(false);
    }

    /**
     * 布局文件名，例如 "zs_dialog_loading"
     */
    protected abstract String getLayoutName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be dropped before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourcesUtil.getLayoutId(getContext(), getLayoutName()));
    }

    /**
     * 按名字查找控件，找不到时返回 null
     */
    public <T extends View> T findViewById(String name) {
        return findViewById(ResourcesUtil.getViewId(getContext(), name));
    }

    /**
     * 网页弹窗的通用设置：开启 JS 和 DOM 存储，页面按屏幕宽度显示，不缩放，不保存密码
     */
    protected void buildWebSetting(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(false);
        // 禁止通过 file URL 跨域访问
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDefaultTextEncodingName("utf-8");
    }
}
