package com.zs.partners.yzxsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zs.partners.yzxsdk.sdk.alarm.AlarmService;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsForgetPwdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsRegisterDialog;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.stub.server.GameServer.Account;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** Helpers for the phone, password-reset, real-name, curfew and online-report jobs. */
abstract class PhoneAndIdTest extends YzxTest {
    static final String ADULT_ID = "110101199001011234";
    /** The AlarmService run by runAlarmService, destroyed after the test unless a test did. */
    ServiceController<AlarmService> alarm;

    @After
    public void endAlarmService() throws Exception {
        if (alarm != null) {
            alarm.destroy();
        }
        period(300000L);
    }

    /** The player's first login dialog, opened from the page (no stored account: register). */
    ZsRegisterDialog openRegister() {
        launchToGame();
        js("login");
        waitFor(() -> showing(ZsRegisterDialog.class) != null && !text(showing(ZsRegisterDialog.class), "et_username").isEmpty());
        return showing(ZsRegisterDialog.class);
    }

    /** The forgotten-password dialog, opened from the login dialog, for player01 whose phone is 13800000002. */
    ZsForgetPwdDialog openForgetPwd() {
        Account a = server.addAccount("player01", "secret99");
        a.phone = "13800000002";
        click(openRegister(), "tv_login");
        click(showing(ZsLoginDialog.class), "iv_forget_pwd");
        return showing(ZsForgetPwdDialog.class);
    }

    /** Account login from the register dialog; waits for the login answer. */
    void accountLogin(String name, String password) {
        click(openRegister(), "tv_login");
        ZsLoginDialog login = showing(ZsLoginDialog.class);
        type(login, "et_username", name);
        type(login, "et_password", password);
        click(login, "btn_login");
        waitFor(() -> server.requestCount("user.login") == 1 && !login.isShowing());
    }

    /** Runs the AlarmService the app asked the system for, its report period shortened to period ms. */
    ServiceController<AlarmService> runAlarmService(long period) throws Exception {
        Intent asked = shadowOf(app()).getNextStartedService();
        assertEquals(AlarmService.class.getName(), asked.getComponent().getClassName());
        period(period);
        alarm = Robolectric.buildService(AlarmService.class, asked).create().startCommand(0, 1);
        return alarm;
    }

    static void period(long millis) throws Exception {
        Field f = AlarmService.class.getDeclaredField("minTime");
        f.setAccessible(true);
        f.set(null, millis);
    }

    /** A caller's callback: keeps what it is handed. */
    static SdkCallback callback(AtomicReference<JSONObject> success, AtomicReference<JSONObject> failure) {
        return new SdkCallback() {
            @Override
            public void onSuccess(JSONObject o) {
                success.set(o);
            }

            @Override
            public void onFail(JSONObject o) {
                failure.set(o);
            }
        };
    }
}
