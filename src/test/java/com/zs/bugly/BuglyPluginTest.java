/*
 * Launches the host game. It then checks that the crash reporter holds the configured app id,
 * channel and user data, that the user scene tag follows each JS call, and that the reporter's
 * crash callback returns the crash details as a field map.
 */
package com.zs.bugly;

import static org.junit.Assert.assertEquals;

import com.tencent.bugly.crashreport.CrashReport;
import com.zs.test.HostTest;

import java.util.Map;

import org.junit.Test;

public class BuglyPluginTest extends HostTest {

    @Test
    public void startSetsChannelAndUserDataSceneTagsReachItCrashCallbackGivesFields() throws Exception {
        launchToGame();
        assertEquals("a1b2c3d4e5", CrashReport.getAppID());
        assertEquals("1001", CrashReport.getAppChannel());
        assertEquals("1001", CrashReport.getUserData(app(), "gameID"));
        assertEquals("xnafx", CrashReport.getUserData(app(), "pkg"));
        assertEquals("com.norteren.xnafx", CrashReport.getUserData(app(), "packageName"));
        assertEquals("1", CrashReport.getUserData(app(), "partnerId"));
        // These tags are the ones SDKPlugin sets: 1002 in onResume, then 1001 for login, 1003 for
        // pay and 1004 for logout.
        assertEquals(1002, CrashReport.getUserSceneTagId(app()));
        js("login");
        assertEquals(1001, CrashReport.getUserSceneTagId(app()));
        js("pay", "{\"price\":6}");
        assertEquals(1003, CrashReport.getUserSceneTagId(app()));
        js("logout");
        assertEquals(1004, CrashReport.getUserSceneTagId(app()));

        // The callback Bugly's crash handler holds (the pinned 4.1.9.3 keeps it there).
        Map<String, String> fields = com.tencent.bugly.proguard.at.a().y
                .onCrashHandleStart(0, "java.lang.NullPointerException", "boom", "at a.B.c(B.java:1)");
        // The callback returns exactly the four values it was given, under the keys crashType,
        // errorType, errorMessage and errorStack.
        assertEquals("{crashType=0, errorType=java.lang.NullPointerException, errorMessage=boom, "
                + "errorStack=at a.B.c(B.java:1)}", fields.toString());
    }
}
