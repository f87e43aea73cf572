/*
 * Tests login flows end to end against the stub server: the register dialog with its random
 * account, account login, fast login from stored accounts, the transfer dialog, the agreement
 * links, logout, a recreated host activity, the exit dialog and partner-out init data. Each test
 * starts the game page and calls its login or logout through js. It then clicks through the
 * dialogs by view id and checks the requests the server saw, the calls the page got, the stored
 * account rows and the shared preferences. Between logins the clock is moved on so that a new
 * login is not dropped as a fast repeat.
 */
package com.zs.partners.yzxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsAuthDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsExitDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsFastLoginDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsForgetPwdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginDialogTrans;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginTipDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsRegisterDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsSavePwdImgDialog;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.sql.UserData;
import com.zs.sdk.framework.util.SharedPreferencesUtil;

import android.content.ContextWrapper;
import android.os.Process;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zs.stub.server.GameServer.Account;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class LoginJobsTest extends YzxTest {

    @Test
    public void firstLoginOpensRegisterWithARandomAccountAndARepeatOpensNothing() {
        launchToGame();
        js("login");
        js("login");
        // The random account arrives from the server after the dialog shows, so the wait also
        // needs a filled username.
        waitFor(() -> showing(ZsRegisterDialog.class) != null && !text(showing(ZsRegisterDialog.class), "et_username").isEmpty());
        ZsRegisterDialog reg = showing(ZsRegisterDialog.class);
        // A random account is "zs" followed by eight digits, and its password has eight
        // characters.
        assertTrue(text(reg, "et_username").matches("zs\\d{8}"));
        assertEquals(8, text(reg, "et_password").length());
        // the repeat within the fast-click window asked for no second account
        assertEquals(1, server.requestCount("user.getRandUser"));
    }

    @Test
    public void registerSavesThePasswordImageThenLogsIn() {
        launchToGame();
        js("login");
        waitFor(() -> showing(ZsRegisterDialog.class) != null && !text(showing(ZsRegisterDialog.class), "et_username").isEmpty());
        ZsRegisterDialog reg = showing(ZsRegisterDialog.class);
        String name = text(reg, "et_username");
        click(reg, "btn_register");
        // Registering first shows the save-password dialog for the new account, and entering the
        // game from it reports the image saved before the login completes.
        waitFor(() -> showing(ZsSavePwdImgDialog.class) != null);
        ZsSavePwdImgDialog save = showing(ZsSavePwdImgDialog.class);
        assertEquals(name, text(save, "tv_username"));
        click(save, "btn_enter_game");
        assertEquals("帐号密码已保存到相册", toast());
        waitFor(() -> pageGot(3));

        // The page is told the new uid, the device stores the new account as its first row with
        // autoLogin on, and the register dialog is closed.
        assertTrue(lastPageCall().contains(server.account(name).uid));
        assertEquals(name, DbHelper.getInstance().getFirst().username);
        assertTrue(SharedPreferencesUtil.getBoolean(activity, "autoLogin"));
        assertFalse(reg.isShowing());
    }

    @Test
    public void accountLoginFromRegisterLogsInAndItsBackReturnsToRegister() {
        Account a = server.addAccount("player01", "secret99");
        launchToGame();
        js("login");
        waitFor(() -> showing(ZsRegisterDialog.class) != null);
        click(showing(ZsRegisterDialog.class), "tv_login");
        ZsLoginDialog login = showing(ZsLoginDialog.class);
        // Exiting the account login goes back to the register dialog, which is still showing.
        click(login, "iv_exit");
        assertFalse(login.isShowing());
        assertNotNull(showing(ZsRegisterDialog.class));

        // Typing into the earlier login reference only works if tv_login shows that same dialog
        // instance again.
        click(showing(ZsRegisterDialog.class), "tv_login");
        type(login, "et_username", "player01");
        type(login, "et_password", "secret99");
        click(login, "btn_login");
        waitFor(() -> pageGot(3));
        // The login sends the md5 password the server keeps, and no partner_out field when no
        // partner id is configured (LoginRulesTest sets one).
        assertEquals(a.passwordMd5, lastRequest("user.login").get("password"));
        assertFalse(lastRequest("user.login").containsKey("partner_out"));
        assertFalse(login.isShowing());
    }

    @Test
    public void fastLoginListsStoredAccountsNewestFirstAndLogsInThePickedOne() {
        // The newest stored account is row 0.
        ListView list = storedAccountsList();
        ZsFastLoginDialog fast = showing(ZsFastLoginDialog.class);
        assertEquals("newer01", ((UserData) list.getAdapter().getItem(0)).username);
        assertEquals("older01", ((UserData) list.getAdapter().getItem(1)).username);

        // Picking a row shows its name, and the login sends that account's "tok-" token.
        list.performItemClick(null, 0, 0);
        assertEquals("newer01", text(fast, "tv_username"));
        click(fast, "btn_login");
        waitFor(() -> pageGot(3));
        assertEquals("tok-newer01", lastRequest("user.tokenLogin").get("sdk_token"));
        assertFalse(fast.isShowing());
    }

    @Test
    public void transferDialogOffersPasswordResetRegisterAndLogin() {
        server.addAccount("player01", "secret99");
        launchToGame();
        // Saved after launch, HD_TRANSFER "1" makes each later login open the transfer dialog.
        ZsSDKConfig.saveSdkConfig("HD_TRANSFER", "1");
        js("login");
        ZsLoginDialogTrans trans = showing(ZsLoginDialogTrans.class);
        click(trans, "iv_forget_pwd");
        assertFalse(trans.isShowing());
        assertNotNull(showing(ZsForgetPwdDialog.class));
        showing(ZsForgetPwdDialog.class).dismiss();

        // Each pause lets the fast-click window pass, and each reopened login reuses the same
        // transfer dialog instance.
        pass(1000);
        js("login");
        click(trans, "tv_register");
        waitFor(() -> showing(ZsRegisterDialog.class) != null && !text(showing(ZsRegisterDialog.class), "et_username").isEmpty());
        assertFalse(trans.isShowing());
        showing(ZsRegisterDialog.class).dismiss();

        pass(1000);
        js("login");
        type(trans, "et_username", "player01");
        type(trans, "et_password", "secret99");
        click(trans, "btn_login");
        waitFor(() -> pageGot(3));
        assertEquals("player01", lastRequest("user.login").get("username"));
        assertFalse(trans.isShowing());
    }

    @Test
    public void agreementAnswersSetTheCheckbox() {
        launchToGame();
        js("login");
        waitFor(() -> showing(ZsRegisterDialog.class) != null);
        ZsRegisterDialog reg = showing(ZsRegisterDialog.class);
        CheckBox check = view(reg, "check_auth");
        // Each pair is a link's view id and the licence name the agreement page's URL must carry.
        String[][] links = {{"tv_auth", "user"}, {"tv_auth2", "privacy"}, {"tv_auth3", "share"}};
        boolean agree = false;
        for (String[] link : links) {
            click(reg, link[0]);
            ZsAuthDialog auth = showing(ZsAuthDialog.class);
            WebView page = view(auth, "webView");
            assertTrue(shadowOf(page).getLastLoadedUrl().contains("licence=" + link[1]));
            // The answers alternate disagree, agree, disagree, and the checkbox follows them:
            // false, true, false.
            click(auth, agree ? "tv_agree_use_button" : "tv_disagree_use_button");
            assertFalse(auth.isShowing());
            assertEquals(agree, check.isChecked());
            agree = !agree;
        }
    }

    @Test
    public void logoutHidesTheFloatClearsAutoLoginAndTheNextLoginOffersFastLogin() {
        launchToGame();
        // A stored account with autoLogin on makes login show the tip naming it, and the token
        // login runs after the 2100 ms below.
        stored("player01", "secret99", true);
        js("login");
        ZsLoginTipDialog tip = showing(ZsLoginTipDialog.class);
        assertTrue(text(tip, "tv_tips").contains("player01"));
        pass(2100);
        waitFor(() -> pageGot(3));
        assertEquals("tok-player01", lastRequest("user.tokenLogin").get("sdk_token"));
        // Counts the windows while logged in, with the float ball among them.
        int windows = windows();

        js("logout");
        assertTrue(pageGot(7));
        // Logout removes exactly one window, the ball, and turns autoLogin off.
        assertEquals(windows - 1, windows());
        assertFalse(SharedPreferencesUtil.getBoolean(activity, "autoLogin"));
        pass(1000);
        js("login");
        // With autoLogin off, the stored account is offered through fast login rather than the
        // tip.
        assertNotNull(showing(ZsFastLoginDialog.class));
    }

    @Test
    public void theTransferDialogShowsOnARecreatedHostActivity() {
        launchToGame();
        ZsSDKConfig.saveSdkConfig("HD_TRANSFER", "1");
        js("login");
        showing(ZsLoginDialogTrans.class).dismiss();
        // Destroys the first activity and launches a new one, waiting for its first page call
        // before logging in.
        controller.pause().stop().destroy();
        launch();
        waitFor(() -> pageGot(1));
        pass(1000);
        js("login");
        ZsLoginDialogTrans trans = showing(ZsLoginDialogTrans.class);
        // The transfer dialog is built on the new activity, not on the destroyed one.
        assertSame(activity, ((ContextWrapper) trans.getContext()).getBaseContext());
    }

    @Test
    public void backKeyAsksBeforeEndingTheGame() {
        launchToGame();
        activity.onBackPressed();
        ZsExitDialog exit = showing(ZsExitDialog.class);
        click(exit, "tv_back");
        // Going back from the exit dialog closes it and leaves the game running.
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        click(showing(ZsExitDialog.class), "tv_exit");
        assertTrue(activity.isFinishing());
        // Exiting finishes the activity and kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void partnerOutReplacesThePluginAndLoginStillWorks() {
        // Init data with partner_out 1 is stored on the device as "1", as the last check shows.
        server.initData().put("partner_out", 1);
        launchToGame();
        stored("player01", "secret99", false);
        js("login");
        // partner_out 1 logs the stored account in without the autoLogin flag
        assertNotNull(showing(ZsLoginTipDialog.class));
        pass(2100);
        waitFor(() -> pageGot(3));
        assertEquals("1", SharedPreferencesUtil.getString(activity, "partner_out"));
    }

    /**
     * Counts every view the shadow window manager holds for the activity.
     */
    private int windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews().size();
    }
}
