/*
 * Tests the float ball and the user centre it opens: when the ball appears, the centre's landscape
 * layout, the id page, the phone page and both password pages. Most tests log in through
 * FloatTest.loggedIn, which stores a token on the device and auto-logs in. They then open the
 * centre by clicking the ball and drive its pages by view id, typing into fields and clicking
 * buttons. Refusals that the page catches itself are checked by their toast and by the stub server
 * seeing zero requests. Refusals from the server are checked by their toast, by the page staying
 * in place of the centre's rows, and by the server account and ZsSDK user info staying unchanged.
 */
package com.zs.partners.yzxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zs.partners.yzxsdk.sdk.view.floatball.ui.ZsFloatBindPhoneView;
import com.zs.partners.yzxsdk.sdk.view.floatball.ui.ZsFloatChangePwdMobileView;
import com.zs.partners.yzxsdk.sdk.view.floatball.ui.ZsFloatChangePwdView;
import com.zs.partners.yzxsdk.sdk.view.floatball.ui.ZsFloatRootDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsFastLoginDialog;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.stub.server.GameServer.Account;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FloatRulesTest extends FloatTest {

    @Test
    public void theBallShowsOnlyWhenInitAsksForItOrThePartnerIsOut() {
        // With show_float_win "0" in the init data, a normal login must leave no ball in the
        // window manager.
        server.initData().put("show_float_win", "0");
        loggedIn("player01");
        assertNull(ball());
        js("logout");
        // Moves the clock on 1000 ms, the same gap LoginJobsTest leaves between logout and login
        // so that the next login is not taken as a repeat within the fast-click window.
        pass(1000);
        // as init does on partner_out 1
        ZsSDK.getInstance().setPartnerOut(1);
        js("login");
        // After logout, login offers the fast login dialog for the account loggedIn stored, and
        // its button logs that account in again.
        click(showing(ZsFastLoginDialog.class), "btn_login");
        waitFor(() -> pageGot(3));
        // The init data still says "0", so the ball here can only come from the partner-out
        // setting.
        assertNotNull(ball());
    }

    @Test
    public void inLandscapeTheCentreIsAFullHeightPanelOnTheLeft() {
        loggedIn("player01");
        RuntimeEnvironment.setQualifiers("+land");
        // setQualifiers only changes the resource configuration; configurationChange hands it to
        // the activity, so the centre opened next is built in landscape.
        controller.configurationChange(app().getResources().getConfiguration());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getResources().getConfiguration().orientation);
        // In landscape the centre's window sits on the left at full height, with its width
        // following its content.
        WindowManager.LayoutParams lp = openCentre().getWindow().getAttributes();
        assertEquals(Gravity.LEFT, lp.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.height);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, lp.width);
    }

    @Test
    public void bindIdAsksForNameAndNumberAndShowsTheServersRefusal() {
        // An idCheck of "0" leaves the account unverified, so the id page shows editable fields
        // and a confirm button.
        Account a = loggedIn("player01", acc -> acc.idCheck = "0");
        ZsFloatRootDialog centre = openCentre();
        click(centre, "bind_id_rl");
        // An id number with no name is refused by the name check, so the name is checked before
        // the number.
        type(centre, "et_id_card", "110101199003071234");
        click(centre, "btn_confirm");
        assertEquals("请输入名字", toast());
        type(centre, "et_real_name", "张三丰");
        // Now there is a name but the number is empty, so the number check gives the refusal.
        type(centre, "et_id_card", "");
        click(centre, "btn_confirm");
        assertEquals("输入的身份证号码有误", toast());
        // Both refusals were caught on the page: no editIdCheck request reached the server.
        assertEquals(0, server.requestCount("user.editIdCheck"));

        // Clears the toasts shown so far, so the wait below can only match a toast raised by this
        // submit.
        ShadowToast.reset();
        // This number gets past the page's own check and reaches the server, which refuses it with
        // the toast waited for below.
        type(centre, "et_id_card", "110101199013401234");
        click(centre, "btn_confirm");
        waitFor(() -> "姓名或身份证号码有误，请重新输入".equals(toast()));
        // After the refusal the id page stays in place of the centre's rows, and the account stays
        // unverified on the server and in the SDK.
        assertFalse(centreShown(centre));
        assertEquals("0", a.idCheck);
        assertEquals(0, ZsSDK.getInstance().getUserInfo().getIdCheck());
    }

    /** Logs in a verified account (李四) with this id number and opens the centre's id page. */
    private ZsFloatRootDialog idPageOf(String idNo) {
        // A true name and an id number on the server account make the id page show them read-only.
        loggedIn("player01", acc -> {
            acc.trueName = "李四";
            acc.idNo = idNo;
        });
        ZsFloatRootDialog centre = openCentre();
        click(centre, "bind_id_rl");
        return centre;
    }

    @Test
    public void aVerifiedAccountSeesItsIdReadOnlyAFifteenDigitNumberMaskedFiveAndThree() {
        ZsFloatRootDialog centre = idPageOf("110101900307123");
        // The name keeps its first character and stars the rest, so a two-character name becomes
        // one character and one star.
        assertEquals("李*", text(centre, "et_real_name"));
        // A 15-digit number keeps its first 5 and last 3 digits and stars the 7 between (5 + 7 + 3
        // = 15).
        assertEquals("11010*******123", text(centre, "et_id_card"));
        // The read-only page can't be edited: the name field takes no focus and there is no
        // confirm button.
        assertFalse(view(centre, "et_real_name").isFocusable());
        assertEquals(View.GONE, view(centre, "btn_confirm").getVisibility());
    }

    @Test
    public void anEighteenCharacterIdEndingInXIsMaskedToo() {
        // An 18-character number keeps the same 5 and 3 characters and stars 10 (5 + 10 + 3 = 18),
        // with its trailing X kept among the last three.
        assertEquals("11010**********23X", text(idPageOf("11010119900307123X"), "et_id_card"));
    }

    @Test
    public void bindPhoneChecksNumberAndCodeAndShowsTheServersRefusals() {
        // A second account already holds this number, so asking for a code for it is refused as
        // already bound.
        Account other = server.addAccount("other01", "secret99");
        other.phone = "13700000000";
        Account a = loggedIn("player01");
        ZsFloatRootDialog centre = openCentre();
        click(centre, "bind_phone_rl");
        // With an empty number, the request is refused on the page before any sendSmsCode request.
        click(centre, "tv_get_code");
        assertEquals("手机号码不能为空", toast());
        assertEquals(0, server.requestCount("user.sendSmsCode"));
        type(centre, "et_mobile", "12345");
        click(centre, "tv_get_code");
        waitFor(() -> "手机号码格式错误".equals(toast()));
        // The code button keeps its label, so the refused format started no countdown.
        assertEquals("获取验证码", text(centre, "tv_get_code"));
        type(centre, "et_mobile", "13700000000");
        click(centre, "tv_get_code");
        waitFor(() -> "该手机号已被绑定".equals(toast()));

        // Confirm checks the number first and the code second, and both refusals stay on the page
        // with no bindPhone request.
        type(centre, "et_mobile", "");
        click(centre, "btn_confirm");
        assertEquals("请输入手机号码", toast());
        type(centre, "et_mobile", "13800000001");
        click(centre, "btn_confirm");
        assertEquals("请输入验证码", toast());
        assertEquals(0, server.requestCount("user.bindPhone"));

        click(centre, "tv_get_code");
        // A code sent to a free number starts the countdown: the label ends in the seconds
        // character and the button stops taking clicks.
        waitFor(() -> text(centre, "tv_get_code").endsWith("秒"));
        assertFalse(view(centre, "tv_get_code").isClickable());
        // Types a code that can't match the one the server sent: "111111" if the server's code is
        // "000000", otherwise "000000".
        type(centre, "et_code", "000000".equals(server.smsCode("13800000001")) ? "111111" : "000000");
        click(centre, "btn_confirm");
        waitFor(() -> "验证码错误".equals(toast()));
        // The wrong code leaves the phone page open and the phone empty on both the server account
        // and the SDK user info.
        assertFalse(centreShown(centre));
        assertEquals("", a.phone);
        assertEquals("", ZsSDK.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void oldPasswordPageChecksBothPasswordsAndKeepsTheStoredOneOnARefusal() {
        loggedIn("player01");
        ZsFloatRootDialog centre = openCentre();
        click(centre, "modify_psw_rl");
        assertTrue(page(centre) instanceof ZsFloatChangePwdView);
        // Each row holds the old password, the new password and the toast expected, with the
        // columns matching the field ids given below; "short" has 5 characters, below the 6 the
        // page asks for.
        String[][] cases = {
            {"", "newpass1", "请输入旧密码"},
            {"secret99", "", "请输入新密码"},
            {"secret99", "short", "请输入6-12个字母或数字的新密码！"},
            {"secret99", "secret99", "输入的旧密码与新密码一致，请重新输入"},
        };
        assertRefusals(centre, "btn_confirm", new String[] {"et_pwd_old", "et_pwd_new"}, cases);
        assertEquals(0, server.requestCount("user.editPwdByOld"));

        // A wrong old password passes the page's checks and is refused by the server.
        type(centre, "et_pwd_old", "wrongpw1");
        type(centre, "et_pwd_new", "newpass1");
        click(centre, "btn_confirm");
        waitFor(() -> "旧密码错误".equals(toast()));
        assertFalse(centreShown(centre));
        // The server still holds the md5 of the password loggedIn created, and the device's stored
        // account row has no password.
        assertEquals(md5("secret99"), server.account("player01").passwordMd5);
        assertNull(DbHelper.getInstance().getFirst().password);
    }

    @Test
    public void aUserWithoutAPhoneIsSentFromTheSmsPageToBindOne() {
        loggedIn("player01");
        ZsFloatRootDialog centre = openCentre();
        click(centre, "modify_psw_rl");
        // With no phone on the account, the SMS option toasts and opens the SMS page, with its
        // inputs and confirm button hidden and a tip pointing to the user centre.
        click(centre, "tv_change_mobile");
        assertEquals("请先绑定手机号！", toast());
        assertTrue(page(centre) instanceof ZsFloatChangePwdMobileView);
        assertEquals(View.GONE, view(centre, "rl_input_bing_phone").getVisibility());
        assertEquals(View.GONE, view(centre, "btn_confirm").getVisibility());
        String tip = text(centre, "tv_bind_phone_tip");
        assertTrue(tip.contains("未绑定手机号码") && tip.contains("用户中心"));

        // The page's own bind button switches to the bind phone page, and back returns to the
        // centre's rows with no page shown.
        click(centre, "btn_go_to_bind_phone");
        assertTrue(page(centre) instanceof ZsFloatBindPhoneView);
        click(centre, "rl_zs_float_navigation_back");
        assertTrue(centreShown(centre));
        assertNull(page(centre));
    }

    @Test
    public void smsPasswordPageChecksItsFieldsAndShowsTheServersRefusals() {
        // A phone on the account lets the SMS page show its inputs.
        Account a = loggedIn("player01", acc -> acc.phone = "13800000001");
        ZsFloatRootDialog centre = openCentre();
        click(centre, "modify_psw_rl");
        // Rows are number, code, new password and the expected toast: a 10-digit number, an empty
        // code, and a 5-character password.
        String[][] cases = {
            {"1380000000", "123456", "newpass1", "手机位数不正确"},
            {"13800000001", "", "newpass1", "请输入验证码"},
            {"13800000001", "123456", "short", "新密码的长度不能少于6位"},
        };
        assertRefusals(centre, "btn_confirm", new String[] {"et_mobile", "et_code", "et_pwd_new"}, cases);
        assertEquals(0, server.requestCount("user.editPwd"));

        type(centre, "et_mobile", "13900000009");
        click(centre, "tv_get_code");
        // A number no account is bound to is refused when a code is asked for.
        waitFor(() -> "该手机号未绑定帐号".equals(toast()));

        type(centre, "et_mobile", "13800000001");
        // A 5-digit code passes the page's checks and is refused by the server, leaving the stored
        // password md5 unchanged.
        type(centre, "et_code", "12345");
        type(centre, "et_pwd_new", "newpass1");
        click(centre, "btn_confirm");
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(centreShown(centre));
        assertEquals(md5("secret99"), a.passwordMd5);
    }
}
