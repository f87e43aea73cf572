/*
 * Stand-in for the Alipay SDK (billing no registry serves): the members this app calls, plain. It
 * intercepts no pay link and pays nothing.
 */
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
