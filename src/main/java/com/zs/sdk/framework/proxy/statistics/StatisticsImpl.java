/*
 * Fans every statistics call out to a list of plugins that init loads by reflection from a
 * "|"-separated string of class names. The one shared instance owns pluginList, so init must run
 * before the other calls; until then they loop over an empty list and do nothing. Each forwarding
 * method walks the plugins in load order. An exception thrown by one plugin propagates, and the
 * plugins after it in the list are not called. getPermissions is the only method that combines
 * results, merging every plugin's array into one.
 */
package com.zs.sdk.framework.proxy.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsRoleParam;
import com.zs.sdk.framework.util.ZsLogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class StatisticsImpl implements IStatisticsPlugin {

    /**
     * Eager singleton: getInstance always returns this object, so every caller shares one plugin
     * list.
     */
    private static final StatisticsImpl INSTANCE = new StatisticsImpl();

    /**
     * Filled only by init and never cleared, so calling init twice appends a second instance of
     * each class.
     */
    private List<IStatisticsPlugin> pluginList = new ArrayList<>();

    public static StatisticsImpl getInstance() {
        return INSTANCE;
    }

    /**
     * 加载以 "|" 分隔的统计插件类名
     */
    public void init(String pluginClassNames) {
        // Null or empty input leaves the list empty, so every later forwarding call does nothing.
        if (TextUtils.isEmpty(pluginClassNames)) {
            ZsLogUtil.v("统计插件为空");
            return;
        }
        // split takes a regex, so the pipe is escaped. "a.B|c.D" gives two names, while "a.B||c.D"
        // also yields an empty name whose lookup fails and is logged.
        String[] classNameArr = pluginClassNames.split("\\|");
        for (String className : classNameArr) {
            try {
                // The class needs a public no-argument constructor. A missing class, a failing
                // constructor, or a class that does not implement IStatisticsPlugin throws; the
                // exception is caught below and only that name is skipped.
                IStatisticsPlugin plugin = (IStatisticsPlugin) Class.forName(className).newInstance();
                pluginList.add(plugin);
                ZsLogUtil.v("加载统计插件" + className + "成功");
            } catch (Exception e) {
                e.printStackTrace();
                ZsLogUtil.e("加载统计插件" + className + "失败：" + e.getMessage());
            }
        }
    }

    @Override
    public void initChannel(Context context, JSONObject properties) {
        // The same Context and properties object is handed to each plugin in turn.
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.initChannel(context, properties);
        }
    }

    @Override
    public void onApplicationCreate(Application application) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.onApplicationCreate(application);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.onCreate(savedInstanceState, activity);
        }
    }

    @Override
    public void onStart() {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.onStart();
        }
    }

    @Override
    public void onPause() {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.onPause();
        }
    }

    @Override
    public void onResume() {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.onResume();
        }
    }

    @Override
    public void onStop() {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.onDestroy();
        }
    }

    @Override
    public void onRestart() {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.onRestart();
        }
    }

    @Override
    public void setRegisterAccountID(String loginuser_id) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.setRegisterAccountID(loginuser_id);
        }
    }

    @Override
    public void setLoginSuccess(String loginuser_id) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.setLoginSuccess(loginuser_id);
        }
    }

    @Override
    public void setPaymentStart(String order_id, String amount, String product_name, float currency_amount) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.setPaymentStart(order_id, amount, product_name, currency_amount);
        }
    }

    @Override
    public void setGamePaymentStart(ZsRoleParam zsRoleParam, ZsPayParam zsPayParam, String order_id,
        String amount, float currency_amount, int payType) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.setGamePaymentStart(zsRoleParam, zsPayParam, order_id, amount, currency_amount, payType);
        }
    }

    @Override
    public void setPayment(String order_id, String amount, String product_name, float currency_amount) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.setPayment(order_id, amount, product_name, currency_amount);
        }
    }

    /**
     * Forwards with payStatus true, so from this class plugins only ever receive the six-argument
     * overload and never their own five-argument version.
     */
    @Deprecated
    @Override
    public void setGamePayment(ZsRoleParam zsRoleParam, ZsPayParam zsPayParam, String order_id,
        float currency_amount, int payType) {
        setGamePayment(zsRoleParam, zsPayParam, order_id, currency_amount, payType, true);
    }

    @Override
    public void setGamePayment(ZsRoleParam zsRoleParam, ZsPayParam zsPayParam, String order_id,
        float currency_amount, int payType, boolean payStatus) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.setGamePayment(zsRoleParam, zsPayParam, order_id, currency_amount, payType, payStatus);
        }
    }

    @Override
    public void setEvent(String eventName) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.setEvent(eventName);
        }
    }

    @Override
    public void setGameEvent(ZsRoleParam zsRoleParam, String eventName) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.setGameEvent(zsRoleParam, eventName);
        }
    }

    @Override
    public void exitSdk() {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.exitSdk();
        }
    }

    @Override
    public void onLoginInter(String jo) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.onLoginInter(jo);
        }
    }

    @Override
    public void onLoginBtn(String jo) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.onLoginBtn(jo);
        }
    }

    @Override
    public void onRegisterInter(String jo) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.onRegisterInter(jo);
        }
    }

    @Override
    public void onRegisterBtn(String jo) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.onRegisterBtn(jo);
        }
    }

    @Override
    public void permissionResult() {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.permissionResult();
        }
    }

    @Override
    public String[] getPermissions() {
        // A HashSet drops duplicates across plugins but keeps no order. Plugins returning [X, Y]
        // and [Y, Z] give X, Y and Z once each, in unspecified order, and no plugins give an empty
        // array.
        Set<String> permissionSet = new HashSet<>();
        for (IStatisticsPlugin plugin : pluginList) {
            String[] p = plugin.getPermissions();
            // A null array is skipped, since Arrays.asList on a null array would throw.
            if (p == null) {
                continue;
            }
            permissionSet.addAll(Arrays.asList(p));
        }
        return permissionSet.toArray(new String[0]);
    }

    @Override
    public void setUserSceneTag(int tag) {
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.setUserSceneTag(tag);
        }
    }

    @Override
    public void setUserId(String userId) {
        // Like every forwarder here, this passes the value through unchanged, null included, and
        // checks nothing itself.
        for (IStatisticsPlugin plugin : pluginList) {
            plugin.setUserId(userId);
        }
    }
}
