/*
 * Checks, on top of HostTest's running app and server, how the SDK reports attribution: the events
 * toutiao_init, toutiao_reg, toutiao_login and toutiao_pay reach the server carrying AppLog's ids,
 * while AppLog's record list `calls` shows which AppLog entries ran and in what order. paid()
 * makes a payment through StatisticsImpl, event() waits for the first server event of a name, and
 * ids() joins an event's id fields. Each test puts ad_sdk_type into the init data, or leaves it
 * out, before launchToGame.
 */
package com.zs.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.bytedance.hume.readapk.HumeSDK;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.proxy.statistics.StatisticsImpl;
import com.zs.test.HostTest;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class TouTiaoPluginTest extends HostTest {

    /**
     * Pays for one fixed product at the given price, with the role info ZsSDKConfig holds after
     * entering the game. The tests expect the same AppLog purchase entry, ending in 7, for both 10
     * and 15.
     */
    private void paid(float price) {
        ZsPayParam pay = new ZsPayParam();
        pay.setPrice(price);
        pay.setProductId("p60");
        pay.setProductName("gems");
        pay.setProductDesc("60 gems");
        StatisticsImpl.getInstance().setGamePayment(ZsSDKConfig.onEnterRoleInfo, pay, "CNY", price, 0, true);
    }

    /**
     * Waits until the server has at least one event of that name, then returns the oldest; later
     * ones are ignored.
     */
    private Map<String, String> event(String name) {
        waitFor(() -> !server.events(name).isEmpty());
        return server.events(name).get(0);
    }

    /**
     * Joins ext2, tt_iid and tt_ssid in the same order as AppLog's did, iid and ssid are joined in
     * the first test, so one string comparison checks all three.
     */
    private static String ids(Map<String, String> e) {
        return e.get("ext2") + " " + e.get("tt_iid") + " " + e.get("tt_ssid");
    }

    @Test
    public void humeChannelAppLogInitIdsAfter500msRegisterLoginRolesPaidAt70PauseResume() {
        // Set before launch; the assertions expect it to come back as HD_CHANNEL_ID and as the
        // channel in AppLog's init entry.
        HumeSDK.channel = "hume_9";
        server.initData().put("ad_sdk_type", "up_pay_70");
        launchToGame();
        assertEquals("hume_9", ZsSDKConfig.readSdkConfig("HD_CHANNEL_ID"));
        // AppLog's ids are null until init runs, so they are read only after pass(600).
        pass(600);
        String ids = AppLog.getDid() + " " + AppLog.getIid() + " " + AppLog.getSsid();
        assertEquals(ids, ids(event("toutiao_init")));

        StatisticsImpl.getInstance().setRegisterAccountID("10001");
        StatisticsImpl.getInstance().setLoginSuccess("10001");
        js("createrole", "{\"roleid\":\"r1\"}");
        js("roleuplevel", "{\"rolelevel\":7}");
        paid(10);
        controller.pause();
        controller.resume();
        // Only entries from init onward are compared, because calls may hold entries recorded
        // before it; the pause and resume of the controller add the last two entries, each with a
        // non-null context.
        assertEquals(Arrays.asList("init 160001 hume_9", "onEventRegister 官方sdk true", "onEventLogin 官方sdk true",
                "onEventCreateGameRole r1", "onEventUpdateLevel 7",
                "onEventPurchase 60 gems gems p60 1 null ¥ true 7", "onPause true", "onResume true"),
                AppLog.calls.subList(AppLog.calls.indexOf("init 160001 hume_9"), AppLog.calls.size()));
        assertEquals(ids, ids(event("toutiao_reg")));
        assertEquals(ids, ids(event("toutiao_login")));
        Map<String, String> pay = event("toutiao_pay");
        // With up_pay_70 and a price of 10, the server is expected to receive price 7.0, while
        // AppLog's purchase entry above ends in 7.
        assertEquals("7.0 up_pay_70", pay.get("price") + " " + pay.get("ad_sdk_type"));
    }

    @Test
    public void halfPriceIsTruncatedForAppLogAndChannelStaysWithoutHume() {
        server.initData().put("ad_sdk_type", "up_pay_50");
        launchToGame();
        paid(15);
        // With up_pay_50 and a price of 15, the event carries 7.5, while AppLog's entry still ends
        // in 7; with no HumeSDK channel set, init gets channel test.
        assertEquals("7.5", event("toutiao_pay").get("price"));
        assertTrue(AppLog.calls.contains("init 160001 test"));
        assertTrue(AppLog.calls.contains("onEventPurchase 60 gems gems p60 1 null ¥ true 7"));
    }

    @Test
    public void noneReportsNoPaidOrder() {
        launchToGame();
        paid(15);
        StatisticsImpl.getInstance().setLoginSuccess("10001");
        // Waiting for the login event, made after the payment, gives the checks below a point to
        // wait on instead of asserting emptiness at once.
        event("toutiao_login");
        assertTrue(server.events("toutiao_pay").isEmpty());
        assertTrue(AppLog.calls.stream().noneMatch(c -> c.startsWith("onEventPurchase")));
    }
}
