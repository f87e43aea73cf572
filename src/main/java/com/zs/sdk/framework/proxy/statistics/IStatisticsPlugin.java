package com.zs.sdk.framework.proxy.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsRoleParam;

import org.json.JSONObject;

public interface IStatisticsPlugin {
    /**
     *setRegisterAccountID  注册接口
     * @param loginuser_id：登录账号ID
     */
    void setRegisterAccountID(String loginuser_id);

    /**
     * setLoginSuccess；登录成功
     * @param loginuser_id：登录账号ID
     */
    void setLoginSuccess(String loginuser_id);

    /**
     *setPaymentStart()  生成订单
     * @param order_id：游戏生成的订单
     * @param amount：充值金额
     * @param product_name： 商品id
     * @param currency_amount：折算成美元的价格
     */
    void setPaymentStart(String order_id, String amount, String product_name, float currency_amount);

    /**
     * 生成订单
     * @param zsRoleParam 角色参数
     * @param zsPayParam 支付参数
     * @param order_id 订单号
     * @param amount 支付金额
     * @param currency_amount 折算成美元的价格
     */
    void setGamePaymentStart(ZsRoleParam zsRoleParam, ZsPayParam zsPayParam,
        String order_id, String amount, float currency_amount, int payType);

    /**
     *setPayment()  完成支付
     * @param order_id：游戏生成的订单
     * @param amount：充值金额
     * @param product_name： 商品id
     * @param currency_amount：折算成美元的价格
     */
    void setPayment(String order_id, String amount, String product_name, float currency_amount);

    /**
     * 支付完成
     * @param zsRoleParam 角色参数
     * @param zsPayParam 支付参数
     * @param order_id 订单号
     * @param currency_amount 折算成美元的价格
     */
    void setGamePayment(ZsRoleParam zsRoleParam, ZsPayParam zsPayParam, String order_id, float currency_amount,
        int payType);

    /**
     * 支付完成
     * @param zsRoleParam 角色参数
     * @param zsPayParam 支付参数
     * @param order_id 订单号
     * @param currency_amount 折算成美元的价格
     */
    void setGamePayment(ZsRoleParam zsRoleParam, ZsPayParam zsPayParam, String order_id, float currency_amount,
        int payType, boolean payStatus);

    /**
     * 自定义事件
     *
     * EventName 自定义的一个名字
     *
     */
    void setEvent(String eventName);

    /**
     * 自定义游戏事件
     *
     * @param zsRoleParam 游戏角色参数
     * @param eventName 自定义的一个名字
     */
    void setGameEvent(ZsRoleParam zsRoleParam, String eventName);

    /**
     * 退出游戏的时候也要调一次
     */
    void exitSdk();

    void initChannel(Context context, JSONObject properties);

    void onCreate(Bundle savedInstanceState, Activity activity);

    void onStart();

    void onPause();

    void onStop();

    void onDestroy();

    void onResume();

    /**
     * 设置玩家id
     *
     * @param userId 用户id
     */
    void setUserId(String userId);

    /**
     * Register interface statistics
     *
     * @param jo eg:{"pattern":"quick_regist"}
     */
    void onRegisterInter(String jo);

    /**
     * Register button statistics
     *
     * @param jo eg:{"pattern":"quick_regist","regResult":"true"}
     */
    void onRegisterBtn(String jo);
    /**
     * 登录接口统计
     *
     * @param jo eg:{"loginWay":"fastLogin"} 或：jo：{"loginWay":"zhuanghao"}
     */
    void onLoginInter(String jo);

    /**
     * 登录按钮统计
     *
     * @param jo eg:{"loginWay":"fastLogin","result":true}
     */
    void onLoginBtn(String jo);

    void onRestart();

    void onApplicationCreate(Application application);

    /**
     * 权限申请回调
     */
    void permissionResult();

    /**
     * 获取权限
     */
    String[] getPermissions();

    void setUserSceneTag(int tag);
}
