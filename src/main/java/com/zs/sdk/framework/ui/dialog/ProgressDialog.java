/*
 * Dialog that only picks the "zs_dialog_progress" layout for ZsBaseDialog; its onCreate adds
 * nothing beyond the base class.
 */
package com.zs.sdk.framework.ui.dialog;

import android.content.Context;
import android.os.Bundle;

/**
 * 加载中提示框
 *
 */
public class ProgressDialog extends ZsBaseDialog {
    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_progress";
    }
}
