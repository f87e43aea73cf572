/*
 * Covers the jobs reached from the float ball's user centre dialog: showing account details,
 * copying the name, switching account, registering an ID, binding or changing a phone by SMS code,
 * changing the password, and opening the signed customer-service page. Sub-pages are opened by
 * clicking rows in the centre. While a sub-page is showing, the centre itself is hidden, and
 * finishing or backing out shows it again. Each test checks the stub server's account record as
 * well as the UI and local state.
 */
package com.zs.partners.yzxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zs.partners.yzxsdk.sdk.view.floatball.activity.ZsCustomerActivity;
import com.zs.partners.yzxsdk.sdk.view.floatball.ui.ZsFloatBindIdView;
import com.zs.partners.yzxsdk.sdk.view.floatball.ui.ZsFloatBindPhoneView;
import com.zs.partners.yzxsdk.sdk.view.floatball.ui.ZsFloatChangeBindPhoneView;
import com.zs.partners.yzxsdk.sdk.view.floatball.ui.ZsFloatChangePwdMobileView;
import com.zs.partners.yzxsdk.sdk.view.floatball.ui.ZsFloatChangePwdView;
import com.zs.partners.yzxsdk.sdk.view.floatball.ui.ZsFloatRootDialog;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.stub.server.GameServer.Account;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FloatJobsTest extends FloatTest {

    @Test
    public void floatBallOpensOneUserCentreUntilItIsCancelledAndLogoutHidesIt() {
        // The centre shows the user name, the account uid in tv_extension and the SDK version. It
        // opens at the bottom with the float animation style.
        Account a = loggedIn("player01");
        ZsFloatRootDialog centre = openCentre();
        assertEquals("player01", text(centre, "tv_username"));
        assertEquals(a.uid, text(centre, "tv_extension"));
        assertEquals("1.0.0", text(centre, "sdkversion"));
        assertEquals(Gravity.BOTTOM, centre.getWindow().getAttributes().gravity);
        assertEquals(app().getResources().getIdentifier("dialog_float_animation", "style", app().getPackageName()),
                centre.getWindow().getAttributes().windowAnimations);

        // Clicking the ball while the centre is open reuses the same dialog. Only a cancel lets
        // the next open build a new one.
        ball().performClick();
        idle();
        assertSame(centre, showing(ZsFloatRootDialog.class));

        centre.cancel();
        idle();
        ZsFloatRootDialog again = openCentre();
        assertNotSame(centre, again);
        again.cancel();

        // After logout the page gets callback 7 and the float ball is removed.
        js("logout");
        assertTrue(pageGot(7));
        assertNull(ball());
    }

    @Test
    public void userCentreCopiesTheNameHidesPhoneAndPasswordForTapAccountsAndSwitchesAccount() {
        // Accounts with userType "5" get no phone-binding or password rows, but they can still
        // register an ID.
        loggedIn("player01", a -> a.userType = "5");
        ZsFloatRootDialog centre = openCentre();
        assertEquals(View.GONE, view(centre, "bind_phone_rl").getVisibility());
        assertEquals(View.GONE, view(centre, "modify_psw_rl").getVisibility());
        assertEquals(View.VISIBLE, view(centre, "bind_id_rl").getVisibility());

        // Copying puts the user name on the clipboard and shows the "复制成功" toast.
        click(centre, "tv_float_copy");
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("player01", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());

        // Switching account closes the centre and has the same effects as logout: callback 7 and
        // no ball.
        click(centre, "switch_account_rl");
        assertFalse(centre.isShowing());
        assertTrue(pageGot(7));
        assertNull(ball());
    }

    @Test
    public void bindIdSendsNameAndNumberAndTheCentreThenShowsThemMasked() {
        // idCheck "0" marks the account as not yet registered, so the bind-ID form accepts input.
        Account a = loggedIn("player01", acc -> acc.idCheck = "0");
        ZsFloatRootDialog centre = openCentre();
        click(centre, "bind_id_rl");
        assertTrue(page(centre) instanceof ZsFloatBindIdView);
        // The centre stays hidden while the form is open and shows again once the server confirms.
        assertFalse(centreShown(centre));
        type(centre, "et_real_name", "张三丰");
        type(centre, "et_id_card", "110101199003071234");
        click(centre, "btn_confirm");
        waitFor(() -> centreShown(centre));
        assertEquals("登记成功", toast());
        assertNull(page(centre));
        // The server record and the SDK's user info both change to registered after confirming.
        assertEquals("1", a.idCheck);
        assertEquals("张三丰", a.trueName);
        assertEquals(1, ZsSDK.getInstance().getUserInfo().getIdCheck());

        click(centre, "bind_id_rl");
        // Once registered, the form is read-only and masked. The name keeps its first character,
        // and the 18-digit number keeps its first 5 and last 3 digits with 10 asterisks between.
        assertEquals("张**", text(centre, "et_real_name"));
        assertEquals("11010**********234", text(centre, "et_id_card"));
        assertEquals(View.GONE, view(centre, "btn_confirm").getVisibility());
        assertEquals(View.VISIBLE, view(centre, "tv_real_name").getVisibility());
        click(centre, "rl_zs_float_navigation_back");
        assertTrue(centreShown(centre));
    }

    @Test
    public void bindPhoneWithACodeThenChangeTheBoundPhone() {
        Account a = loggedIn("player01");
        ZsFloatRootDialog centre = openCentre();
        assertEquals(View.VISIBLE, view(centre, "bind_phone_rl").getVisibility());
        click(centre, "bind_phone_rl");
        assertTrue(page(centre) instanceof ZsFloatBindPhoneView);
        assertTrue(text(centre, "iv_tips").contains("未绑定手机"));
        type(centre, "et_mobile", "13800000001");
        click(centre, "tv_get_code");
        waitFor(() -> server.smsCode("13800000001") != null);
        // The SMS code request for binding carries type "bind". The password flow below uses
        // "editpwd".
        assertEquals("bind", lastRequest("user.sendSmsCode").get("type"));
        type(centre, "et_code", server.smsCode("13800000001"));
        click(centre, "btn_confirm");
        waitFor(() -> centreShown(centre));
        assertEquals("绑定手机号成功", toast());
        assertEquals("13800000001", a.phone);

        click(centre, "bind_phone_rl");
        // A bound number is shown with its first 3 and last 4 digits kept, so 13800000001 becomes
        // 138****0001.
        assertEquals("138****0001", text(centre, "et_mobile"));
        click(centre, "change_moblie");
        assertTrue(page(centre) instanceof ZsFloatChangeBindPhoneView);
        assertTrue(text(centre, "iv_tips").contains("已绑定手机号码:138****0001"));
        type(centre, "et_mobile", "13900000002");
        click(centre, "tv_get_code");
        waitFor(() -> server.smsCode("13900000002") != null);
        type(centre, "et_code", server.smsCode("13900000002"));
        click(centre, "btn_confirm");
        waitFor(() -> centreShown(centre));
        assertEquals("更换手机号成功", toast());
        assertEquals("13900000002", a.phone);
        // Changing the bound phone sends exactly one changeBindPhone request and updates the SDK's
        // user info.
        assertEquals(1, server.requestCount("user.changeBindPhone"));
        assertEquals("13900000002", ZsSDK.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void changePasswordBySmsThenByTheOldOne() {
        // A phone is already bound, so the password row opens the SMS-based page first.
        Account a = loggedIn("player01", acc -> acc.phone = "13800000001");
        ZsFloatRootDialog centre = openCentre();
        click(centre, "modify_psw_rl");
        assertTrue(page(centre) instanceof ZsFloatChangePwdMobileView);
        assertTrue(text(centre, "tv_title").contains("绑定手机号码:138****0001"));
        type(centre, "et_mobile", "13800000001");
        click(centre, "tv_get_code");
        waitFor(() -> server.smsCode("13800000001") != null);
        assertEquals("editpwd", lastRequest("user.sendSmsCode").get("type"));
        type(centre, "et_code", server.smsCode("13800000001"));
        type(centre, "et_pwd_new", "newpass1");
        click(centre, "btn_confirm");
        waitFor(() -> centreShown(centre));
        assertEquals("修改密码成功", toast());
        // The server stores the MD5 of the new password, and the local account table's first entry
        // holds the password as typed.
        assertEquals(md5("newpass1"), a.passwordMd5);
        assertEquals("newpass1", DbHelper.getInstance().getFirst().password);

        click(centre, "modify_psw_rl");
        // tv_change switches to the page that asks for the old password instead of an SMS code.
        click(centre, "tv_change");
        assertTrue(page(centre) instanceof ZsFloatChangePwdView);
        type(centre, "et_pwd_old", "newpass1");
        type(centre, "et_pwd_new", "newpass2");
        ((CheckBox) view(centre, "iv_eye_new")).setChecked(true);
        assertSame(HideReturnsTransformationMethod.getInstance(),
                ((EditText) view(centre, "et_pwd_new")).getTransformationMethod());
        click(centre, "btn_confirm");
        waitFor(() -> centreShown(centre));
        assertEquals(md5("newpass2"), a.passwordMd5);
        assertEquals("newpass2", DbHelper.getInstance().getFirst().password);

        click(centre, "modify_psw_rl");
        click(centre, "rl_zs_float_navigation_back");
        assertTrue(centreShown(centre));
    }

    @Test
    public void customerServiceOpensTheSignedServicePage() throws Exception {
        loggedIn("player01");
        js("opencustomerservicecenter");
        // Opening customer service starts ZsCustomerActivity rather than showing a dialog.
        Intent it = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZsCustomerActivity.class.getName(), it.getComponent().getClassName());
        ZsCustomerActivity service = Robolectric.buildActivity(ZsCustomerActivity.class, it).setup().get();
        String url = shadowOf((WebView) service.findViewById(
                service.getResources().getIdentifier("webView", "id", service.getPackageName()))).getLastLoadedUrl();
        // The loaded URL is the service_kf address from the init data, followed by "&" and added
        // parameters that include a sign.
        assertTrue(url.startsWith(server.initData().get("service_kf") + "&"));
        assertTrue(url.contains("sign="));

        // Fetching the URL for real must return 200 and the page text, and the stub server must
        // not have refused any signature.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("客服中心"));
        }
        assertTrue(server.signRefused().isEmpty());
    }
}
