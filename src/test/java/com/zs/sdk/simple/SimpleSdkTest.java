package com.zs.sdk.simple;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.zs.sdk.ZsApplication;
import com.zs.sdk.framework.proxy.plugin.PluginProxyImpl;
import com.zs.sdk.simple.sdk.ZsRegisterDialog;
import com.zs.test.HostTest;

import org.json.JSONObject;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app with the simple SDK as its channel plugin, as a config naming
 * com.zs.sdk.simple.SDKPlugin as SDK_PLUGIN would, whatever the shipped config names.
 */
@Config(application = SimpleSdkTest.App.class)
public abstract class SimpleSdkTest extends HostTest {

    /** ZsApplication with the simple plugin taken first (PluginProxyImpl keeps the first plugin). */
    public static class App extends ZsApplication {
        @Override
        protected void attachBaseContext(Context base) {
            PluginProxyImpl.getInstance().init(SDKPlugin.class.getName());
            super.attachBaseContext(base);
        }
    }

    /** Waits for the page's akresultcallback(code, data) and returns data ("" when it has none). */
    protected String result(int code) {
        String head = "javascript:akresultcallback(" + code + ",";
        waitFor(() -> lastPageCall().startsWith(head));
        String call = lastPageCall();
        return call.substring(head.length(), call.length() - 1);
    }

    /** Fills the last simple login dialog the page's login opened and presses one of its buttons. */
    protected Dialog submitLogin(String user, String password, String button) {
        Dialog d = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            d = shown instanceof ZsRegisterDialog ? shown : d;
        }
        ((EditText) view(d, "zs_simple_user")).setText(user);
        ((EditText) view(d, "zs_simple_password")).setText(password);
        click(d, button);
        return d;
    }

    /**
     * Starts to the game page and logs an existing account in from the page, then lets the 2 s
     * pass after which the background goes; returns the login data.
     */
    protected JSONObject loginToGame() throws Exception {
        server.addAccount("player01", "secret1");
        launchToGame();
        js("login");
        submitLogin("player01", "secret1", "zs_simple_login_btn");
        JSONObject data = new JSONObject(result(3));
        pass(2500);
        return data;
    }
}
