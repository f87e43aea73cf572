/*
 * Loading dialog that uses the "zs_dialog_loading_security" layout; it starts the image's frame
 * animation and shows the constructor text once onCreate runs.
 */
package com.zs.sdk.framework.ui.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 加载中提示框
 *
 */
public class SecurityLoadingDialog extends ZsBaseDialog {

    private String mText;

    public SecurityLoadingDialog(Context context, String text) {
        super(context);
        mText=text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException unless the layout gives this view an
        // AnimationDrawable background.
        ImageView imageView= findViewById("imageView");
        ((AnimationDrawable) imageView.getBackground()).start();

        TextView textView=findViewById("text");
        textView.setText(mText);
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_loading_security";
    }
}
