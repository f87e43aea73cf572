/*
 * Lazily creates one Stack shared process-wide; every caller gets the same instance.
 */
package com.zs.partners.yzxsdk.sdk.utils.common;

import java.util.Stack;

/**
 * 登录弹窗的返回栈：打开下一个弹窗前压入当前弹窗名，返回时弹出并重新打开它
 */
public class ZsSDKStack {

    private static Stack<String> sStack;

    public static synchronized Stack<String> getStack() {
        if (sStack == null) {
            sStack = new Stack<>();
        }
        return sStack;
    }
}
