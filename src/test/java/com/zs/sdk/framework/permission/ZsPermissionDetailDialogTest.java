/*
 * Shows the permission detail dialog once for each button. Confirm must report success with code 1
 * and cancel must report failure with code 0, and each must store isFStart as "1" and close the
 * dialog.
 */
package com.zs.sdk.framework.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.util.SharedPreferencesUtil;
import com.zs.test.HostTest;

import org.json.JSONObject;
import org.junit.Test;

public class ZsPermissionDetailDialogTest extends HostTest {

    @Test
    public void eachButtonStoresTheStartFlagAndReportsItsCode() {
        launch();
        String[] buttons = {"permission_confirm", "permission_cancle"};
        String[] codes = {"1", "0"};
        for (int i = 0; i < buttons.length; i++) {
            // Reset each round, so the "1" read afterwards was stored by this round's button.
            SharedPreferencesUtil.putValue(app(), "isFStart", "");
            final String[] got = new String[1];
            ZsPermissionDetailDialog dialog = new ZsPermissionDetailDialog(activity, new SdkCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    got[0] = "ok" + json.optString("code");
                }

                @Override
                public void onFail(JSONObject json) {
                    got[0] = "fail" + json.optString("code");
                }
            });
            dialog.show();
            click(dialog, buttons[i]);
            // The ok or fail prefix tells which callback method ran.
            assertEquals((i == 0 ? "ok" : "fail") + codes[i], got[0]);
            assertEquals("1", SharedPreferencesUtil.getString(app(), "isFStart", ""));
            assertFalse(dialog.isShowing());
        }
    }
}
