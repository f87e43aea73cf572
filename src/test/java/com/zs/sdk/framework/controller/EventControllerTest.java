/*
 * Logs in through the simple SDK, waits for the login-success event and checks what the server
 * saw. The start_app event carries no user_id, while the login event carries the uid, the name and
 * the "userLogin" and "event" types. Every event has game id 1001, sess_id, time and sign.
 */
package com.zs.sdk.framework.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zs.sdk.simple.SimpleSdkTest;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class EventControllerTest extends SimpleSdkTest {

    @Test
    public void eventsCarryTheUserTheCallersFieldsPublicParamsAndAValidSign() throws Exception {
        String uid = loginToGame().getString("uid");
        waitFor(() -> !server.events("callback_cp_login_success").isEmpty());

        Map<String, String> start = server.events("start_app").get(0);
        assertFalse(start.containsKey("user_id"));
        Map<String, String> login = server.events("callback_cp_login_success").get(0);
        assertEquals(uid, login.get("user_id"));
        assertEquals("player01", login.get("user_name"));
        assertEquals("userLogin", login.get("loginType"));
        assertEquals("event", login.get("type"));
        for (Map<String, String> e : server.events()) {
            assertEquals("1001", e.get("game_id"));
            assertTrue(e.containsKey("sess_id") && e.containsKey("time") && e.containsKey("sign"));
        }
        // There are as many user.log requests as events and no sign was refused, so the events
        // went out in signed requests the server accepted.
        assertEquals(server.requestCount("user.log"), server.events().size());
        assertTrue(server.signRefused().isEmpty());
    }
}
