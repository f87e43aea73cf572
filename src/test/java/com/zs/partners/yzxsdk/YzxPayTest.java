package com.zs.partners.yzxsdk;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay.ZsPayDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay.ZsPayWebView;

/** A logged-in player paying from the game page through yzxsdk. */
abstract class YzxPayTest extends YzxTest {
    static final String PAY = "{\"cpbill\":\"cp-7\",\"productid\":\"gem60\",\"productname\":\"60 gems\","
            + "\"productdesc\":\"gems\",\"serverid\":\"s1\",\"servername\":\"S1\",\"roleid\":\"r9\","
            + "\"rolename\":\"hero\",\"rolelevel\":3,\"price\":6,\"extension\":\"ext-7\"}";

    /** The game page with player01 (stored, auto login) logged in. */
    void loginToGame() {
        loginToGame("1");
    }

    /** The same with the account's id_check as given. */
    void loginToGame(String idCheck) {
        launchToGame();
        stored("player01", "secret99", true).idCheck = idCheck;
        js("login");
        pass(2100);
        waitFor(() -> pageGot(3));
    }

    /** The page pays; the channel list shows. */
    ZsPayDialog payDialog() {
        js("pay", PAY);
        waitFor(() -> showing(ZsPayDialog.class) != null);
        return showing(ZsPayDialog.class);
    }

    /** The channel list's pay button opens the pay page. */
    ZsPayWebView payPage() {
        click(payDialog(), "ll_pay");
        return showing(ZsPayWebView.class);
    }

    static RadioButton radio(ListView list, int row) {
        return (RadioButton) list.getChildAt(row).findViewById(list.getResources()
                .getIdentifier("radio", "id", list.getContext().getPackageName()));
    }

    static String loaded(ZsPayWebView page) {
        return shadowOf((WebView) view(page, "webView")).getLastLoadedUrl();
    }
}
