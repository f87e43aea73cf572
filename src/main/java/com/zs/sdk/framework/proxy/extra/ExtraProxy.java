/*
 * An IExtra whose onActivityResult does nothing, so subclasses override it only when they need it.
 */
package com.zs.sdk.framework.proxy.extra;

import android.content.Intent;

public abstract class ExtraProxy implements IExtra {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
