/*
 * Checks how the OAID is fetched, stored under zsSdkOaid and attached to requests. When the device
 * gives an OAID, it is queried once and then reused. When the device gives none, nothing is stored
 * and each initChannel queries again.
 */
package com.zs.oaid;

import static org.junit.Assert.assertEquals;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.zs.sdk.framework.proxy.statistics.StatisticsImpl;
import com.zs.sdk.framework.util.SharedPreferencesUtil;
import com.zs.test.HostTest;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class OaidPluginTest extends HostTest {

    /**
     * Starts a login from the page and returns the oaid field of the first cp_call_login event the
     * stub server receives.
     */
    private String oaidOfLastLoginCall() {
        js("login");
        waitFor(() -> !server.events("cp_call_login").isEmpty());
        return server.events("cp_call_login").get(0).get("oaid");
    }

    @Test
    public void oaidAskedOnceAfterInitKeptAndSentWithEveryRequest() {
        MdidSdkHelper.deviceOaid = "oaid-7f3a";
        launchToGame();
        // Second initChannel call. With an OAID already stored, it adds no second
        // InitEntry/InitSdk pair.
        StatisticsImpl.getInstance().initChannel(activity, new JSONObject());
        assertEquals(Arrays.asList("InitEntry", "InitSdk"), MdidSdkHelper.calls);
        assertEquals("oaid-7f3a", SharedPreferencesUtil.getString(app(), "zsSdkOaid", ""));
        assertEquals("oaid-7f3a", oaidOfLastLoginCall());
    }

    @Test
    public void unsupportedDeviceKeepsNothingAndIsAskedAgain() {
        launchToGame();
        StatisticsImpl.getInstance().initChannel(activity, new JSONObject());
        // The device gives no OAID, so nothing is stored and the extra initChannel queries again,
        // which records two pairs.
        assertEquals(Arrays.asList("InitEntry", "InitSdk", "InitEntry", "InitSdk"), MdidSdkHelper.calls);
        assertEquals("", SharedPreferencesUtil.getString(app(), "zsSdkOaid", ""));
        assertEquals("", oaidOfLastLoginCall());
    }
}
