/*
 * Drives the yzxsdk login with TapTap switched on, from the game page through the TapTap dialog or
 * the stored-account tip to the page's result call. tapOn saves the three TapTap config values and
 * only then launches, so init reads them. signIn sets the TapTap user the next sign-in yields and
 * taps the dialog's image. The checks share static state: TDSUser.current is the signed-in TapTap
 * user, AntiAddictionUIKit.answers queues the anti-addiction codes handed back, and startups
 * records the id each check started with.
 */
package com.zs.partners.yzxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.account.TDSUser;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginTipDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsTapLoginDialog;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.stub.server.GameServer.Account;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** yzxsdk with TapTap on (HD_TAP_CLIENTID not "0"): TapTap sign-in and the anti-addiction answers. */
public class TapLoginTest extends YzxTest {

    /** The Application has read the shipped config; TapTap goes on before init runs. */
    private void tapOn() {
        app();
        ZsSDKConfig.saveSdkConfig("HD_TAP_CLIENTID", "tapclient01");
        ZsSDKConfig.saveSdkConfig("HD_TAP_TOKEN", "taptoken01");
        ZsSDKConfig.saveSdkConfig("HD_TAP_SERVER", "https://tds.stand-in/");
        launchToGame();
    }

    /** Opens the TapTap login dialog and signs in there as this TapTap user. */
    private ZsTapLoginDialog signIn(String session) {
        // Takes the dialog that is already showing, so the page's login call must come first.
        ZsTapLoginDialog dialog = showing(ZsTapLoginDialog.class);
        // Set before the click that starts the sign-in; the agreement rule below checks that it is
        // still there when the tap is refused.
        TDSUser.nextSignIn = new TDSUser(session);
        click(dialog, "tap_login_im");
        return dialog;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void initBuildsTheTapTapConfigAndReachesThePage() {
        tapOn();
        // Each saved value must reach the TapTap bootstrap config, and the client id must also
        // reach the anti-addiction config.
        assertEquals("tapclient01", TapBootstrap.config.clientId);
        assertEquals("taptoken01", TapBootstrap.config.clientToken);
        assertEquals("https://tds.stand-in/", TapBootstrap.config.serverUrl);
        assertEquals("tapclient01", AntiAddictionUIKit.config.clientId);
    }

    @Test
    public void tapSignInLogsInAsTapLoginOnceTheCheckAllowsIt() {
        tapOn();
        js("login");
        // One answer, 500, is queued before sign-in so that the single anti-addiction check lets
        // the login through to code 3.
        AntiAddictionUIKit.answers.add(500);
        ZsTapLoginDialog dialog = signIn("tap-session-1");
        waitFor(() -> pageGot(3));
        // The openLogin request carries the TapTap session as auth, the client id as app_id and
        // "tap" as open_type.
        Map<String, String> req = lastRequest("user.openLogin");
        assertEquals("tap-session-1", req.get("auth"));
        assertEquals("tapclient01", req.get("app_id"));
        assertEquals("tap", req.get("open_type"));
        Account a = server.accounts().get(0);
        // Exactly one check started, with the server account's tapUnionId.
        assertEquals(Arrays.asList(a.tapUnionId), AntiAddictionUIKit.startups);
        assertTrue(lastPageCall().contains(a.uid));
        assertFalse(dialog.isShowing());
        waitFor(() -> !server.events("callback_cp_login_success").isEmpty());
        assertEquals("tapLogin", server.events("callback_cp_login_success").get(0).get("loginType"));
    }

    @Test
    public void aTapUserWithAStoredAccountLogsInAfterTheTipAndChangeSignsTapTapOut() {
        tapOn();
        // with TapTap on the stored account's autoLogin flag is not asked
        stored("player01", "secret99", false);
        // A signed-in TapTap user plus a stored account makes login show the tip instead of the
        // TapTap dialog.
        TDSUser.current = new TDSUser("tap-session-1");
        AntiAddictionUIKit.answers.add(500);
        js("login");
        assertNotNull(showing(ZsLoginTipDialog.class));
        // With 2100 ms passed and the tip untouched, the login goes on with the signed-in session,
        // as the auth asserted next shows.
        pass(2100);
        waitFor(() -> pageGot(3));
        assertEquals("tap-session-1", lastRequest("user.openLogin").get("auth"));

        js("logout");
        pass(1000);
        js("login");
        // Change on the tip signs TapTap out and falls back to the TapTap dialog.
        click(showing(ZsLoginTipDialog.class), "btn_change");
        assertNull(TDSUser.currentUser());
        assertNotNull(showing(ZsTapLoginDialog.class));
    }

    @Test
    public void theTipNamesTheAccountStoredLast() {
        tapOn();
        stored("player01", "secret99", false);
        TDSUser.current = new TDSUser("tap-session-1");
        AntiAddictionUIKit.answers.add(500);
        js("login");
        pass(2100);
        waitFor(() -> pageGot(3));

        js("logout");
        // Stored after the first login, so it is the newer account and the tip must name it rather
        // than player01.
        stored("player02", "secret99", false);
        pass(1000);
        js("login");
        assertTrue(text(showing(ZsLoginTipDialog.class), "tv_tips").contains("player02"));
    }

    @Test
    public void antiAddictionAnswersRestartSwitchAccountAndEndTheGame() {
        tapOn();
        js("login");
        // 9002: the check starts again with tapObjId; 1001 then switches the account
        AntiAddictionUIKit.answers.addAll(Arrays.asList(9002, 1001));
        ZsTapLoginDialog dialog = signIn("tap-session-1");
        // Two startups: the first check, then its restart after 9002.
        waitFor(() -> AntiAddictionUIKit.startups.size() == 2);
        Account a = server.accounts().get(0);
        // The restart uses tapObjId where the first check used tapUnionId.
        assertEquals(Arrays.asList(a.tapUnionId, a.tapObjId), AntiAddictionUIKit.startups);
        // 1001 signed TapTap out and left the dialog up, with no code 3 on the page.
        assertNull(TDSUser.currentUser());
        assertTrue(dialog.isShowing());
        assertFalse(pageGot(3));

        // no answer set: the service's 1200, the limit tip that ends the game
        signIn("tap-session-2");
        // The third startup comes from the second sign-in.
        waitFor(() -> AntiAddictionUIKit.startups.size() == 3);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        // Confirming the limit tip finishes the activity and kills the app's own process, and the
        // page never gets code 3.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(pageGot(3));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void tapLoginNeedsTheAgreementAndASignInAndATapUserAloneGivesNoTip() {
        // With show_privacy at "2", a tap before the agreement box is checked is refused with a
        // toast and an animation on tap_auth, and no sign-in takes place.
        server.initData().put("show_privacy", "2");
        tapOn();
        // A signed-in TapTap user with no stored account still gets the TapTap dialog, not the
        // tip.
        TDSUser.current = new TDSUser("tap-session-1");
        js("login");
        ZsTapLoginDialog dialog = showing(ZsTapLoginDialog.class);
        assertNotNull(dialog);
        TDSUser.nextSignIn = new TDSUser("tap-session-1");
        view(dialog, "tap_login_im").performClick();
        assertEquals("请同意用户协议和隐私政策", toast());
        assertNotNull(view(dialog, "tap_auth").getAnimation());
        assertNotNull(TDSUser.nextSignIn);

        ((android.widget.CheckBox) view(dialog, "tap_check_auth")).setChecked(true);
        // With no next user the sign-in fails: a toast, no openLogin request even after 200 ms,
        // and the dialog stays up.
        TDSUser.nextSignIn = null;
        click(dialog, "tap_login_im");
        assertEquals("TapTap登录失败：TapTap is not available", toast());
        pass(200);
        assertEquals(0, server.requestCount("user.openLogin"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void withoutTapIdsTheChecksStartWithTheUserId() {
        // The account has no TapTap ids and is found by its openId, so both the first check and
        // its 9002 restart start with the uid.
        Account a = server.addAccount("tapuser1", "secret99");
        a.openId = "tap:tap-session-1";
        tapOn();
        js("login");
        AntiAddictionUIKit.answers.addAll(Arrays.asList(9002, 500));
        signIn("tap-session-1");
        waitFor(() -> pageGot(3));
        assertEquals(Arrays.asList(a.uid, a.uid), AntiAddictionUIKit.startups);
    }
}
