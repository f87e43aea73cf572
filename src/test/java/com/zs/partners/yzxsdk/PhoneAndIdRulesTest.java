/*
 * Robolectric tests of the refusals and branches around phone login, password reset, identity
 * binding, curfew exits, the online-report service's lifecycle, the polling login tip and one-key
 * login. The private helpers build server accounts with chosen idCheck and openIdCheck values and
 * log them in through LoginPresenter.login, skipping the login dialog. A login counts as finished
 * only when page call 3 carries that account's uid. Many tests assert a server request count of
 * zero to prove that a field rule stopped the request before it was sent.
 */
package com.zs.partners.yzxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zs.partners.yzxsdk.sdk.alarm.AlarmService;
import com.zs.partners.yzxsdk.sdk.presenter.LoginPresenter;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsFastLoginDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsForgetPwdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginBindIdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginBindIdNonageDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginCheckBindIdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsMobileLoginDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsMobileLoginTip;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsPayBindIdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsRegisterDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsTimeOutDialog;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.net.HttpContract;
import com.zs.stub.server.GameServer.Account;
import com.zs.stub.server.GameServer.Reply;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;

public class PhoneAndIdRulesTest extends PhoneAndIdTest {

    /**
     * Goes through the register dialog's link, so the register dialog is the one that exiting
     * mobile login falls back to.
     */
    private ZsMobileLoginDialog openMobileLogin() {
        click(openRegister(), "tv_mobile_login");
        return showing(ZsMobileLoginDialog.class);
    }

    /** An account of the server, logged in through the SDK's account login; waits for the answer. */
    private Account logIn(Account a) {
        // The same reference takes both success and failure, so the wait ends on either answer.
        // The account is returned for chaining with account(...).
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        LoginPresenter.login(activity, a.name, "secret99", callback(answer, answer));
        waitFor(() -> answer.get() != null);
        return a;
    }

    /**
     * Every helper account shares the password "secret99" that logIn sends. The tests use idCheck
     * and openIdCheck values "0", "1" and "2".
     */
    private Account account(String name, String idCheck, String openIdCheck) {
        Account a = server.addAccount(name, "secret99");
        a.idCheck = idCheck;
        a.openIdCheck = openIdCheck;
        return a;
    }

    /**
     * pageGot(3) can already be true from an earlier account's login in the same test, so the uid
     * in the last page call is what tells accounts apart.
     */
    private boolean loggedInAs(Account a) {
        return pageGot(3) && lastPageCall().contains(a.uid);
    }

    @Test
    public void mobileLoginFieldRulesAndRefusalsAnswerInTheDialog() {
        ZsMobileLoginDialog mobile = openMobileLogin();
        // An empty phone is refused locally with a toast before any request is sent.
        click(mobile, "tv_get_code");
        assertEquals("手机号码不能为空", toast());
        // "12345" does reach the server, which gives a request count of 1, and the server's format
        // refusal leaves the button without a countdown.
        type(mobile, "et_username", "12345");
        click(mobile, "tv_get_code");
        waitFor(() -> "手机号码格式错误".equals(toast()));
        assertEquals("获取验证码", text(mobile, "tv_get_code"));
        assertEquals(1, server.requestCount("user.sendSmsCode"));

        // The login checks the phone first and the code second, and neither refusal sends
        // user.loginV4.
        type(mobile, "et_username", "");
        click(mobile, "btn_login");
        assertEquals("手机号码不能为空", toast());
        type(mobile, "et_username", "13800000001");
        click(mobile, "btn_login");
        assertEquals("验证码不能为空", toast());
        assertEquals(0, server.requestCount("user.loginV4"));

        // A wrong code is refused by the server, and the dialog stays open with no login.
        type(mobile, "et_code", "000000");
        click(mobile, "btn_login");
        waitFor(() -> "验证码错误".equals(toast()));
        assertTrue(mobile.isShowing());
        assertFalse(pageGot(3));
    }

    @Test
    public void mobileLoginLinksToAccountLoginAndRegisterAndBack() {
        ZsMobileLoginDialog mobile = openMobileLogin();
        // Opening account login hides mobile login, and exiting it brings mobile login back.
        click(mobile, "tv_account_login");
        ZsLoginDialog login = showing(ZsLoginDialog.class);
        assertFalse(mobile.isShowing());
        click(login, "iv_exit");
        assertFalse(login.isShowing());
        assertTrue(mobile.isShowing());

        // The register dialog opened from mobile login shows its exit, and that exit returns to
        // mobile login.
        click(mobile, "tv_register");
        ZsRegisterDialog reg = showing(ZsRegisterDialog.class);
        assertFalse(mobile.isShowing());
        assertEquals(View.VISIBLE, view(reg, "iv_exit").getVisibility());
        click(reg, "iv_exit");
        assertTrue(mobile.isShowing());
        // Exiting mobile login returns to the register dialog it was opened from in
        // openMobileLogin.
        click(mobile, "iv_exit");
        assertTrue(reg.isShowing());
    }

    @Test
    public void passwordResetRulesAndRefusalsAnswerInTheDialog() {
        ZsForgetPwdDialog forget = openForgetPwd();
        click(forget, "tv_get_code");
        assertEquals("请输入手机号码", toast());
        // A phone with no bound account is refused by the server. The code button stays clickable
        // because no countdown starts.
        type(forget, "et_phone_num", "13900000000");
        click(forget, "tv_get_code");
        waitFor(() -> "该手机号未绑定帐号".equals(toast()));
        assertTrue(view(forget, "tv_get_code").isClickable());

        // The columns follow the field ids passed to assertRefusals and end with the expected
        // toast. Each row breaks one rule: an empty field, a 10-digit phone, or a password of 5
        // characters against the minimum of 6.
        String[][] cases = {
            {"", "newpass1", "123456", "请输入手机号码"},
            {"13800000002", "", "123456", "请输入新密码"},
            {"13800000002", "newpass1", "", "请输入验证码"},
            {"1380000000", "newpass1", "123456", "手机位数不正确"},
            {"13800000002", "12345", "123456", "新密码的长度不能少于6位"},
        };
        // Every case has to be refused before any user.editPwd request is sent.
        assertRefusals(forget, "btn_next", new String[] {"et_phone_num", "et_password", "et_code"}, cases);
        assertEquals(0, server.requestCount("user.editPwd"));

        // The code field keeps what was typed before. The server refuses it, and the server
        // password stays "secret99".
        type(forget, "et_phone_num", "13800000002");
        type(forget, "et_password", "newpass1");
        click(forget, "btn_next");
        waitFor(() -> "验证码错误".equals(toast()));
        assertTrue(forget.isShowing());
        assertEquals("secret99", server.account("player01").password);

        // Exiting the reset dialog goes back to the login dialog.
        click(forget, "iv_exit");
        assertFalse(forget.isShowing());
        assertNotNull(showing(ZsLoginDialog.class));
    }

    @Test
    public void bindRefusalsKeepTheBindDialogOpen() {
        launchToGame();
        logIn(account("player01", "0", "1"));
        ZsLoginBindIdDialog bind = showing(ZsLoginBindIdDialog.class);
        // The name is left empty, so the local rule toasts and no user.editIdCheck is sent.
        type(bind, "et_code", ADULT_ID);
        click(bind, "btn_confirm");
        assertEquals("请输入名字", toast());
        assertEquals(0, server.requestCount("user.editIdCheck"));

        type(bind, "et_name", "张三");
        // A 14-digit code is refused. The bind dialog stays open and the login does not complete.
        type(bind, "et_code", "11010119900101");
        click(bind, "btn_confirm");
        waitFor(() -> "姓名或身份证号码有误，请重新输入".equals(toast()));
        assertTrue(bind.isShowing());
        assertFalse(pageGot(3));
    }

    @Test
    public void aMinorGetsTheNonageTipWhoseExitReturnsToLogin() {
        launchToGame();
        Account a = account("player01", "0", "1");
        // A second stored account is set up first. After the nonage exit, the fast-login dialog is
        // the one that shows.
        stored("player02", "secret99", false);
        logIn(a);
        ZsLoginBindIdDialog bind = showing(ZsLoginBindIdDialog.class);
        type(bind, "et_name", "李四");
        // This ID makes the server set idCheck "2". The bind dialog then gives way to the nonage
        // dialog instead of logging in.
        type(bind, "et_code", "110101201501011234");
        click(bind, "btn_confirm");
        waitFor(() -> showing(ZsLoginBindIdNonageDialog.class) != null);
        assertFalse(bind.isShowing());
        assertEquals("2", a.idCheck);

        ZsLoginBindIdNonageDialog nonage = showing(ZsLoginBindIdNonageDialog.class);
        click(nonage, "tv_exit");
        assertFalse(nonage.isShowing());
        assertNotNull(showing(ZsFastLoginDialog.class));
        assertFalse(pageGot(3));
    }

    @Test
    public void aPendingCheckLetsThePlayerInAsOpenIdCheckSays() {
        launchToGame();
        // openIdCheck "2" with a pending check makes binding mandatory, so both the exit and the
        // login button start hidden.
        Account must = account("player01", "0", "2");
        must.idCheckPending = true;
        logIn(must);
        ZsLoginBindIdDialog bind = showing(ZsLoginBindIdDialog.class);
        // With tv_exit gone, the pending toast is the only way to reveal btn_login.
        assertEquals(View.GONE, view(bind, "tv_exit").getVisibility());
        assertEquals(View.GONE, view(bind, "btn_login").getVisibility());
        type(bind, "et_name", "张三");
        type(bind, "et_code", ADULT_ID);
        click(bind, "btn_confirm");
        waitFor(() -> "实名认证中，请稍后再试".equals(toast()));
        assertTrue(bind.isShowing());
        // After the pending answer, btn_login logs the player in with idCheck 0 and keeps the
        // typed ID as idNo in user info.
        assertEquals(View.VISIBLE, view(bind, "btn_login").getVisibility());
        click(bind, "btn_login");
        waitFor(() -> loggedInAs(must));
        assertEquals(0, ZsSDK.getInstance().getUserInfo().getIdCheck());
        assertEquals(ADULT_ID, ZsSDK.getInstance().getUserInfo().getIdNo());

        // With openIdCheck "1", a pending check needs no extra button: confirming logs the player
        // in at once and closes the dialog.
        Account may = account("player02", "0", "1");
        may.idCheckPending = true;
        logIn(may);
        bind = showing(ZsLoginBindIdDialog.class);
        type(bind, "et_name", "王五");
        type(bind, "et_code", ADULT_ID);
        // The same adult ID is sent again, and only the account's settings differ from the first
        // case.
        click(bind, "btn_confirm");
        waitFor(() -> loggedInAs(may));
        assertFalse(bind.isShowing());
        assertEquals(0, ZsSDK.getInstance().getUserInfo().getIdCheck());
    }

    @Test
    public void optionalBindExitsUnverifiedAndNoAskLetsEveryCheckIn() {
        launchToGame();
        // With openIdCheck "1", tv_exit logs the player in unverified, with idCheck 0.
        Account a = logIn(account("player01", "0", "1"));
        click(showing(ZsLoginBindIdDialog.class), "tv_exit");
        waitFor(() -> loggedInAs(a));
        assertEquals(0, ZsSDK.getInstance().getUserInfo().getIdCheck());

        // openIdCheck "0" shows no bind or check dialog. Even idCheck "2" goes straight in and is
        // kept as 2 in user info.
        Account unchecked = logIn(account("player02", "0", "0"));
        waitFor(() -> loggedInAs(unchecked));
        // logIn only waits for the callback, so each loggedInAs wait is what makes sure the page
        // call belongs to this account.
        Account minor = logIn(account("player03", "2", "0"));
        waitFor(() -> loggedInAs(minor));
        assertEquals(2, ZsSDK.getInstance().getUserInfo().getIdCheck());
        assertNull(showing(ZsLoginBindIdDialog.class));
        assertNull(showing(ZsLoginCheckBindIdDialog.class));
    }

    @Test
    public void checkedAsAMinorTheCheckDialogEntersAsItIsOrModifiesTheBinding() {
        launchToGame();
        // idCheck "2" with openIdCheck "1" shows the check dialog, and btn_entry logs in as is
        // with idCheck 2.
        Account a = logIn(account("player01", "2", "1"));
        click(showing(ZsLoginCheckBindIdDialog.class), "btn_entry");
        waitFor(() -> loggedInAs(a));
        assertEquals(2, ZsSDK.getInstance().getUserInfo().getIdCheck());

        Account b = logIn(account("player02", "2", "1"));
        ZsLoginCheckBindIdDialog check = showing(ZsLoginCheckBindIdDialog.class);
        // btn_modify swaps the check dialog for the bind dialog. Binding an adult ID there moves
        // idCheck to 1, and user.editIdCheck carries b's uid.
        click(check, "btn_modify");
        assertFalse(check.isShowing());
        ZsLoginBindIdDialog bind = showing(ZsLoginBindIdDialog.class);
        type(bind, "et_name", "张三");
        type(bind, "et_code", ADULT_ID);
        click(bind, "btn_confirm");
        waitFor(() -> loggedInAs(b));
        assertEquals(1, ZsSDK.getInstance().getUserInfo().getIdCheck());
        assertEquals(b.uid, lastRequest("user.editIdCheck").get("user_id"));
    }

    /** Logs the account in, lets the online report bring the curfew, and exits the time-out dialog. */
    private void curfewExitOf(Account account) throws Exception {
        launchToGame();
        Account a = logIn(account);
        waitFor(() -> loggedInAs(a));
        // The curfew is set after login completes, so it arrives through the next online report.
        a.curfewStatus = 0;
        a.curfewTips = "今日游戏时间已用完";
        runAlarmService(300);
        waitFor(() -> showing(ZsTimeOutDialog.class) != null);
        // The hand-run service is destroyed and cleared before the exit click, so no report is
        // sent during the assertions that follow.
        alarm.destroy();
        alarm = null;
        click(showing(ZsTimeOutDialog.class), "btn_exit");
    }

    @Test
    public void curfewExitOfAPlayerCheckedAsAMinorBindsThenLogsOutThreeSecondsLater() throws Exception {
        // A player checked as a minor gets the pay bind dialog on exit and is still logged in
        // while binding.
        curfewExitOf(account("player01", "2", "0"));
        ZsPayBindIdDialog bind = showing(ZsPayBindIdDialog.class);
        assertTrue(pageGot(3));
        type(bind, "et_name", "张三");
        type(bind, "et_code", ADULT_ID);
        click(bind, "btn_confirm");
        waitFor(() -> "登记成功".equals(toast()));
        assertFalse(bind.isShowing());
        // Logout comes between 2900 and 3100 ms after the binding: it has not happened at 2900 but
        // has after 200 more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(pageGot(7));
        // The extra 200 moves the looper past the logout delay, and the fast-login dialog follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(pageGot(7));
        assertNotNull(showing(ZsFastLoginDialog.class));
    }

    @Test
    public void curfewExitOfAnyOtherPlayerLogsOutAtOnce() throws Exception {
        // Any other idCheck, here "1", logs out at once on exit with no bind dialog.
        curfewExitOf(account("player01", "1", "0"));
        assertTrue(pageGot(7));
        assertNull(showing(ZsPayBindIdDialog.class));
        assertNotNull(showing(ZsFastLoginDialog.class));
    }

    @Test
    public void theServiceIsAskedForOnResumeAndLoginReportsOnlyALoggedInUserAndIsLetGoOnLogoutAndStop() throws Exception {
        launchToGame();
        // The service runs without a login, but it sends no report during 700.
        runAlarmService(200);
        pass(700);
        assertEquals(0, server.requestCount("user.tipsOnline"));
        // Reports start only once a user is logged in, and they carry that user's uid.
        Account a = logIn(server.addAccount("player01", "secret99"));
        waitFor(() -> server.requestCount("user.tipsOnline") > 0);
        assertEquals(a.uid, lastRequest("user.tipsOnline").get("user_id"));
        // running, it is not asked for again at login
        assertNull(shadowOf(app()).getNextStartedService());
        // After the destroy, the next login has to ask for the service again.
        alarm.destroy();
        alarm = null;

        // getNextStartedService and getNextStoppedService each take one recorded intent off
        // Robolectric's list, so these asserts read the starts and stops in order.
        logIn(server.account("player01"));
        assertEquals(AlarmService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // Logout stops the service.
        js("logout");
        assertEquals(AlarmService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // Stopping the activity stops the service once more.
        controller.pause().stop();
        Intent stopped = shadowOf(app()).getNextStoppedService();
        assertEquals(AlarmService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void theLoginTipShowsTheMessageAfterItsLastFailureAndWaitsInTheBackground() {
        launchToGame();
        AtomicReference<JSONObject> got = new AtomicReference<>();
        // The tip is shown while paused, and no poll goes out during 1500.
        controller.pause();
        ZsMobileLoginTip tip = ZsMobileLoginTip.newInstance(activity, HttpContract.SDK_MOBILE_URL, "13800000004",
                "000000", callback(got, new AtomicReference<>()));
        tip.show();
        pass(1500);
        assertEquals(0, server.requestCount("user.loginV4"));

        // After resume the tip polls until it has failed four times. It then toasts the server's
        // message, closes, and never calls the callback.
        controller.resume();
        // a tick a second on the looper clock, each answered long before the next
        for (int i = 0; i < 100 && tip.isShowing(); i++) {
            pass(100);
        }
        // The loop stops as soon as the tip closes, within at most 100 passes of 100.
        assertEquals("验证码错误", toast());
        assertEquals(4, server.requestCount("user.loginV4"));
        assertNull(got.get());
    }

    @Test
    public void theLoginTipHandsOnOneLoginWhenSlowRepliesOverlap() {
        launchToGame();
        // Each loginV4 reply takes 1 second, so the polls overlap.
        server.handle("user.loginV4", c -> {
            Thread.sleep(1000);
            return Reply.json(new JSONObject().put("state", 1).put("data", new JSONObject()));
        });
        AtomicInteger logins = new AtomicInteger();
        ZsMobileLoginTip tip = ZsMobileLoginTip.newInstance(activity, HttpContract.SDK_MOBILE_URL, "13800000004",
                "123456", new SdkCallback() {
                    @Override
                    public void onSuccess(JSONObject o) {
                        logins.incrementAndGet();
                    }

                    @Override
                    public void onFail(JSONObject o) {
                    }
                });
        tip.show();
        // two more polls go out before the first reply is back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        pass(2500);
        assertFalse(tip.isShowing());
        // One success means the replies that came later were ignored after the first login closed
        // the tip.
        assertEquals(1, logins.get());
    }

    @Test
    public void oneKeyLoginToastsAnEmptyTokenAndAPhoneThatHasAnAccount() {
        launchToGame();
        // An empty token is refused locally with a toast, and no user.phoneAuthLogin is sent.
        LoginPresenter.oneKeyLogin(activity, "", callback(new AtomicReference<>(), new AtomicReference<>()));
        assertEquals("token获取失败", toast());
        assertEquals(0, server.requestCount("user.phoneAuthLogin"));

        // The token's phone already belongs to an account, so the server refuses with code 106.
        server.addAccount("player01", "secret99").phone = "13800000005";
        server.addPhoneAuthToken("carrier-token", "13800000005");
        AtomicReference<JSONObject> failed = new AtomicReference<>();
        LoginPresenter.oneKeyLogin(activity, "carrier-token", callback(new AtomicReference<>(), failed));
        waitFor(() -> failed.get() != null);
        assertEquals("手机号码已存在,请使用其他方式登录", toast());
        // The refusal reaches the fail callback with the server's code, and no login page call
        // follows.
        assertEquals("106", failed.get().optString("code"));
        assertFalse(pageGot(3));
    }
}
