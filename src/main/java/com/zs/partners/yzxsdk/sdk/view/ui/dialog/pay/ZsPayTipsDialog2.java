/*
 * Shows one tip message and closes when the confirm button is pressed.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;

public class ZsPayTipsDialog2 extends ZsBaseDialog {
    private String mTips;

    public ZsPayTipsDialog2(Context context, String tips) {
        super(context);

        // The text is held here and applied in onCreate, where the tip view is looked up.
        this.mTips = tips;
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_pay_tips2";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView)findViewById("tv_tips")).setText(mTips);

        findViewById("btn_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
