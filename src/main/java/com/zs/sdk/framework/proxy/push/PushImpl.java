/*
 * Loads push plugin classes named in a pipe-separated string and forwards each lifecycle callback
 * to every loaded plugin, in load order. One eager singleton holds the plugin list, so init must
 * run before the forwarding methods; before it, they loop over an empty list and do nothing. Each
 * call to init appends to the list, so calling it twice with the same names registers duplicate
 * plugins that receive every callback twice.
 */
package com.zs.sdk.framework.proxy.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zs.sdk.framework.util.ZsLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 推送接口实现类
 */
public final class PushImpl implements IPushPlugin
{

    private static final PushImpl INSTANCE = new PushImpl();

    /**
     * Only init adds entries and nothing removes them, so the order of names in the init string is
     * the order plugins are called.
     */
    private List<IPushPlugin> mPluginList = new ArrayList<IPushPlugin>();

    public static PushImpl getInstance()
    {
        return INSTANCE;
    }

    /**
     * 初始化插件列表
     * 
     * @param pushPlugins 以 | 分隔的插件类名
     */
    public void init(String pushPlugins)
    {
        // Null or empty input returns at once and leaves any plugins already loaded in place.
        if (TextUtils.isEmpty(pushPlugins))
        {
            ZsLogUtil.v("推送插件为空");
            return;
        }
        // The pipe is escaped because split takes a regex, where a bare pipe means alternation;
        // "a.B|c.D" gives two names, and an empty middle segment such as "a||b" yields an empty
        // name that fails to load and is logged.
        String[] plugins = pushPlugins.split("\\|");
        for (String plugin : plugins)
        {
            try
            {
                // The loaded class needs a public no-argument constructor; one that does not
                // implement IPushPlugin fails with a ClassCastException at the assignment below,
                // which the catch handles.
                Class<IPushPlugin> clazz = (Class<IPushPlugin>) Class.forName(plugin);
                IPushPlugin pushPlugin = clazz.newInstance();
                mPluginList.add(pushPlugin);
                ZsLogUtil.v("加载推送插件" + plugin + "成功");
            }
            catch (Exception e)
            {
                // Catching per name means one bad plugin is logged and skipped while the rest
                // still load.
                ZsLogUtil.e("加载推送插件" + plugin + "失败：" + e.getMessage());
            }
        }
    }

    @Override
    public void onApplicationCreate(Application mApp)
    {
        // An exception thrown by one plugin leaves this loop, so later plugins miss the callback.
        for (IPushPlugin plugin : mPluginList)
        {
            plugin.onApplicationCreate(mApp);
        }
    }

    @Override
    public void initChannel(Context context, JSONObject appInfo)
    {
        for (IPushPlugin plugin : mPluginList)
        {
            plugin.initChannel(context, appInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity mActivity)
    {
        for (IPushPlugin plugin : mPluginList)
        {
            plugin.onCreate(savedInstanceState, mActivity);
        }
    }

    @Override
    public void onStart()
    {
        for (IPushPlugin plugin : mPluginList)
        {
            plugin.onStart();
        }
    }

    @Override
    public void onPause()
    {
        for (IPushPlugin plugin : mPluginList)
        {
            plugin.onPause();
        }
    }

    @Override
    public void onResume()
    {
        for (IPushPlugin plugin : mPluginList)
        {
            plugin.onResume();
        }
    }

    @Override
    public void onStop()
    {
        for (IPushPlugin plugin : mPluginList)
        {
            plugin.onStop();
        }
    }

    @Override
    public void onDestroy()
    {
        for (IPushPlugin plugin : mPluginList)
        {
            plugin.onDestroy();
        }
    }

    @Override
    public void onRestart()
    {
        for (IPushPlugin plugin : mPluginList)
        {
            plugin.onRestart();
        }
    }
}
