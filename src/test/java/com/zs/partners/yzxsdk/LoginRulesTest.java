/*
 * Tests the rules inside the login dialogs: the tip's change button, the agreement checkbox and
 * the show_privacy values, the field checks and server refusals in register and account login, the
 * partner_out field, the links between dialogs, and fast login's selection when stored accounts
 * are deleted. Refusals the dialogs catch themselves are checked with the stub server's request
 * count held at zero. Server refusals are checked by their toast while the dialog stays open. The
 * fast login tests use storedAccountsList, then pick and delete rows and check which account's
 * token the login sends.
 */
package com.zs.partners.yzxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsFastLoginDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsForgetPwdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginDialogTrans;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginTipDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsMobileLoginDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsRegisterDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsSavePwdImgDialog;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.sql.UserData;

import org.junit.Test;

public class LoginRulesTest extends YzxTest {

    /**
     * On a device with no stored account, login opens the register dialog; the wait ends once its
     * random username has arrived.
     */
    private ZsRegisterDialog openRegister() {
        launchToGame();
        js("login");
        waitFor(() -> showing(ZsRegisterDialog.class) != null && !text(showing(ZsRegisterDialog.class), "et_username").isEmpty());
        return showing(ZsRegisterDialog.class);
    }

    private ZsLoginDialog openAccountLogin() {
        ZsRegisterDialog reg = openRegister();
        click(reg, "tv_login");
        return showing(ZsLoginDialog.class);
    }

    @Test
    public void changingAccountOnTheTipCancelsTheTokenLoginAndOffersFastLogin() {
        launchToGame();
        stored("player01", "secret99", true);
        js("login");
        // Changing account on the tip opens fast login, and after the 2100 ms the tip's token
        // login would need, no tokenLogin request was made.
        click(showing(ZsLoginTipDialog.class), "btn_change");
        assertNotNull(showing(ZsFastLoginDialog.class));
        pass(2100);
        assertEquals(0, server.requestCount("user.tokenLogin"));
    }

    @Test
    public void uncheckedAgreementBlocksRegisterWithAToastAndAShake() {
        // With show_privacy "2" the agreement shows and starts unchecked.
        server.initData().put("show_privacy", "2");
        ZsRegisterDialog reg = openRegister();
        CheckBox check = view(reg, "check_auth");
        assertFalse(check.isChecked());
        view(reg, "btn_register").performClick();
        assertEquals("请同意用户协议和隐私政策", toast());
        // The refusal also starts an animation on the agreement row, and after idle no register
        // request has been sent.
        assertNotNull(view(reg, "ll_auth").getAnimation());
        idle();
        assertEquals(0, server.requestCount("user.userReg"));

        check.setChecked(true);
        click(reg, "btn_register");
        waitFor(() -> showing(ZsSavePwdImgDialog.class) != null);
    }

    @Test
    public void showPrivacyThreeHidesTheAgreementAndAsksNoConsent() {
        // With "3" the agreement row is gone and registering needs no consent.
        server.initData().put("show_privacy", "3");
        ZsRegisterDialog reg = openRegister();
        assertEquals(View.GONE, view(reg, "ll_auth").getVisibility());
        click(reg, "btn_register");
        waitFor(() -> showing(ZsSavePwdImgDialog.class) != null);
    }

    @Test
    public void registerRulesAndRefusalsAnswerInTheDialog() {
        server.addAccount("taken01", "secret99");
        ZsRegisterDialog reg = openRegister();
        // "abc" has 3 characters and "12345" has 5, both below the 6 the dialog asks for, so
        // neither reaches the server.
        type(reg, "et_username", "abc");
        click(reg, "btn_register");
        assertEquals("用户名格式错误,用户名为6-12个字母或数字", toast());
        type(reg, "et_username", "player01");
        type(reg, "et_password", "12345");
        click(reg, "btn_register");
        assertEquals("密码格式错误,密码为6-12个字母或数字", toast());
        assertEquals(0, server.requestCount("user.userReg"));

        type(reg, "et_username", "taken01");
        type(reg, "et_password", "secret99");
        click(reg, "btn_register");
        // The free-looking name reaches the server once and is refused as taken, so the register
        // dialog stays and no save dialog opens.
        waitFor(() -> server.requestCount("user.userReg") == 1 && "该用户名已被注册".equals(toast()));
        assertTrue(reg.isShowing());
        assertNull(showing(ZsSavePwdImgDialog.class));
    }

    @Test
    public void accountLoginFieldRulesAndAWrongPasswordAnswerInTheDialog() {
        server.addAccount("player01", "secret99");
        ZsLoginDialog login = openAccountLogin();
        // The last row's local refusal text has one character more than the server's
        // wrong-password toast below, so the assertions tell the two apart.
        String[][] cases = {
            {"", "secret99", "请输入用户名"},
            {"player01", "", "请输入密码"},
            {"abc", "secret99", "用户名过短，用户名为6-12个字母或数字"},
            {"player01", "12345", "用户名或是密码错误"},
        };
        assertRefusals(login, "btn_login", new String[] {"et_username", "et_password"}, cases);
        assertEquals(0, server.requestCount("user.login"));

        type(login, "et_username", "player01");
        type(login, "et_password", "wrong999");
        click(login, "btn_login");
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertTrue(login.isShowing());
        // The refused login leaves the dialog open, and the page gets no login call.
        assertFalse(pageGot(3));
    }

    @Test
    public void aChannelPartnerSendsPartnerOutWithTheLogin() {
        server.addAccount("player01", "secret99");
        ZsLoginDialog login = openAccountLogin();
        // Once a partner id is configured, the login sends partner_out "0".
        ZsSDKConfig.saveSdkConfig("HD_PARTNER_ID", "7");
        type(login, "et_username", "player01");
        type(login, "et_password", "secret99");
        click(login, "btn_login");
        waitFor(() -> pageGot(3));
        assertEquals("0", lastRequest("user.login").get("partner_out"));
    }

    @Test
    public void loginDialogEyeForgetRegisterAndMobileLinks() {
        ZsLoginDialog login = openAccountLogin();
        EditText pwd = view(login, "et_password");
        CheckBox eye = view(login, "iv_eye");
        // Checking the eye shows the password text, and unchecking it masks it again.
        eye.setChecked(true);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        eye.setChecked(false);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Register opened from login shows an exit, and the exits unwind in order: mobile login
        // back to register, and register back to login.
        click(login, "tv_register");
        ZsRegisterDialog reg = showing(ZsRegisterDialog.class);
        assertEquals(View.VISIBLE, view(reg, "iv_exit").getVisibility());
        click(reg, "tv_mobile_login");
        ZsMobileLoginDialog mobile = showing(ZsMobileLoginDialog.class);
        click(mobile, "iv_exit");
        assertFalse(mobile.isShowing());
        assertTrue(reg.isShowing());
        click(reg, "iv_exit");
        assertTrue(login.isShowing());

        // Forget password replaces the login dialog with the reset dialog.
        click(login, "iv_forget_pwd");
        assertFalse(login.isShowing());
        assertNotNull(showing(ZsForgetPwdDialog.class));
    }

    @Test
    public void aHiddenAgreementAsksNoConsentInAccountAndTransferLogin() {
        // An empty show_privacy hides the agreement in account login, and transfer login below
        // also logs in without consent.
        server.initData().put("show_privacy", "");
        server.addAccount("player01", "secret99");
        ZsLoginDialog login = openAccountLogin();
        assertEquals(View.GONE, view(login, "ll_auth").getVisibility());
        type(login, "et_username", "player01");
        type(login, "et_password", "secret99");
        click(login, "btn_login");
        waitFor(() -> pageGot(3));

        js("logout");
        ZsSDKConfig.saveSdkConfig("HD_TRANSFER", "1");
        pass(1000);
        js("login");
        ZsLoginDialogTrans trans = showing(ZsLoginDialogTrans.class);
        type(trans, "et_username", "player01");
        type(trans, "et_password", "secret99");
        click(trans, "btn_login");
        // The wait needs the second login request, so it can't be met by the first login's page
        // call.
        waitFor(() -> server.requestCount("user.login") == 2 && pageGot(3));
    }

    /** Taps the row's delete and confirms. */
    private void deleteRow(ListView list, int i) {
        // The adapter builds a fresh row for index i; clicking its delete opens a confirm dialog,
        // and its positive button deletes the account.
        View row = list.getAdapter().getView(i, null, list);
        row.findViewById(activity.getResources().getIdentifier("iv_delete", "id", activity.getPackageName())).performClick();
        idle();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The fast dialog shows this account, and its login sends the account's token. */
    private void assertFastLoginUses(ZsFastLoginDialog fast, String name) {
        assertEquals(name, text(fast, "tv_username"));
        click(fast, "btn_login");
        waitFor(() -> pageGot(3));
        assertEquals("tok-" + name, lastRequest("user.tokenLogin").get("sdk_token"));
    }

    @Test
    public void fastLoginKeepsThePickedAccountWhenAnotherRowIsDeleted() {
        // With "newest01" added, the rows are newest01, newer01 and older01, as the test below
        // confirms.
        ListView list = storedAccountsList("newest01");
        ZsFastLoginDialog fast = showing(ZsFastLoginDialog.class);
        list.performItemClick(null, 0, 0);
        // Deleting older01 in row 2 leaves the picked newest01 selected.
        deleteRow(list, 2);
        assertFastLoginUses(fast, "newest01");
    }

    @Test
    public void fastLoginMovesTheSelectionOffTheDeletedPreselectedAccount() {
        ListView list = storedAccountsList();
        ZsFastLoginDialog fast = showing(ZsFastLoginDialog.class);
        // Without a pick, the dialog preselects older01, though row 0 is newer01.
        assertEquals("older01", text(fast, "tv_username"));
        // Deleting the preselected older01 moves the selection to the remaining newer01.
        deleteRow(list, 1);
        assertFastLoginUses(fast, "newer01");
    }

    @Test
    public void fastLoginFollowsThePickedAccountWhenARowAboveIsDeleted() {
        ListView list = storedAccountsList("newest01");
        ZsFastLoginDialog fast = showing(ZsFastLoginDialog.class);
        list.performItemClick(null, 2, 2);
        // Deleting newest01 above the picked older01 shifts it to row 1, and the selection follows
        // it.
        deleteRow(list, 0);
        assertEquals("older01", text(fast, "tv_username"));
        // Deleting row 1, now older01, moves the selection to newer01.
        deleteRow(list, 1);
        assertFastLoginUses(fast, "newer01");
    }

    @Test
    public void fastLoginDeletesAnAccountAndShowsARefusedToken() {
        ListView list = storedAccountsList();
        ZsFastLoginDialog fast = showing(ZsFastLoginDialog.class);
        list.performItemClick(null, 0, 0);
        // Deleting the picked newer01 leaves one stored row, older01, which becomes the selection.
        deleteRow(list, 0);
        assertEquals(1, DbHelper.getInstance().getAllUser().size());
        UserData left = DbHelper.getInstance().getFirst();
        assertEquals("older01", left.username);
        assertEquals("older01", text(fast, "tv_username"));

        // Once its tokens are revoked, the token login is refused with an expired-login toast, the
        // dialog stays open and the page gets no login call.
        server.revokeTokens("older01");
        click(fast, "btn_login");
        waitFor(() -> server.requestCount("user.tokenLogin") == 1 && "登录已失效，请重新登录".equals(toast()));
        assertTrue(fast.isShowing());
        assertFalse(pageGot(3));
    }
}
