/*
 * Calls SdkController.partnerLogin with a uid and token against the local game server and checks
 * what follows: the user set on ZsSDK, the code the page's akresultcallback gets, the stored
 * account and the caller's callback. partnerLogin keeps the success JSON in told[0] and the
 * failure JSON in told[1] and blocks until one is set, so each test can read them right after the
 * call.
 */
package com.zs.sdk.framework.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.stub.server.GameServer;
import com.zs.test.HostTest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class PartnerLoginTest extends HostTest {
    /**
     * Slot 0 holds the success answer and slot 1 the failure answer; both stay null until the
     * callback runs.
     */
    private final String[] told = new String[2];

    private void partnerLogin(String uid, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        SdkController.partnerLogin(params, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                told[0] = object.toString();
            }

            @Override
            public void onFail(JSONObject object) {
                told[1] = object.toString();
            }
        });
        waitFor(() -> told[0] != null || told[1] != null);
    }

    @Test
    public void partnerAuthSetsUserTellsPageCode3AndStoresAccount() {
        launchToGame();
        partnerLogin("ch_42", "session-1");
        GameServer.Account account = server.accounts().get(0);
        assertEquals(account.uid, ZsSDK.getInstance().getUserInfo().getUserId());
        assertTrue(lastPageCall().startsWith("javascript:akresultcallback(3,"));
        // The token handed to the page is the one the server issued last for that account.
        assertTrue(lastPageCall().contains("\"token\":\"" + account.lastToken + "\""));
        assertEquals(account.uid, DbHelper.getInstance().getFirst().uid);
        assertNull(told[1]);
    }

    @Test
    public void partnerOutOneLogsInWithoutStoringTheAccount() {
        launchToGame();
        // With partner-out at 1 the login still ends in code 3, but no account is stored.
        ZsSDK.getInstance().setPartnerOut(1);
        partnerLogin("ch_42", "session-1");
        assertTrue(lastPageCall().startsWith("javascript:akresultcallback(3,"));
        assertNull(DbHelper.getInstance().getFirst());
    }

    @Test
    public void refusalTellsPageCode4AndReportsTheFailure() {
        launchToGame();
        // An empty token is refused: the page gets code 4, a login-failure event is sent, and the
        // failure callback carries the refusal text.
        partnerLogin("ch_42", "");
        assertTrue(lastPageCall().startsWith("javascript:akresultcallback(4,"));
        waitFor(() -> server.eventNames().contains("callback_cp_login_failure"));
        assertTrue(told[1].contains("渠道授权失败"));
        assertNull(ZsSDK.getInstance().getUserInfo());
    }

    @Test
    public void answerWithoutDataIsOnlyAFailure() {
        launchToGame();
        // A success reply with no data counts as a failure: the success callback never runs and
        // the page gets 4.
        server.handle("partner/auth", c -> GameServer.Reply.ok(null));
        partnerLogin("ch_42", "session-1");
        assertNull(told[0]);
        assertTrue(lastPageCall().startsWith("javascript:akresultcallback(4,"));
    }

    @Test
    public void dataWithoutBindPhoneUserTypeOrIdCheckStillLogsIn() {
        launchToGame();
        // user_id alone, with id_check null, is enough to log in.
        server.handle("partner/auth", c -> GameServer.Reply.ok(new JSONObject("{\"user_id\":\"u9\",\"id_check\":null}")));
        partnerLogin("ch_42", "session-1");
        assertEquals("u9", ZsSDK.getInstance().getUserInfo().getUserId());
        assertTrue(lastPageCall().startsWith("javascript:akresultcallback(3,"));
    }

    @Test
    public void networkErrorOnlyTellsTheCallback() {
        launchToGame();
        // With the server stopped the request fails on the network; the callback gets an empty
        // object and the page is not told 4.
        server.stop();
        partnerLogin("ch_42", "session-1");
        assertEquals("{}", told[1]);
        assertFalse(lastPageCall().startsWith("javascript:akresultcallback(4,"));
    }
}
