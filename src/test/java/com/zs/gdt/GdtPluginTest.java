/*
 * Drives the host through launch, registration, login, role events and payments. It checks both
 * the recorded ad SDK calls and the gdt_* events that reach the stub server. The ad_sdk_type in
 * the init data decides how much of a paid order is reported, if any.
 */
package com.zs.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.gdt.action.GDTAction;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.proxy.statistics.StatisticsImpl;
import com.zs.test.HostTest;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GdtPluginTest extends HostTest {
    /**
     * Toast expected when the phone-state permission has not been granted before launch.
     */
    private static final String ASK_PHONE_STATE = "亲爱的玩家，建议您打开“电话状态”权限！";

    private void paid(float price) {
        paid(price, true);
    }

    /**
     * Sends a payment straight to the statistics layer with the entered role, CNY and the given
     * success flag, without going through any pay screen.
     */
    private void paid(float price, boolean payStatus) {
        ZsPayParam pay = new ZsPayParam();
        pay.setPrice(price);
        StatisticsImpl.getInstance().setGamePayment(ZsSDKConfig.onEnterRoleInfo, pay, "CNY", price, 0, payStatus);
    }

    private Map<String, String> event(String name) {
        // Events arrive asynchronously, so this waits until at least one event of that name exists
        // and then returns the first.
        waitFor(() -> !server.events(name).isEmpty());
        return server.events(name).get(0);
    }

    @Test
    public void reportsInitStartRegisterLoginRolesAndHalfOfPaidOrders() {
        // With up_pay_50 the stub server gets half the price: paying 6 gives ext1 "3.0". The SDK
        // PURCHASE action still gets the full amount as 600, which is 6 times 100.
        server.initData().put("ad_sdk_type", "up_pay_50");
        launchToGame();
        assertTrue(ShadowToast.showedToast(ASK_PHONE_STATE));
        Map<String, String> init = event("gdt_init");
        assertEquals(Arrays.asList("1200000001", "test", "test"),
                Arrays.asList(init.get("mGDTAppId"), init.get("mGDTAppName"), init.get("mAppChannel")));
        event("gdt_startapp");

        StatisticsImpl.getInstance().setRegisterAccountID("10001");
        StatisticsImpl.getInstance().setLoginSuccess("10001");
        js("createrole", "{\"rolename\":\"hero\"}");
        js("roleuplevel", "{\"rolelevel\":5}");
        paid(6);
        // This is the exact order of SDK calls. REGISTER is logged before onRegister, and
        // setUserUniqueId follows the login of account 10001.
        assertEquals(Arrays.asList("init 1200000001 gdt0key1 test", "logAction START_APP {\"length_of_stay\":1}",
                "logAction REGISTER", "onRegister REGISTER true", "setUserUniqueId 10001",
                "onCreateRole hero", "onUpdateLevel 5", "logAction PURCHASE {\"value\":600}"), GDTAction.calls);
        event("gdt_reg");
        event("gdt_login");
        assertEquals("3.0", event("gdt_pay").get("ext1"));
    }

    @Test
    public void fullPriceForUpPay100AndNoPhoneStatePromptOnceGranted() {
        server.initData().put("ad_sdk_type", "up_pay_100");
        grantPermissions();
        launch();
        waitFor(() -> lastPageCall().startsWith("javascript:akresultcallback(1,"));
        // The failed payment of 8 is reported nowhere. Only the later payment of 6 reaches
        // gdt_pay, at its full value under up_pay_100.
        paid(8, false);
        paid(6);
        assertEquals("6.0", event("gdt_pay").get("ext1"));
        assertEquals(1, server.events("gdt_pay").size());
        assertFalse(GDTAction.calls.toString().contains("PURCHASE {\"value\":800}"));
        // Because the permissions were granted before launch, the phone-state toast is not shown.
        assertFalse(ShadowToast.showedToast(ASK_PHONE_STATE));
    }

    @Test
    public void noneReportsNoPaidOrder() {
        // With no ad_sdk_type set, no paid order is reported, although login still is.
        launchToGame();
        paid(6);
        StatisticsImpl.getInstance().setLoginSuccess("10001");
        event("gdt_login");
        assertFalse(GDTAction.calls.toString().contains("PURCHASE"));
        assertTrue(server.events("gdt_pay").isEmpty());
    }
}
