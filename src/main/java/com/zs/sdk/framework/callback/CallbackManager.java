/*
 * Shares one ZsResultCallback across the process through a static field, null until assigned.
 */
package com.zs.sdk.framework.callback;

public class CallbackManager {
    public static ZsResultCallback mZsResultCallback;
}
