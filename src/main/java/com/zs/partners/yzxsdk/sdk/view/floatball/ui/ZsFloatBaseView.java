/*
 * A FrameLayout base for the float-ball pages, whose finish() removes the view from its parent and
 * returns that parent; the view must be attached first.
 */
package com.zs.partners.yzxsdk.sdk.view.floatball.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ZsFloatBaseView extends FrameLayout {

    public ZsFloatBaseView(Context context) {
        super(context);
    }

    public ViewGroup finish(){
        ViewGroup parent = (ViewGroup) getParent();
        parent.removeView(this);
        return parent;
    }
}
