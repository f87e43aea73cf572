package com.zs.partners.yzxsdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zs.partners.yzxsdk.sdk.view.floatball.ui.ZsFloatRootDialog;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.sql.UserData;
import com.zs.sdk.framework.util.MD5Util;
import com.zs.sdk.framework.util.SharedPreferencesUtil;
import com.zs.stub.server.GameServer.Account;

import java.util.function.Consumer;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A logged-in player on the game page, the float ball and its user centre. */
abstract class FloatTest extends YzxTest {

    /**
     * Logs an account this device has stored in from the page (auto login); changes sets the
     * server's account first (its user type is the one stored on the device).
     */
    Account loggedIn(String name, Consumer<Account> changes) {
        launchToGame();
        Account a = server.addAccount(name, "secret99");
        changes.accept(a);
        a.sdkTokens.add("tok-" + name);
        DbHelper.getInstance().save(new UserData(a.uid, "tok-" + name, a.userType, name, ""));
        SharedPreferencesUtil.putValue(activity, "autoLogin", true);
        js("login");
        pass(2100);
        waitFor(() -> pageGot(3));
        return a;
    }

    Account loggedIn(String name) {
        return loggedIn(name, a -> { });
    }

    /** The float ball over the game, or null when it is not shown. */
    View ball() {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (v instanceof ImageView) {
                return v;
            }
        }
        return null;
    }

    /** Clicks the ball and returns the user centre it opened. */
    ZsFloatRootDialog openCentre() {
        ball().performClick();
        idle();
        return showing(ZsFloatRootDialog.class);
    }

    /** The page the user centre shows in place of its rows, or null. */
    static View page(ZsFloatRootDialog centre) {
        FrameLayout f = view(centre, "fragment");
        return f.getChildCount() == 0 ? null : f.getChildAt(0);
    }

    static boolean centreShown(ZsFloatRootDialog centre) {
        return view(centre, "user_center").getVisibility() == View.VISIBLE;
    }

    /** A password as the app sends it and the server keeps it. */
    static String md5(String s) {
        return MD5Util.encode(s).toLowerCase();
    }
}
