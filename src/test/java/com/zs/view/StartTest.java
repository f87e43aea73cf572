/*
 * Runs the app's start through HostTest's launched activity and local server. It covers the
 * consent dialog and its refusal path, the agreement links, init success, failure and retry, and
 * skipping consent on later starts or when all permissions are granted. It also covers the game
 * WebView's error view, settings, URL handling and loading spinner. Dialogs come from
 * latestDialog() and are driven by clicking views named by resource id, and asynchronous steps are
 * awaited with waitFor on page calls, server events or callback fields.
 */
package com.zs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.callback.CallbackManager;
import com.zs.sdk.framework.callback.ZsResultCallback;
import com.zs.sdk.framework.permission.ZsPermissionDialog;
import com.zs.sdk.framework.permission.ZsPermissionTipsDialog;
import com.zs.sdk.framework.util.SharedPreferencesUtil;
import com.zs.sdk.framework.util.ZsAuthDialog;
import com.zs.test.HostTest;
import com.zs.webview.GameWebViewManager;

import java.security.Permission;

import org.json.JSONObject;
import org.junit.Test;

public class StartTest extends HostTest {

    @Test
    public void firstStartAsksConsentThenInitsAndLoadsTheGamePage() throws Exception {
        launch();
        Dialog consent = latestDialog();
        assertTrue(consent instanceof ZsPermissionDialog && consent.isShowing());

        click(consent, "confirm");
        // The WebView is created and given its URL only after consent, so both are awaited.
        waitFor(() -> webView() != null && webView().getUrl() != null);
        String gameUrl = webView().getUrl();
        // The game page is game.html on the local server, with a time query made only of digits.
        assertTrue(gameUrl, gameUrl.matches("http://127\\.0\\.0\\.1:18080/game\\.html\\?time=\\d+"));
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        // The last call made on the page is nothing but the game URL, so no script has run on it
        // yet.
        assertEquals("", lastPageCall().replace(gameUrl, ""));

        // Init's result reaches the page as a javascript:akresultcallback(1, ...) call.
        waitFor(() -> lastPageCall().startsWith("javascript:akresultcallback(1,"));
        assertTrue(server.eventNames().contains("start_app"));
        // The first init is sent with install 1; after success the stored zs_install flag reads 0.
        assertEquals("1", lastRequest("user.init").get("install"));
        // Strips the leading javascript:akresultcallback(1, and the trailing bracket, so
        // "javascript:akresultcallback(1,{...})" leaves the JSON object "{...}".
        JSONObject data = new JSONObject(lastPageCall().replaceAll("^javascript:akresultcallback\\(1,|\\)$", ""));
        assertEquals("1001", data.getString("game_id"));
        assertEquals("0", SharedPreferencesUtil.getString(app(), "zs_install", ""));
    }

    @Test
    public void refusedConsentAsksAgainOrEndsTheProcess() {
        launch();
        click(latestDialog(), "cancel");
        Dialog tips = latestDialog();
        assertTrue(tips instanceof ZsPermissionTipsDialog);
        click(tips, "confirm");
        assertTrue(latestDialog() instanceof ZsPermissionDialog && latestDialog().isShowing());

        click(latestDialog(), "cancel");
        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission but turns System.exit into a SecurityException
        // carrying the status. The test JVM therefore survives and can assert on status 0, and the
        // previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(latestDialog(), "cancel");
            fail("the process goes on");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
        // No init reaches the server, since consent was never given.
        assertEquals(0, server.requestCount("user.init"));
    }

    @Test
    public void consentLinksOpenTheAgreementPages() {
        launch();
        TextView content = view(latestDialog(), "permission_content");
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The consent text is expected to hold exactly three links, opening the privacy, user and
        // share agreements in that order.
        String[] licences = {"privacy", "user", "share"};
        assertEquals(3, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(content);
            idle();
            Dialog page = latestDialog();
            assertTrue(page instanceof ZsAuthDialog);
            WebView web = view(page, "webView");
            assertEquals("http://127.0.0.1:18080/game/?ct=goUrl&licence=" + licences[i] + "&page=agreement&",
                    shadowOf(web).getLastLoadedUrl());
            // iv_callback closes the agreement dialog before the next link is tried.
            click(page, "iv_callback");
            assertTrue(!page.isShowing());
        }
    }

    @Test
    public void failedInitIsReportedAndLoginStartsItAgain() {
        // With the server stopped before launch, the first init cannot succeed; a new value in
        // CallbackManager.mZsResultCallback marks that the attempt has finished.
        server.stop();
        launch();
        ZsResultCallback first = CallbackManager.mZsResultCallback;
        click(latestDialog(), "confirm");
        waitFor(() -> CallbackManager.mZsResultCallback != first);

        // A new server starts on the same port with init answered as failure; login tries init
        // again, and this server counts that one request.
        server = com.zs.stub.server.GameServer.start(PORT);
        server.setInitState(false);
        ZsResultCallback second = CallbackManager.mZsResultCallback;
        ZsSDK.getInstance().login();
        waitFor(() -> CallbackManager.mZsResultCallback != second);
        assertEquals(1, server.requestCount("user.init"));
        assertTrue(server.eventNames().contains("callback_cp_init_failure"));

        // With init now succeeding, a later login completes it, still with install 1 because no
        // earlier init succeeded.
        server.setInitState(true);
        ZsSDK.getInstance().login();
        waitFor(() -> lastPageCall().startsWith("javascript:akresultcallback(1,"));
        assertEquals("1", lastRequest("user.init").get("install"));
    }

    @Test
    public void initAnswerWithoutDataIsReportedAsFailure() {
        // An ok answer with no data must still count as failure; zs_install then reads 1, its
        // default also being 1, so it was never set to 0.
        server.handle("user.init", c -> com.zs.stub.server.GameServer.Reply.ok(null));
        launch();
        click(latestDialog(), "confirm");
        waitFor(() -> server.eventNames().contains("callback_cp_init_failure"));
        assertEquals("1", SharedPreferencesUtil.getString(app(), "zs_install", "1"));
    }

    @Test
    public void laterStartDoesNotAskConsentAgain() {
        // A stored isFStart of 1 marks an earlier start, so no dialog appears and init is sent
        // once.
        SharedPreferencesUtil.putValue(app(), "isFStart", "1");
        launch();
        assertEquals(null, latestDialog());
        waitFor(() -> server.requestCount("user.init") == 1);
    }

    @Test
    public void startWithAllPermissionsGrantedDoesNotAskConsent() {
        grantPermissions();
        launch();
        assertEquals(null, latestDialog());
        waitFor(() -> server.requestCount("user.init") == 1);
    }

    @Test
    public void pageLoadErrorShowsTheErrorViewAndRetryReloads() {
        launchToGame();
        WebView web = webView();
        // Simulates a load error with code -2; the error view is added as the first child of
        // web_act, next to the page, and retry reloads once and removes it.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net", web.getUrl());
        ViewGroup webAct = view("web_act");
        assertEquals(2, webAct.getChildCount());
        android.view.View retry = webAct.getChildAt(0).findViewById(
                activity.getResources().getIdentifier("zz_online_error_retry", "id", activity.getPackageName()));
        retry.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(1, webAct.getChildCount());
    }

    @Test
    public void gameWebViewRefusesMixedContentLoadsGivenDataAndSurvivesAnUnknownScheme() {
        launchToGame();
        WebView web = webView();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        GameWebViewManager.getInstance().loadDataWithBaseURL("http://127.0.0.1:18080/", "<p>hi</p>", "text/html", "utf-8", null);
        assertEquals("<p>hi</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("http://127.0.0.1:18080/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);

        // checkActivities(true) makes Robolectric throw when no activity resolves a started
        // intent; the unknown weixin scheme must still be handled, returning true, without that
        // throw.
        shadowOf(app()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?order_id=1"));
    }

    @Test
    public void pageLoadShowsTheSpinnerAndItsProgress() {
        launchToGame();
        WebView web = webView();
        // Starting a page load puts an overlay as the last child of the content view: a
        // ProgressBar and a text showing 0% progress.
        shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(overlay.getChildAt(0) instanceof ProgressBar);
        assertEquals("正在进入0%", ((TextView) overlay.getChildAt(1)).getText().toString());
    }
}
