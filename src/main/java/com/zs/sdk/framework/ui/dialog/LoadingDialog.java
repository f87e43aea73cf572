/*
 * Loading dialog built on ZsBaseDialog with the "zs_dialog_loading" layout; the text passed to the
 * constructor is put into the layout's text view when onCreate runs.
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
public class LoadingDialog extends ZsBaseDialog {

    private String mText;

    public LoadingDialog(Context context, String text) {
        super(context);
        mText=text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must give imageView an AnimationDrawable background, or this cast throws
        // ClassCastException.
        ImageView imageView= findViewById("imageView");
        ((AnimationDrawable) imageView.getBackground()).start();

        TextView textView=findViewById("text");
        textView.setText(mText);
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_loading";
    }
}
