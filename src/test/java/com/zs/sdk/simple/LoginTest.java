/*
 * Checks the page's login through the simple SDK's ZsRegisterDialog against the game server:
 * register or log in, report code 3 with uid, userid, account and token, prefill the last user
 * name, refuse bad fields locally, keep the dialog on a wrong password. It also checks the login
 * background, counted as the activity's fragments, which goes about 2 s after each login and comes
 * back when the page's logout (code 7) reloads the game page.
 */
package com.zs.sdk.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.zs.stub.server.GameServer.Account;
import com.zs.stub.server.GameServer.Reply;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SimpleSdkTest {

    private int backgrounds() {
        return activity.getFragmentManager().getFragments().size();
    }

    @Test
    public void pageLoginRegistersAnAccountAndPrefillsTheNextLogin() throws Exception {
        launchToGame();
        js("login");
        Dialog d = submitLogin("newbie01", "secret1", "zs_simple_reg_btn");
        JSONObject data = new JSONObject(result(3));
        Account a = server.account("newbie01");
        assertEquals(a.uid, data.getString("uid"));
        assertEquals(a.uid, data.getString("userid"));
        assertEquals(a.uid, data.getString("account"));
        assertEquals(a.lastToken, data.getString("token"));
        assertFalse(d.isShowing());

        // The background stays right after login and is gone once 2.5 s have passed.
        assertEquals(1, backgrounds());
        pass(2500);
        assertEquals(0, backgrounds());

        js("login");
        assertEquals("newbie01", ((EditText) view(latestDialog(), "zs_simple_user")).getText().toString());
    }

    @Test
    public void badFieldsSendNothingAndAWrongPasswordKeepsTheDialog() throws Exception {
        server.addAccount("player01", "secret1");
        launchToGame();
        js("login");
        // An empty user name, a 3-letter password and a 5-character user name are each stopped
        // before any request; the first and last leave the toasts asserted.
        Dialog d = submitLogin("", "secret1", "zs_simple_login_btn");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        submitLogin("player01", "abc", "zs_simple_login_btn");
        submitLogin("short", "secret1", "zs_simple_reg_btn");
        assertEquals("用户名格式错误,用户名为6-12个字母或数字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount("user.login") + server.requestCount("user.userReg"));

        submitLogin("player01", "wrong12", "zs_simple_login_btn");
        // Waits until the one login request has been made and its error toast shown.
        waitFor(() -> server.requestCount("user.login") == 1 && "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        submitLogin("player01", "secret1", "zs_simple_login_btn");
        assertEquals(server.account("player01").uid, new JSONObject(result(3)).getString("uid"));
        assertFalse(d.isShowing());
        pass(2500);
        assertEquals(0, backgrounds());
    }

    /** From now on, every page the game's WebView starts to load, in order. */
    private List<String> recordPages() {
        List<String> pages = new ArrayList<>();
        shadowOf(webView()).performSuccessfulPageLoadClientCallbacks();
        webView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pages.add(url);
            }
        });
        return pages;
    }

    @Test
    public void theBackgroundGoesOncePerLoginAndPageLogoutShowsItAgain() throws Exception {
        loginToGame();
        js("login");
        // A login while logged in is expected to report code 7 before the dialog opens.
        result(7);
        submitLogin("player01", "secret1", "zs_simple_login_btn");
        waitFor(() -> server.account("player01").logins == 2);
        pass(2500);
        assertEquals(0, backgrounds());

        List<String> pages = recordPages();
        js("logout");
        assertEquals("{}", result(7));
        assertTrue(shadowOf(webView()).wasClearCacheCalled());
        // Drops javascript: URLs, the callbacks to the page, leaving page loads.
        pages.removeIf(url -> url.startsWith("javascript:"));
        // The reload is the game page on the local server with a time query.
        assertTrue(pages.toString(), pages.get(pages.size() - 1).matches("http://127\\.0\\.0\\.1:18080/game\\.html\\?time=\\d+"));
        assertEquals(1, backgrounds());

        js("login");
        submitLogin("player01", "secret1", "zs_simple_login_btn");
        result(3);
        pass(2500);
        assertEquals(0, backgrounds());
    }

    @Test
    public void logoutEndsTheSessionSoTheNextLoginLogsNoOneOut() throws Exception {
        loginToGame();
        js("logout");
        result(7);
        List<String> pages = recordPages();
        js("login");
        // After logout the next login loads no page, as no session is left to end.
        assertTrue(pages.toString(), pages.isEmpty());
    }

    @Test
    public void aLoginAnswerWithoutBindPhoneUserTypeOrIdCheckLogsIn() throws Exception {
        // A login answer with only user_id and token.
        server.handle("user.login", c -> Reply.ok(new JSONObject().put("user_id", "7").put("token", "t7")));
        launchToGame();
        js("login");
        submitLogin("player01", "secret1", "zs_simple_login_btn");
        assertEquals("7", new JSONObject(result(3)).getString("uid"));
    }
}
