/*
 * Stand-in for the Alipay SDK (billing no registry serves): the members this app calls, plain. It
 * intercepts no pay link and pays nothing.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Without the Alipay app no link is taken over: false, and the callback is never called. */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
