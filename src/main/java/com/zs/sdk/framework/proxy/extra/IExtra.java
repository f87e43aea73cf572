/*
 * Receives activity results; ExtraImpl forwards these to each registered listener.
 */
package com.zs.sdk.framework.proxy.extra;

import android.content.Intent;

public interface IExtra {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
