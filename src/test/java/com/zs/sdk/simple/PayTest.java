/*
 * Checks the page's pay call: once logged in it places an order through pay.order, or
 * partner/order when a partner id is set and the pay status allows, then shows ZsPayWebView with
 * the pay URL for that order. Leaving the pay page shows ZsPayTipsDialog while the order is
 * checked; a paid order reports code 9 with its details, an unpaid one code 11 after four checks,
 * and a refused order code 11 with the server's message. Pay before login, or within 2 s of the
 * last pay, sends nothing.
 */
package com.zs.sdk.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.simple.sdk.ZsPayTipsDialog;
import com.zs.sdk.simple.sdk.ZsPayWebView;
import com.zs.stub.server.GameServer.Order;
import com.zs.stub.server.GameServer.Reply;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SimpleSdkTest {

    /**
     * Price 6 is expected to reach the order and the paid result as 6.0.
     */
    private static final String PAY = "{\"cpbill\":\"cp-7\",\"productid\":\"gem60\",\"productname\":\"60 gems\","
            + "\"productdesc\":\"gems\",\"serverid\":\"s1\",\"servername\":\"S1\",\"roleid\":\"r9\","
            + "\"rolename\":\"hero\",\"rolelevel\":3,\"price\":6,\"extension\":\"ext-7\"}";

    /** Pays from the page and waits for the pay page dialog. */
    private ZsPayWebView payPage() {
        js("pay", PAY);
        waitFor(() -> latestDialog() instanceof ZsPayWebView && latestDialog().isShowing());
        return (ZsPayWebView) latestDialog();
    }

    @Test
    public void pagePayOrdersShowsThePayPageAndReportsThePaidOrder() throws Exception {
        loginToGame();
        ZsPayWebView page = payPage();
        Order order = server.lastOrder();
        assertEquals("pay.order", order.route);
        assertEquals("6.0", order.money());
        assertEquals("cp-7", order.params.get("cp_bill"));
        WebView web = view(page, "webView");
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.contains("?method=pay.pay&") && url.contains("&order_id=" + order.orderNo + "&"));

        // Marked paid before the page closes, so the first check finds it paid.
        server.markPaid(order.orderNo);
        page.onBackPressed();
        assertFalse(page.isShowing());
        assertTrue(latestDialog() instanceof ZsPayTipsDialog);
        JSONObject paid = new JSONObject(result(9));
        assertEquals(order.orderNo, paid.getString("orderNo"));
        assertEquals("cp-7", paid.getString("cpOrderNo"));
        assertEquals("6.0", paid.getString("amount"));
        assertEquals("ext-7", paid.getString("extension"));
        assertEquals(order.userId, paid.getString("uid"));
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void anUnpaidOrderFailsAfterItsTries() throws Exception {
        loginToGame();
        // backGame runs on its own thread, as from the page, and is joined before the wait.
        pageCallsBackGame(view(payPage(), "webView"));
        waitFor(() -> latestDialog() instanceof ZsPayTipsDialog);
        Dialog tips = latestDialog();
        assertEquals("{}", result(11));
        assertEquals(4, server.lastOrder().checks);
        assertFalse(tips.isShowing());
    }

    @Test
    public void checksAnsweredAfterTheLastTryAreNotReportedAgain() throws Exception {
        loginToGame();
        // Each check now answers an unpaid status 0 only after 1.3 s.
        server.handle("pay.check", c -> {
            Thread.sleep(1300);
            return Reply.ok(new JSONArray().put(new JSONObject().put("status", 0)));
        });
        int toasts = ShadowToast.shownToastCount();
        pageCallsBackGame(view(payPage(), "webView"));
        waitFor(() -> latestDialog() instanceof ZsPayTipsDialog);
        // answers come one at a time, each 1.3 s: the fifth comes after the fourth failure
        pass(8000);
        assertEquals("{}", result(11));
        // one failure: its own toast and the activity's
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void aRefusedOrderFailsWithTheServersMessage() throws Exception {
        loginToGame();
        // A zero price is refused by the server, and no order is kept.
        js("pay", PAY.replace("\"price\":6", "\"price\":0"));
        assertTrue(result(11).contains("订单金额错误"));
        assertEquals("订单金额错误", ShadowToast.getTextOfLatestToast());
        assertTrue(server.orders().isEmpty());
    }

    @Test
    public void payIsIgnoredBeforeLoginAndWithin2sOfTheLastPay() throws Exception {
        launchToGame();
        js("pay", PAY);
        pass(2100);
        // Before login even the pay status request is not sent.
        assertEquals(0, server.requestCount("getPartnerPayStatus"));

        js("login");
        server.addAccount("player01", "secret1");
        submitLogin("player01", "secret1", "zs_simple_login_btn");
        result(3);
        pass(2500);
        payPage();
        // A second pay inside 2 s of the first is dropped: still one status request and one order.
        js("pay", PAY);
        pass(300);
        assertEquals(1, server.requestCount("getPartnerPayStatus"));
        assertEquals(1, server.orders().size());
    }

    @Test
    public void theOrderGoesToThePartnerWhereStatusAndPartnerIdSaySo() throws Exception {
        loginToGame();
        // With a partner id of 7 the order goes to partner/order.
        ZsSDKConfig.saveSdkConfig("HD_PARTNER_ID", "7");
        payPage().dismiss();
        assertEquals("partner/order", server.lastOrder().route);

        // Clears the 2 s guard; the new pay status sends the next order back to pay.order.
        pass(2100);
        server.setPayStatus(1, 0);
        payPage().dismiss();
        assertEquals("pay.order", server.lastOrder().route);
    }
}
