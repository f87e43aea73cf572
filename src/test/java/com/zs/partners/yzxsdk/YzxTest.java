package com.zs.partners.yzxsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsFastLoginDialog;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.sql.UserData;
import com.zs.sdk.framework.util.SharedPreferencesUtil;
import com.zs.stub.server.GameServer.Account;
import com.zs.test.HostTest;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** yzxsdk as the shipped config names it, reached from the game page. */
abstract class YzxTest extends HostTest {
    /** The showing dialog of that class opened last, or null. */
    static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i)) && all.get(i).isShowing()) {
                return type.cast(all.get(i));
            }
        }
        return null;
    }

    /** An account the server knows that this device has stored, with a token the server issued. */
    Account stored(String name, String password, boolean autoLogin) {
        Account a = server.addAccount(name, password);
        a.sdkTokens.add("tok-" + name);
        DbHelper.getInstance().save(new UserData(a.uid, "tok-" + name, "1", name, ""));
        SharedPreferencesUtil.putValue(activity, "autoLogin", autoLogin);
        pass(5);
        return a;
    }

    static void type(Dialog d, String name, String text) {
        ((EditText) view(d, name)).setText(text);
    }

    /** Each case types its values into the fields, taps the button and expects its last entry as the toast. */
    static void assertRefusals(Dialog d, String button, String[] fields, String[][] cases) {
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) {
                type(d, fields[i], c[i]);
            }
            click(d, button);
            assertEquals(c[fields.length], toast());
        }
    }

    static String text(Dialog d, String name) {
        return ((android.widget.TextView) view(d, name)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    boolean pageGot(int code) {
        return lastPageCall().startsWith("javascript:akresultcallback(" + code + ",");
    }

    /** Two stored accounts (older01, then newer01) and any more named, login from the page, and fast login's account list opened. */
    ListView storedAccountsList(String... more) {
        launchToGame();
        stored("older01", "secret99", false);
        stored("newer01", "secret99", false);
        for (String name : more) {
            stored(name, "secret99", false);
        }
        js("login");
        click(showing(ZsFastLoginDialog.class), "iv_more");
        return (ListView) ((ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView()).getChildAt(0);
    }
}
