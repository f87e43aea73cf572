/*
 * Shows a dialog with a fixed title asking whether the user refuses the user agreement, the
 * privacy policy and the third-party sharing list, and saying that refusing exits the game client.
 * It has a green confirm button and a red cancel button, each with a rounded background. Confirm
 * sends code "1" to onSuccess and then dismisses. Cancel dismisses and then sends code "0" to
 * onFail. Unlike ZsPermissionDialog, neither button writes shared preferences.
 */
package com.zs.sdk.framework.permission;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ResourcesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZsPermissionTipsDialog extends ZsBaseDialog {


    private Context mContext;
    private TextView titleTv;
    private TextView cancelTV;
    private TextView confirmTV;
    private SdkCallback sdkCallback;
    public ZsPermissionTipsDialog(Context context, SdkCallback sdkCallback) {
        super(context);
        mContext = context;
        this.sdkCallback = sdkCallback;
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_permission_tips";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv = findViewById(ResourcesUtil.getViewId(mContext, "title_tv"));
        // The title is set in code, so any text in the layout's "title_tv" is replaced.
        titleTv.setText("您确定拒绝用户协议，隐私政策，第三方信息共享清单吗？拒绝后将直接退出游戏客户端哦？");


        confirmTV = findViewById(ResourcesUtil.getViewId(mContext, "confirm"));
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject jsonObject = new JSONObject("{\"message\":\"确定\",\"code\":\"1\"}");
                    // The callback runs before dismiss, so an exception thrown from onSuccess
                    // leaves the dialog open.
                    sdkCallback.onSuccess(jsonObject);
                    dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        cancelTV= findViewById(ResourcesUtil.getViewId(mContext, "cancel"));
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Cancel closes the dialog first, so it is gone even if onFail throws.
                    dismiss();
                    JSONObject jsonObject = new JSONObject("{\"message\":\"取消\",\"code\":\"0\"}");
                    sdkCallback.onFail(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //按钮背景色
        float[] cancelOutlines = new float[]{30,30,30,30,30,30,30,30};
        // RoundRectShape reads the eight values as x/y radius pairs for the four corners, so every
        // corner gets a radius of 30 px. A null inset makes a solid fill with no inner hole.
        RoundRectShape cancelShape = new RoundRectShape(cancelOutlines, null, null);
        ShapeDrawable cancelBackground= new ShapeDrawable(cancelShape);
        cancelBackground.getPaint().setColor(Color.parseColor("#ec3447"));
        // This drawable replaces any background the layout gave the cancel button.
        cancelTV.setBackgroundDrawable(cancelBackground);
        //按钮背景色
        float[] confirmOutlines = new float[]{30,30,30,30,30,30,30,30};
        RoundRectShape confirmShape = new RoundRectShape(confirmOutlines, null, null);
        ShapeDrawable confirmBackground = new ShapeDrawable(confirmShape);
        confirmBackground.getPaint().setColor(Color.parseColor("#22cf47"));
        // Same shape as the cancel button, filled green, so the two buttons differ only in colour.
        confirmTV.setBackgroundDrawable(confirmBackground);


    }
}
