/*
 * Robolectric tests of the full phone and identity flows: SMS-code login, password reset by phone,
 * ID binding at login, curfew answers at login and during play, the online report sent by
 * AlarmService, the login tip that polls with phone and code, and one-key login with a carrier
 * token. Each test sets up accounts or SMS codes on the stub server inherited from PhoneAndIdTest
 * and drives dialogs by their view ids. It then checks the server's recorded requests, ZsSDK's
 * user info and the calls made to the game page. In these tests a login ends with pageGot(3) and a
 * last page call that carries the uid, and a curfew exit gives pageGot(7).
 */
package com.zs.partners.yzxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zs.partners.yzxsdk.sdk.alarm.AlarmService;
import com.zs.partners.yzxsdk.sdk.presenter.CommonPresenter;
import com.zs.partners.yzxsdk.sdk.presenter.LoginPresenter;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsForgetPwdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginBindIdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsMobileLoginDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsMobileLoginTip;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsRegisterDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsTimeOutDialog;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.net.HttpContract;
import com.zs.stub.server.GameServer.Account;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;

public class PhoneAndIdJobsTest extends PhoneAndIdTest {

    @Test
    public void mobileLoginWithAnSmsCode() {
        ZsRegisterDialog reg = openRegister();
        click(reg, "tv_mobile_login");
        ZsMobileLoginDialog mobile = showing(ZsMobileLoginDialog.class);
        type(mobile, "et_username", "13800000001");
        click(mobile, "tv_get_code");
        // The wait needs two things: the server has issued a code, and the button text has turned
        // into a countdown ending in "秒". Until then the button cannot be clicked.
        waitFor(() -> server.smsCode("13800000001") != null && text(mobile, "tv_get_code").endsWith("秒"));
        assertFalse(view(mobile, "tv_get_code").isClickable());
        // 61 seconds of main-looper time finish the countdown: the text goes back to "重新获取" and
        // the button can be clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", text(mobile, "tv_get_code"));
        assertTrue(view(mobile, "tv_get_code").isClickable());

        type(mobile, "et_code", server.smsCode("13800000001"));
        click(mobile, "btn_login");
        waitFor(() -> pageGot(3));
        assertTrue(lastPageCall().contains(server.account("13800000001").uid));
        // An account created by SMS login is stored with userType "2".
        assertEquals("2", server.account("13800000001").userType);
        assertFalse(mobile.isShowing());
    }

    @Test
    public void forgottenPasswordIsResetByPhoneAndTheAccountLogsInWithIt() {
        ZsForgetPwdDialog forget = openForgetPwd();
        type(forget, "et_phone_num", "13800000002");
        click(forget, "tv_get_code");
        waitFor(() -> server.smsCode("13800000002") != null && text(forget, "tv_get_code").endsWith("秒"));

        type(forget, "et_code", server.smsCode("13800000002"));
        type(forget, "et_password", "newpass1");
        // A successful reset toasts, closes the dialog and restores the code button's text. The
        // login dialog that follows is filled with player01, the account the stub server ties to
        // that phone.
        click(forget, "btn_next");
        waitFor(() -> "修改密码成功".equals(toast()));
        assertFalse(forget.isShowing());
        assertEquals("重新获取", text(forget, "tv_get_code"));
        // The new password is the one used next, so the reset must have reached the server's
        // account.
        ZsLoginDialog login = showing(ZsLoginDialog.class);
        assertEquals("player01", text(login, "et_username"));

        type(login, "et_password", "newpass1");
        click(login, "btn_login");
        waitFor(() -> pageGot(3));
        assertTrue(lastPageCall().contains(server.account("player01").uid));
    }

    @Test
    public void anUnverifiedAccountBindsItsIdThenLogsIn() {
        Account a = server.addAccount("player01", "secret99");
        // With idCheck "0" and openIdCheck "1", login stops at the bind dialog with its exit
        // visible. No page call 3 happens until the binding is done.
        a.idCheck = "0";
        a.openIdCheck = "1";
        accountLogin("player01", "secret99");
        ZsLoginBindIdDialog bind = showing(ZsLoginBindIdDialog.class);
        assertTrue(text(bind, "zstips").contains("《关于防止未成年沉迷网络游戏的通知》"));
        assertEquals(View.VISIBLE, view(bind, "tv_exit").getVisibility());
        // The bind dialog's tip text quotes the notice on keeping minors from gaming addiction.
        assertFalse(pageGot(3));

        type(bind, "et_name", "张三");
        type(bind, "et_code", ADULT_ID);
        click(bind, "btn_confirm");
        waitFor(() -> pageGot(3));
        assertEquals("登记成功", toast());
        assertFalse(bind.isShowing());
        // An adult ID moves the account to idCheck "1" on the server and 1 in the SDK's user info.
        // The ID travels as idno in user.editIdCheck.
        assertEquals("1", a.idCheck);
        assertEquals(1, ZsSDK.getInstance().getUserInfo().getIdCheck());
        assertEquals(ADULT_ID, lastRequest("user.editIdCheck").get("idno"));
    }

    @Test
    public void aCurfewAnswerShowsItsTipInsteadOfLoggingInAndExitReturnsToLogin() {
        Account a = server.addAccount("player01", "secret99");
        // curfewStatus 0 turns the login answer into a time-out dialog that shows curfewTips, and
        // the login never completes.
        a.curfewStatus = 0;
        a.curfewTips = "未成年人每日22时至次日8时不得游戏";
        accountLogin("player01", "secret99");
        ZsTimeOutDialog timeOut = showing(ZsTimeOutDialog.class);
        assertEquals(a.curfewTips, text(timeOut, "tv_desc"));
        assertFalse(pageGot(3));

        // Exiting sends page code 7 and brings the register dialog back.
        click(timeOut, "btn_exit");
        assertFalse(timeOut.isShowing());
        assertTrue(pageGot(7));
        waitFor(() -> showing(ZsRegisterDialog.class) != null);
    }

    @Test
    public void theOnlineReportCarriesUserAndRoleAndACurfewAnswerStopsPlay() throws Exception {
        Account a = server.addAccount("player01", "secret99");
        accountLogin("player01", "secret99");
        waitFor(() -> pageGot(3));
        // entergame supplies the server and role fields that the online report has to carry.
        js("entergame", "{\"serverid\":\"s1\",\"servername\":\"一区\",\"roleid\":\"r1\",\"rolename\":\"勇者\",\"rolelevel\":5}");
        runAlarmService(300);
        // Waiting for at least two reports makes sure the report read below was sent after
        // entergame.
        waitFor(() -> server.requestCount("user.tipsOnline") >= 2);
        Map<String, String> report = lastRequest("user.tipsOnline");
        assertEquals(a.uid, report.get("user_id"));
        assertEquals("player01", report.get("user_name"));
        assertEquals("r1", report.get("role_id"));
        assertEquals("5", report.get("role_lev"));
        assertEquals("s1", report.get("server_id"));

        // The account is changed on the server during play, so it is the next online report, not a
        // login, that brings the curfew. That report also updates idCheck in the SDK to 2.
        a.idCheck = "2";
        a.curfewTips = "今日游戏时间已用完";
        a.curfewStatus = 0;
        waitFor(() -> showing(ZsTimeOutDialog.class) != null);
        assertEquals("今日游戏时间已用完", text(showing(ZsTimeOutDialog.class), "tv_desc"));
        assertEquals(2, ZsSDK.getInstance().getUserInfo().getIdCheck());

        // Stopping the activity stops AlarmService. Robolectric records this as the next
        // stopped-service intent.
        controller.pause().stop();
        assertEquals(AlarmService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        alarm.destroy();
        alarm = null;
        pass(400);
        // Once the hand-run service is destroyed, no more reports arrive: the count holds across
        // 800.
        int reports = server.requestCount("user.tipsOnline");
        pass(800);
        assertEquals(reports, server.requestCount("user.tipsOnline"));
    }

    @Test
    public void theLoginTipPollsWithPhoneAndCodeAndOneKeyLoginLogsIn() {
        launchToGame();
        // A code is requested for the "general" purpose, and the tip below is built from that
        // code.
        CommonPresenter.sendSms(activity, "", "13800000004", "general", callback(new AtomicReference<>(), new AtomicReference<>()));
        waitFor(() -> server.smsCode("13800000004") != null);
        AtomicReference<JSONObject> got = new AtomicReference<>();
        ZsMobileLoginTip tip = ZsMobileLoginTip.newInstance(activity, HttpContract.SDK_MOBILE_URL, "13800000004",
                server.smsCode("13800000004"), callback(got, new AtomicReference<>()));
        tip.show();
        // The tip opens on a countdown from 3 before the first poll.
        assertEquals("请稍等(3)", text(tip, "tv_back_game"));
        waitFor(() -> got.get() != null);
        // The success callback carries data.user_id of the account made for that phone, and the
        // tip closes itself.
        assertEquals(server.account("13800000004").uid, got.get().optJSONObject("data").optString("user_id"));
        assertFalse(tip.isShowing());

        // Here the token maps to a phone with no account. The one-key login then creates one and
        // logs it in, unlike the refusal with code 106 for a phone that already has an account.
        server.addPhoneAuthToken("carrier-token", "13800000005");
        AtomicReference<JSONObject> oneKey = new AtomicReference<>();
        LoginPresenter.oneKeyLogin(activity, "carrier-token", callback(oneKey, new AtomicReference<>()));
        waitFor(() -> pageGot(3));
        assertNotNull(oneKey.get());
        assertTrue(lastPageCall().contains(server.account("13800000005").uid));
    }
}
