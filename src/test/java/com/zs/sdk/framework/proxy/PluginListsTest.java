/*
 * Checks that the statistics and push plugin lists load every class named in a |-separated list,
 * skip names that fail to load, keep a name given twice as two plugins, and pass each call on to
 * all of them. A plugin's permissions join the ones asked at launch. The static seen list records
 * the calls the two plugins here receive, in order, and the final assertion fixes that order: two
 * creates at launch, one register, then two pauses.
 */
package com.zs.sdk.framework.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bytedance.applog.AppLog;
import com.qq.gdt.action.GDTAction;
import com.tencent.bugly.crashreport.CrashReport;
import com.zs.sdk.framework.proxy.push.IPushPlugin;
import com.zs.sdk.framework.proxy.push.PushImpl;
import com.zs.sdk.framework.proxy.statistics.StatisticsImpl;
import com.zs.sdk.framework.proxy.statistics.StatisticsProxy;
import com.zs.test.HostTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class PluginListsTest extends HostTest {
    /**
     * Static, so it outlives the test instance; it is cleared at the start of the test.
     */
    static final List<String> seen = new ArrayList<>();

    /** A statistics plugin of a game's own that also needs the location permission. */
    public static class LocationStats extends StatisticsProxy {
        @Override
        public void setRegisterAccountID(String id) {
            seen.add("stats register " + id);
        }

        @Override
        public String[] getPermissions() {
            // Not among the permissions grantPermissions grants, so launch is expected to show the
            // permission dialog.
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }
    }

    /**
     * Named twice in the push list, so each call it records appears twice.
     */
    public static class Push implements IPushPlugin {
        public void onApplicationCreate(Application app) {}
        public void initChannel(Context context, JSONObject info) {}
        public void onCreate(Bundle state, Activity activity) {
            seen.add("push create");
        }
        public void onStart() {}
        public void onPause() {
            seen.add("push pause");
        }
        public void onResume() {}
        public void onStop() {}
        public void onDestroy() {}
        public void onRestart() {}
    }

    @Test
    public void loadEveryNamedClassSkipFailuresPassCallsToAllAndJoinPermissions() {
        seen.clear();
        grantPermissions();
        app();
        // The first name has no class and is expected to be skipped.
        StatisticsImpl.getInstance().init("com.no.Such|" + LocationStats.class.getName());
        PushImpl.getInstance().init(Push.class.getName() + "|com.no.SuchPush|" + Push.class.getName());
        launch();
        assertTrue(latestDialog().isShowing() && view(latestDialog(), "permission_content") != null);
        StatisticsImpl.getInstance().setRegisterAccountID("42");
        StatisticsImpl.getInstance().setUserId("u42");
        StatisticsImpl.getInstance().initChannel(activity, new JSONObject());
        controller.pause();
        assertEquals(Arrays.asList("push create", "push create", "stats register 42", "push pause", "push pause"), seen);
        // The register call also reaches the GDTAction and AppLog statistics, and setUserId
        // reaches CrashReport.
        assertTrue(GDTAction.calls.contains("logAction REGISTER"));
        assertTrue(AppLog.calls.contains("onEventRegister 官方sdk true"));
        assertEquals("u42", CrashReport.getUserId());
        assertTrue(MdidSdkHelper.calls.contains("InitSdk"));
    }
}
