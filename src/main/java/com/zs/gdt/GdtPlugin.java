/*
 * Forwards the host SDK's lifecycle, account, role and payment callbacks to the GDTAction
 * reporting SDK, and mirrors most of them as internal events through EventController.
 * onApplicationCreate must run first, because it initialises GDTAction from the SDK config.
 * initChannel then stores ad_sdk_type, which decides whether successful payments are reported and
 * at what share of the price. The activity stored by onCreate is used only for the permission hint
 * toast in initChannel. Many callbacks are left empty.
 */
package com.zs.gdt;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.controller.EventController;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsRoleParam;
import com.zs.sdk.framework.permission.ZsPermission;
import com.zs.sdk.framework.proxy.statistics.StatisticsProxy;
import com.zs.sdk.framework.util.ZsLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广点通
 */
public class GdtPlugin extends StatisticsProxy {
    private Context mContext;   //上下文
    /**
     * Set in onCreate; if initChannel runs before onCreate, this is still null and the permission
     * toast is skipped.
     */
    private Activity mActivity;
    // 广点通数据上报类型
    private String adSdkType;

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onResume() {
        // Every resume logs a START_APP action with a fixed length_of_stay of 1, then posts
        // gdt_startapp.
        JSONObject params = new JSONObject();
        try {
            params.put("length_of_stay", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GDTAction.logAction("START_APP", params);
        EventController.postEvent("gdt_startapp", null, null);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void initChannel(final Context context, JSONObject data) {
        mContext = context;
        // A missing key falls back to "none", which makes canInit false and turns payment
        // reporting off.
        adSdkType = data.optString("ad_sdk_type", "none");   // 广点通数据上传类型
        // Android 6.0及以上版本设备需要向系统申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 若当前权限被禁止，则提示玩家
            if (!ZsPermission.checkPermission(ZsSDK.getInstance().getApplication(), Manifest.permission.READ_PHONE_STATE)) {
                // The toast needs the activity from onCreate, so it appears only when onCreate has
                // already run.
                if (mActivity != null && mContext != null) {
                    Toast.makeText(mActivity, "亲爱的玩家，建议您打开“电话状态”权限！", Toast.LENGTH_LONG).show();
                }
            } else {
                ZsLogUtil.v("已经获取手机状态权限，不需要请求权限");
            }
        } else {
            ZsLogUtil.v("低于23版本，不需要请求权限");
        }
    }

    @Override
    public void onLoginBtn(String loginTime) {

    }

    @Override
    public void onRegisterBtn(String registerTime) {

    }

    @Override
    public void onLoginInter(String loginTime) {

    }

    @Override
    public void onRegisterInter(String registerTime) {

    }

    @Override
    public void setPayment(String orderId, String amount, String productName, float currencyAmount) {

    }

    @Override
    public void setEvent(String eventId) {

    }

    @Override
    public void setRegisterAccountID(String accountId) {
        // Registration is reported twice to the ad SDK, once as a plain REGISTER action and once
        // through ActionUtils with success set to true, then mirrored as gdt_reg.
        GDTAction.logAction("REGISTER");

        ActionUtils.onRegister("REGISTER", true);

        EventController.postEvent("gdt_reg", null, null);
    }

    @Override
    public void setLoginSuccess(String accountId) {
        // 登录设置用户唯一id
        GDTAction.setUserUniqueId(accountId);
        // The account id is set as the unique user id before gdt_login is posted.
        EventController.postEvent("gdt_login", null, null);
    }

    @Override
    public void setGamePaymentStart(ZsRoleParam roleParam, ZsPayParam payParam, String orderId, String amount, float currencyAmount, int payType) {

    }

    @Override
    public void setPaymentStart(String orderId, String amount, String productName, float currencyAmount) {

    }

    @Override
    public void setGamePayment(ZsRoleParam roleParam, ZsPayParam payParam, String orderId, float currencyAmount, int payType, boolean payStatus) {
        // Returns early when adSdkType is "none"; any value other than up_pay_100 or up_pay_50
        // matches no branch below and reports nothing.
        if (!canInit()) {
            return;
        }
        float realPrice = payParam.getPrice();
        if (adSdkType.equals("none")) {
            // 不上报数据
            ZsLogUtil.v("广点通SDK不上报支付数据");
        } else if (adSdkType.equals("up_pay_100")) {
            // 付费上报100%
            ZsLogUtil.v("广点通SDK上报数据，付费上报100%，金额=" + realPrice);
            postEvent(realPrice, payParam, roleParam, payStatus);
        } else if (adSdkType.equals("up_pay_50")) {
            // 付费上报50%
            double reportPrice = realPrice * 0.5;
            ZsLogUtil.v("广点通SDK上报数据，付费上报50%，金额=" + reportPrice);
            // For example, price 6 with up_pay_50 gives 6 * 0.5 = 3.0, cast back to float and
            // passed on as the reported price.
            postEvent((float) reportPrice, payParam, roleParam, payStatus);
        }
    }

    private void postEvent(float reportPrice, ZsPayParam payParam, ZsRoleParam roleParam, boolean payStatus) {
        // 支付失败不上报
        if (!payStatus) {
            // A failed payment sends neither the PURCHASE action nor gdt_pay.
            return;
        }
        // 回传商品总收益
        float totalPrice = payParam.getPrice() * 100;
        // The PURCHASE value is always the full price times 100, whatever the ratio, so price 6
        // sends 600. Only ext1 below carries the scaled price, for example "3.0".
        JSONObject params = new JSONObject();
        try {
            params.put("value", totalPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GDTAction.logAction("PURCHASE", params);

        Map<String, String> map = new HashMap<>();
        map.put("ext1", String.valueOf(reportPrice));
        // The role is attached to gdt_pay so the internal event carries the paying character.
        EventController.postEvent("gdt_pay", roleParam, map);
    }

    @Override
    public void setGameEvent(ZsRoleParam roleParam, String eventId) {
        // Only createRole and roleUpLevel are forwarded; other event ids are ignored.
        if ("createRole".equals(eventId)) {
            // 创建角色
            ActionUtils.onCreateRole(roleParam.getRoleName());
        } else if ("roleUpLevel".equals(eventId)) {
            // 角色升级
            ActionUtils.onUpdateLevel(roleParam.getRoleLevel());
        }
    }

    @Override
    public void onApplicationCreate(Application application) {
        // These three config values feed GDTAction.init. HD_CHANNEL_ID serves as both the channel
        // and, below, the reported app name.
        String gdtAppId = ZsSDKConfig.readSdkConfig("HD_GDT_ID");
        String gdtChannel = ZsSDKConfig.readSdkConfig("HD_CHANNEL_ID");
        String gdtAppSecretKey = ZsSDKConfig.readSdkConfig("HD_GDT_KEY");
        // The secret key is masked in the log, while the id and channel are printed.
        ZsLogUtil.v("广点通统计初始化,行为数据源Id：" + gdtAppId + "   AppSecretKey：***" + "   channel：" + gdtChannel);
        GDTAction.init(application, gdtAppId, gdtAppSecretKey, gdtChannel);

        Map<String, String> map = new HashMap<>();
        map.put("mGDTAppId", gdtAppId);
        map.put("mGDTAppName", gdtChannel);
        map.put("mAppChannel", gdtChannel);
        EventController.postEvent("gdt_init", null, map);
    }

    @Override
    public void exitSdk() {

    }

    @Override
    public String[] getPermissions() {
        // Asks for the same phone-state permission that initChannel checks before showing its
        // hint.
        return new String[]{Manifest.permission.READ_PHONE_STATE};
    }

    @Override
    public void permissionResult() {

    }

    /**
     * 是否可以初始化
     *
     * @return ad_sdk_type 不为 none 时返回 true
     */
    private boolean canInit() {
        // 如果ad_sdk_type不为none，表示当前游戏接入了广点通，可以做上报操作
        return !adSdkType.equals("none");
    }
}
