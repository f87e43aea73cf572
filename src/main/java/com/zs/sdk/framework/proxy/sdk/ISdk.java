/*
 * Defines what a channel SDK adapter exposes to the framework: setup through init and a result
 * callback, read access to game identifiers, session and lifecycle state, the stored user and role
 * data, and send methods that report outcomes such as init, login, logout and payment. Extra
 * interfaces can be registered and removed at runtime.
 */
package com.zs.sdk.framework.proxy.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.zs.sdk.framework.callback.ZsResultCallback;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsRoleParam;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.proxy.extra.IExtra;
import com.zs.sdk.framework.proxy.plugin.IPluginProxy;

import org.json.JSONObject;

/**
 * 渠道sdk接口
 */
public interface ISdk extends IPluginProxy
{
    public void init(Context context);

    public void setResultCallback(ZsResultCallback mZsResultCallback);

    public Activity getActivity();

    public Application getApplication();

    public String getGameId();

    public String getGamePartnerId();

    public String getGamePkg();

    public String getSessionId();

    public int getPartnerOut();

    public void setInitStatus(boolean initStatus);

    public boolean getIsBackGround();

    public void setPartnerOut(int partnerOut);

    /**
     * Removal pairs with addExtraInterface below; the same IExtra instance that was added is what
     * gets passed here.
     */
    public void removeExtraInterface(IExtra extra);

    public void addExtraInterface(IExtra extra);

    public ZsUserInfo getUserInfo();

    public void setUserInfo(ZsUserInfo mUserInfo);

    public ZsRoleParam getCreateRoleParam();

    public ZsRoleParam getEnterRoleParam();

    public ZsRoleParam getLevelRoleParam();

    public void sendInitSuccess();

    public void sendLoginSuccess();

    /**
     * Overload taking the login type; the no-argument form passes none.
     */
    public void sendLoginSuccess(String loginType);

    public void sendLogoutSuccess();

    public void sendPaySuccess(ZsPayParam mZsPayParam);

    /**
     * Generic reporting path taking a state code plus optional JSON detail, for results that the
     * specific send methods above do not cover.
     */
    public void sendResult(int state, JSONObject ext);

}
