package com.zs.partners.yzxsdk.sdk.view.floatball;

import android.app.Activity;
import android.view.View;

import com.zs.partners.yzxsdk.sdk.view.floatball.ui.ZsFloatRootDialog;
import com.zs.sdk.simple.sdk.ZsFloatView;

/**
 * yzxsdk 悬浮球：与 ZsFloatView 同一个可拖动图标，点击打开用户中心 ZsFloatRootDialog
 */
public class FloatView extends ZsFloatView {
    /**
     * True while a user centre opened from the ball is open, so a second click opens nothing.
     * ZsFloatRootDialog clears it on cancel and logout clears it too.
     */
    private static boolean sClick;
    private final Activity mActivity;

    public FloatView(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public static void setClick(boolean click) {
        sClick = click;
    }

    @Override
    public void onClick(View v) {
        if (sClick) {
            return;
        }
        sClick = true;
        new ZsFloatRootDialog(mActivity).show();
    }
}
