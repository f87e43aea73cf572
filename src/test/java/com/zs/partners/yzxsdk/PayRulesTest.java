/*
 * Robolectric tests of the payment rules, each one shaping the stub game server and then asserting
 * on the pay dialog, the pay web page, toasts and the calls the SDK makes back into the game page.
 * The tests share the server and helpers inherited from YzxPayTest, and most of them begin with
 * loginToGame(). Several tests change server state between two pays so that the second dialog or
 * order shows the SDK reading the new answer. In these tests a pass(2100) comes before every
 * second payDialog() or js("pay").
 */
package com.zs.partners.yzxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsPayBindIdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay.ZsPayDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay.ZsPayTipsDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay.ZsPayTipsDialog2;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay.ZsPayWebView;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.stub.server.GameServer.Reply;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayRulesTest extends YzxPayTest {

    /** Logs in, picks the pay dialog's second channel and closes the dialog; returns it. */
    private ZsPayDialog chooseSecondChannelAndClose() {
        loginToGame();
        ZsPayDialog pay = payDialog();
        ListView list = view(pay, "listView");
        // Selects the row at index 1. The first and third tests rely on this choice: it must still
        // be checked when the dialog reopens, and it must give way once the server drops entry 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        click(pay, "iv_exit");
        return pay;
    }

    @Test
    public void closingReportsLeftAndTheNextPayChecksTheLastChosenChannel() {
        // Closing is not silent: the dialog has to be hidden and the game page must get result
        // code 13 with an empty object.
        ZsPayDialog pay = chooseSecondChannelAndClose();
        assertFalse(pay.isShowing());
        assertEquals("javascript:akresultcallback(13,{})", lastPageCall());

        // The reopened list is built from a fresh dialog, so a checked second row proves the
        // choice outlived the closed dialog and was not reset to row 0.
        pass(2100);
        ListView list = view(payDialog(), "listView");
        assertFalse(radio(list, 0).isChecked());
        assertTrue(radio(list, 1).isChecked());
    }

    @Test
    public void aDiscountBetweenZeroAndOneShowsWhatItTakesOff() {
        // The expected texts match a price of 6 in PAY. A discount of 0.5 takes off 6 × (1 − 0.5)
        // = 3.0, and 0.9 takes off 6 × (1 − 0.9) = 0.6.
        server.gameDiscount = "0.5";
        loginToGame();
        ZsPayDialog pay = payDialog();
        // The discount label is shown only when there is something to take off, and here it has to
        // be visible.
        assertEquals("(-3.0元)", text(pay, "tv_game_discount"));
        assertEquals(android.view.View.VISIBLE, view(pay, "tv_game_discount").getVisibility());

        click(pay, "iv_exit");
        // The discount is changed after the first dialog closes, so the second text proves it is
        // read again for each pay.
        server.gameDiscount = "0.9";
        pass(2100);
        assertEquals("(-0.6元)", text(payDialog(), "tv_game_discount"));
    }

    @Test
    public void aChosenChannelThatTheNextListLacksGivesWayToItsFirstRow() {
        chooseSecondChannelAndClose();
        // The remembered choice is now missing from the list, so the new dialog must fall back to
        // row 0.
        server.payChannels().remove(1);

        pass(2100);
        ZsPayDialog pay = payDialog();
        assertTrue(radio(view(pay, "listView"), 0).isChecked());
        click(pay, "ll_pay");
        // The trailing "&" pins the whole channel value in the pay URL, so a longer channel name
        // that merely starts with wechath5pay cannot pass.
        assertTrue(loaded(showing(ZsPayWebView.class)).contains("pay_channel=wechath5pay&"));
    }

    @Test
    public void checksStillOnTheWayWhenThePaymentIsFoundAreDropped() {
        loginToGame();
        ZsPayWebView page = payPage();
        // Each check reply is held back by 1.5 seconds, so the checks set off by the back press
        // overlap while the first answer is still on its way.
        server.handle("pay.check", c -> {
            Thread.sleep(1500);
            return Reply.ok(new JSONArray().put(new JSONObject().put("status", 1)));
        });
        // Resetting first lets the count below cover only toasts caused by this back press.
        ShadowToast.reset();
        page.onBackPressed();
        waitFor(() -> pageGot(9));
        pass(3000);
        // Exactly one toast means the late replies of checks that were already in flight when code
        // 9 arrived add nothing more.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withNoChannelToChoosePayOnlyToasts() {
        // The list is emptied before login so that the first dialog opens with no row to pick.
        server.payChannels().clear();
        loginToGame();
        ZsPayDialog pay = payDialog();
        // Without a chosen channel, pay only toasts: the dialog stays open and no web page
        // appears.
        click(pay, "ll_pay");
        assertEquals("请选择支付方式", toast());
        assertTrue(pay.isShowing());
        assertNull(showing(ZsPayWebView.class));
    }

    @Test
    public void theOrderGoesToThePartnerUnlessThePayStatusSaysOurs() {
        loginToGame();
        // With partner id 7 saved and partner pay type 1, the order goes to partner/order and no
        // pay dialog opens.
        ZsSDKConfig.saveSdkConfig("HD_PARTNER_ID", "7");
        server.setPartnerPayType(1);
        js("pay", PAY);
        // Waiting for the order and then 100 more lets the SDK act on the reply before the test
        // asserts that no dialog showed.
        waitFor(() -> server.lastOrder() != null);
        pass(100);
        assertEquals("partner/order", server.lastOrder().route);
        assertNull(showing(ZsPayDialog.class));

        pass(2100);
        // Once the pay status is set, the next order goes through pay.order with partner_out "1"
        // instead of going to the partner.
        server.setPayStatus(0, 1);
        payDialog();
        assertEquals("pay.order", server.lastOrder().route);
        assertEquals("1", server.lastOrder().params.get("partner_out"));
    }

    @Test
    public void aWeixinLinkWithoutWeChatToastsAndClosesThePayPage() {
        loginToGame();
        ZsPayWebView page = payPage();
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves an intent, which stands for WeChat not being installed.
        shadowOf(app()).checkActivities(true);
        WebView web = view(page, "webView");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?order_id=1"));
        assertEquals("请先安装微信", toast());
        assertFalse(page.isShowing());
    }

    @Test
    public void pollingWaitsWhileTheGameIsBehindAndGivesUpAfterItsLastTry() {
        loginToGame();
        payPage().onBackPressed();
        ZsPayTipsDialog tips = showing(ZsPayTipsDialog.class);
        // With the activity paused, 2500 passes without a single check reaching the server.
        controller.pause();
        pass(2500);
        assertEquals(0, server.lastOrder().checks);

        // After resume the checks run until the fourth one. The SDK then gives up: it sends page
        // code 11, toasts, and closes the tips dialog.
        controller.resume();
        waitFor(() -> pageGot(11));
        assertEquals("javascript:akresultcallback(11,{})", lastPageCall());
        assertEquals(4, server.lastOrder().checks);
        assertEquals("支付未完成", toast());
        assertFalse(tips.isShowing());
    }

    @Test
    public void anIdCheckTwoRefusalAsksForTheIdAndAFailedBindingToasts() {
        // The assertion at the end shows that the user's idCheck of 2 comes through the failed
        // binding unchanged.
        server.setPayNeedsIdCheck(true);
        loginToGame("2");
        js("pay", PAY);
        waitFor(() -> showing(ZsPayBindIdDialog.class) != null);
        ZsPayBindIdDialog bind = showing(ZsPayBindIdDialog.class);
        type(bind, "et_name", "张三");
        type(bind, "et_code", "1234");
        // "1234" is refused, and the bind dialog stays open for another try.
        click(bind, "btn_confirm");
        waitFor(() -> "姓名或身份证号码有误，请重新输入".equals(toast()));
        assertTrue(bind.isShowing());

        // Leaving the bind dialog fails the pay with a toast.
        click(bind, "tv_exit");
        assertEquals("支付失败", toast());
        assertEquals(2, ZsSDK.getInstance().getUserInfo().getIdCheck());
    }

    @Test
    public void otherRefusalsShowTheServersMessageUnlessItIsEmptyOrNull() throws Exception {
        loginToGame();
        // A price of 0 makes the server refuse the order. Its message shows in ZsPayTipsDialog2,
        // and the page gets code 11.
        js("pay", PAY.replace("\"price\":6", "\"price\":0"));
        waitFor(() -> showing(ZsPayTipsDialog2.class) != null);
        ZsPayTipsDialog2 tips = showing(ZsPayTipsDialog2.class);
        assertEquals("订单金额错误", text(tips, "tv_tips"));
        assertTrue(pageGot(11));
        click(tips, "btn_confirm");
        assertFalse(tips.isShowing());

        // Both an empty string and JSON null as the refusal message must show no tips dialog at
        // all.
        Object[] messages = {"", JSONObject.NULL};
        for (Object message : messages) {
            server.handle("pay.order", c -> Reply.json(new JSONObject().put("state", 0).put("message", message)));
            // The count is taken before the pay, so the wait below ends only on this round's own
            // order request.
            int orders = server.requestCount("pay.order");
            pass(2100);
            js("pay", PAY);
            waitFor(() -> server.requestCount("pay.order") > orders);
            pass(100);
            // The extra 100 after the request lets any dialog appear before the test asserts that
            // none did.
            assertNull(showing(ZsPayTipsDialog2.class));
        }
    }
}
