/*
 * Tests payment against the stub server: the pay dialog's order and channel list, the pay web page
 * and its return to the game, the paid order reported to the page, the id check a refused pay
 * demands, the check-bind-id dialog's callback, and channel icons fetched over the network and
 * cached. Each test logs in, starts a pay through the page and drives the dialogs by view id. It
 * checks the order and requests the server recorded, the URLs the web view loaded, the JSON the
 * page got, and the drawables the channel rows show.
 */
package com.zs.partners.yzxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsPayBindIdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsPayCheckBindIdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay.ZsPayDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay.ZsPayTipsDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay.ZsPayWebView;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.ui.widget.NetImageView;
import com.zs.stub.server.GameServer.Order;
import com.zs.stub.server.GameServer.PayChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class PayJobsTest extends YzxPayTest {

    @Test
    public void payListsTheOrdersChannelsAndOpensThePayPageOnTheChosenOne() {
        loginToGame();
        ZsPayDialog pay = payDialog();
        // The order the pay dialog asked the server for, whose fields the dialog's texts are
        // checked against.
        Order order = server.lastOrder();
        assertEquals("pay.order", order.route);
        assertEquals("cp-7", order.params.get("cp_bill"));
        assertEquals("hero", text(pay, "tv_role_name"));
        assertEquals("60 gems", text(pay, "tv_goods_name"));
        assertEquals("6.0元", text(pay, "tv_money"));
        // With no discount, the discount line is hidden.
        assertEquals(View.GONE, view(pay, "tv_game_discount").getVisibility());
        ListView list = view(pay, "listView");
        // Two channel rows, the second labelled as Alipay.
        assertEquals(2, list.getChildCount());
        assertEquals("支付宝支付", ((TextView) list.getChildAt(1)
                .findViewById(list.getResources().getIdentifier("tv_desc", "id", activity.getPackageName()))).getText());
        assertTrue(radio(list, 0).isChecked());

        // Picking row 1 moves the single checked radio from row 0 to row 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertFalse(radio(list, 0).isChecked());
        assertTrue(radio(list, 1).isChecked());
        click(pay, "ll_pay");
        assertFalse(pay.isShowing());
        String url = loaded(showing(ZsPayWebView.class));
        // The "&" after each value makes sure the URL holds the whole value and not just a prefix
        // of it.
        assertTrue(url, url.contains("method=pay.pay&") && url.contains("order_id=" + order.orderNo + "&")
                && url.contains("pay_channel=alipaywap&"));
    }

    @Test
    public void thePayPageLoadsItsLinksAndTheGamesBackOpensTheOrderCheck() throws Exception {
        loginToGame();
        ZsPayWebView page = payPage();
        WebView web = view(page, "webView");
        String link = server.baseUrl() + "?method=pay.pay&order_id=" + server.lastOrder().orderNo;
        // The page's client claims the link and loads it in the same web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        pageCallsBackGame(web);
        // Returning to the game closes the pay page and opens the order-check tips dialog.
        waitFor(() -> showing(ZsPayTipsDialog.class) != null);
        assertFalse(page.isShowing());
    }

    @Test
    public void thePaidOrderIsReportedToThePage() throws Exception {
        loginToGame();
        ZsPayWebView page = payPage();
        Order order = server.lastOrder();
        // The order is paid before going back, so the tips dialog's check finds it paid and
        // reports it to the page.
        server.markPaid(order.orderNo);
        page.onBackPressed();
        ZsPayTipsDialog tips = showing(ZsPayTipsDialog.class);
        waitFor(() -> pageGot(9));
        String call = lastPageCall();
        // The JSON is the text of the page call after its first comma, up to its last closing
        // parenthesis.
        JSONObject paid = new JSONObject(call.substring(call.indexOf(',') + 1, call.lastIndexOf(')')));
        assertEquals(order.userId, paid.getString("uid"));
        assertEquals(order.orderNo, paid.getString("orderNo"));
        assertEquals("cp-7", paid.getString("cpOrderNo"));
        assertEquals("6.0", paid.getString("amount"));
        assertEquals("ext-7", paid.getString("extension"));
        assertEquals("支付成功", toast());
        assertFalse(tips.isShowing());
    }

    @Test
    public void aPayRefusedForAnIdCheckAsksForTheIdAndMarksThePlayerChecked() {
        // The server refuses the pay until the player's id is checked, which opens the bind-id
        // dialog and a page call.
        server.setPayNeedsIdCheck(true);
        loginToGame("0");
        js("pay", PAY);
        waitFor(() -> showing(ZsPayBindIdDialog.class) != null);
        assertTrue(pageGot(11));
        ZsPayBindIdDialog bind = showing(ZsPayBindIdDialog.class);
        type(bind, "et_name", "张三");
        type(bind, "et_code", "110101199001011234");
        click(bind, "btn_confirm");
        waitFor(() -> !bind.isShowing());
        assertEquals("登记成功", toast());
        // A successful registration marks the player checked in the SDK and on the server.
        assertEquals(1, ZsSDK.getInstance().getUserInfo().getIdCheck());
        assertEquals("1", server.account("player01").idCheck);
    }

    @Test
    public void theCheckDialogReportsCloseAsUnboundAndPassesOnTheBindDialogsAnswer() {
        loginToGame();
        List<String> answers = new ArrayList<>();
        // The callback records each answer as "isBind idNo name", so nulls show as "null".
        ZsPayCheckBindIdDialog.Builder builder = new ZsPayCheckBindIdDialog.Builder()
                .setUid(server.account("player01").uid).setToken("tok-player01")
                .setCallback((isBind, idNo, name) -> answers.add(isBind + " " + idNo + " " + name));
        click(builder.show(activity), "btn_close");
        // Closing the check dialog answers unbound with no number or name.
        assertEquals("false null null", answers.get(0));

        ZsPayCheckBindIdDialog check = builder.show(activity);
        // Modify replaces the check dialog with the bind dialog, whose confirm is passed on as a
        // bound answer with the number and name typed.
        click(check, "btn_modify");
        assertFalse(check.isShowing());
        ZsPayBindIdDialog bind = showing(ZsPayBindIdDialog.class);
        type(bind, "et_name", "张三");
        type(bind, "et_code", "110101199001011234");
        click(bind, "btn_confirm");
        waitFor(() -> answers.size() == 2);
        assertEquals("true 110101199001011234 张三", answers.get(1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: the icon cache reads its files
    public void channelIconsAreFetchedAndAFailedFetchKeepsThePlaceholder() {
        // A channel whose icon URL names a file the server doesn't have, next to one with the
        // server's own icon.
        PayChannel broken = new PayChannel("银行卡支付", "bankpay");
        broken.icoUrl = server.baseUrl() + "icon/none.gif";
        server.payChannels().add(broken);
        server.payChannels().add(new PayChannel("银联支付", "unionpay"));
        loginToGame();
        ListView list = view(payDialog(), "listView");
        ImageView failed = icon(list, 2);
        ImageView fetched = icon(list, 3);
        // one fetch at a time: the row above is done when the row below shows its icon
        waitFor(() -> fetched.getDrawable() instanceof BitmapDrawable);
        assertEquals(24, ((BitmapDrawable) fetched.getDrawable()).getBitmap().getWidth());
        assertTrue(failed.getDrawable() instanceof GradientDrawable);
        // At least one icon request per row, four rows in all.
        assertTrue(server.requestCount("icon") >= 4);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anIconThatIsNoImageKeepsThePlaceholderAndAFetchedIconComesFromTheCache() {
        PayChannel page = new PayChannel("网页支付", "pagepay");
        // This channel's icon URL serves a page, not an image, so decoding it has to fail.
        page.icoUrl = server.baseUrl() + "game.html";
        server.payChannels().add(page);
        server.payChannels().add(new PayChannel("银联支付", "unionpay"));
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        loginToGame();
        // Set after login, the handler collects exceptions from background threads, so a failed
        // decode that crashed a thread would show in the list.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        ListView list = view(payDialog(), "listView");
        NetImageView fetched = (NetImageView) icon(list, 3);
        waitFor(() -> fetched.getDrawable() instanceof BitmapDrawable);
        assertTrue(icon(list, 2).getDrawable() instanceof GradientDrawable);
        assertEquals(Collections.emptyList(), crashes);

        int fetches = server.requestCount("icon");
        // Clearing the drawable and setting the same URL again brings the bitmap back without a
        // new icon request, so it comes from the cache.
        fetched.setImageDrawable(null);
        fetched.setImageUrl(server.baseUrl() + "icon/unionpay.png");
        waitFor(() -> fetched.getDrawable() instanceof BitmapDrawable);
        assertEquals(fetches, server.requestCount("icon"));
    }

    /**
     * The icon view in a channel row, looked up by resource id.
     */
    private ImageView icon(ListView list, int row) {
        return (ImageView) list.getChildAt(row).findViewById(
                list.getResources().getIdentifier("imageView", "id", activity.getPackageName()));
    }
}
