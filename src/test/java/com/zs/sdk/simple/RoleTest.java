/*
 * Checks the page's role calls: createrole, entergame and roleuplevel are reported to the server
 * as create, enter and levelup events only once a user is logged in, with the user and role
 * fields; the update and enter-button calls take the same role JSON; and one min_5_live event
 * follows 300 s after the first role creation.
 */
package com.zs.sdk.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class RoleTest extends SimpleSdkTest {

    /**
     * Role JSON for server s1; only the role id and level vary.
     */
    private static String role(String id, int level) {
        return "{\"serverid\":\"s1\",\"servername\":\"一区\",\"roleid\":\"" + id + "\",\"rolename\":\"勇者\","
                + "\"rolelevel\":" + level + "}";
    }

    @Test
    public void roleCallsReportTheRoleOnceLoggedIn() throws Exception {
        launchToGame();
        // Made before login, so it is expected not to be reported: one create event in all.
        js("createrole", role("r1", 1));
        js("login");
        server.addAccount("player01", "secret1");
        submitLogin("player01", "secret1", "zs_simple_login_btn");
        String uid = new JSONObject(result(3)).getString("uid");
        pass(2500);
        js("createrole", role("r1", 1));
        js("entergame", role("r1", 1));
        js("roleuplevel", role("r1", 2));
        waitFor(() -> server.events("levelup").size() == 1);

        assertEquals(1, server.events("create").size());
        Map<String, String> enter = server.events("enter").get(0);
        assertEquals(uid, enter.get("user_id"));
        assertEquals("player01", enter.get("user_name"));
        assertEquals("r1", enter.get("role_id"));
        assertEquals("勇者", enter.get("role_name"));
        assertEquals("一区", enter.get("server_name"));
        assertEquals("2", server.events("levelup").get(0).get("role_lev"));
    }

    @Test
    public void updateAndEnterButtonCallsTakeTheRoleJson() {
        launchToGame();
        js("checkupdatestart", role("r1", 1));
        js("checkupdatefinish", role("r1", 1));
        js("clickentergamebutton", role("r1", 1));
    }

    @Test
    public void fiveMinutesAfterTheFirstRoleCreationLiveIsReported() {
        launchToGame();
        js("createrole", role("first", 1));
        js("createrole", role("second", 1));
        // 299 s on the looper clock, then real time for any request: nothing is reported yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        pass(300);
        assertTrue(server.events("min_5_live").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> !server.events("min_5_live").isEmpty());
        pass(300);
        assertEquals(1, server.events("min_5_live").size());
        // The event carries the first role; the second creation adds no second event.
        assertEquals("first", server.events("min_5_live").get(0).get("role_id"));
    }
}
