package com.zs.sdk.framework.net;

import com.zs.sdk.framework.config.ZsSDKConfig;

/**
 * 存放SDK 的 常用请求 URL：可根据实际情况进行配置
 */
public class HttpContract {
	//正式域名
	public static String SDK_BASE_HOST = ZsSDKConfig.readSdkConfig("HD_URLV2", "https://api.example/");
	/** 事件上报 域名，可单独使用与 SDK_BASE_HOST*/
	public static String SDK_EVENT_HOST = ZsSDKConfig.readSdkConfig("HD_URLEVENTV2", "https://api.example/");
	/** 初始化 */
	public static String SDK_INIT_URL = SDK_BASE_HOST + "?method=user.init";
	/** 事件上报*/
	public static String SDK_EVENT_URL = SDK_EVENT_HOST + "?method=user.log";
	/** 日志上报*/
	public static String SDK_LOG_URL = SDK_BASE_HOST + "?method=user.log";
	/** 渠道登陆*/
	public static String SDK_PARTNER_LOGIN_URL = SDK_BASE_HOST + "partner/auth";
	/** 随机用户*/
	public static String SDK_RAND_USER = SDK_BASE_HOST + "?method=user.getRandUser";
	/** 游戏内查询支付结果*/
	public static String SDK_GET_PARTNER_PAY_STATUS_URL = SDK_BASE_HOST + "game/?ct=Games&ac=getPartnerPayStatus";
	/** 游戏内支付 获取订单号*/
	public static String SDK_ORDER_ID_URL = SDK_BASE_HOST + "?method=pay.order";
	/** 游戏内支付*/
	public static String SDK_PAY_URL = SDK_BASE_HOST + "?method=pay.pay";
	/** 游戏内支付回调*/
	public static String SDK_PAY_CHECK_URL = SDK_BASE_HOST + "?method=pay.check";
	/** 渠道支付*/
	public static String SDK_PARTNER_ORDER_URL = SDK_BASE_HOST + "partner/order";
	/**
	 * Every URL is built once, when the class loads, from the hosts configured as HD_URLV2 and
	 * HD_URLEVENTV2; ZsSDKConfig.loadConfig first touches this class after the config is read.
	 * Changing SDK_BASE_HOST or SDK_EVENT_HOST later does not update the URLs.
	 */
	public static String SDK_PARTNER_PAY_URL = SDK_BASE_HOST + "partner/pay";
	/** 登陆*/
	public static String SDK_LOGIN_URL = SDK_BASE_HOST + "?method=user.login";
	/** 注册*/
	public static String SDK_REGISTER_URL = SDK_BASE_HOST + "?method=user.userReg";
	/** 游客*/
	public static String SDK_GUEST_URL = SDK_BASE_HOST + "?method=user.guestLogin";
	/** 第三方登陆*/
	public static String SDK_OPEN_LOGIN_URL = SDK_BASE_HOST + "?method=user.openLogin";
	/** 跳转web页面*/
	public static String SDK_GO_URL = SDK_BASE_HOST + "game/?ct=goUrl";
	/** 跳转客服页面*/
	public static String SDK_SERVICE_NORMAL_URL = SDK_BASE_HOST + "qidai.html?ct=goUrl";
	/** 跳转客服页面*/
	public static String SDK_SERVICE_URL = SDK_BASE_HOST + "53kf.html?ct=goUrl";
	/** 发送验证码*/
	public static String SDK_SMS_URL = SDK_BASE_HOST + "?method=user.sendSmsCode";
	/** 手机快捷登陆*/
	public static String SDK_MOBILE_URL = SDK_BASE_HOST + "?method=user.loginV4";
	/** token 自动登陆*/
	public static String SDK_TOKEN_LOGIN_URL = SDK_BASE_HOST + "?method=user.tokenLogin";
	/** 验证实名认证*/
	public static String SDK_BIND_ID_URL = SDK_BASE_HOST + "?method=user.editIdCheck";
	/** 游客绑定手机*/
	public static String SDK_GUEST_BIND_PHONE_GUEST_URL = SDK_BASE_HOST + "?method=user.guestBindPhoneV4";
	/** 绑定手机*/
	public static String SDK_BIND_PHONE_GUEST_URL = SDK_BASE_HOST + "?method=user.bindPhone";

	/** 更换绑定手机*/
	public static String SDK_CHANGE_BIND_PHONE_GUEST_URL = SDK_BASE_HOST + "?method=user.changeBindPhone";

	/** 修改密码（通过原始密码修改的）*/
	public static String SDK_CHANGE_PWD_URL = SDK_BASE_HOST + "?method=user.editPwdByOld";

	/** 修改密码（通过验证码修改的）*/
	public static String SDK_CHANGE_PWD_MOBILE_URL = SDK_BASE_HOST + "?method=user.editPwd";

	/** 游客登陆 更换绑定手机状态 判断*/
	public static String SDK_TIPS_ONLINE = SDK_BASE_HOST + "?method=user.tipsOnline";

	/** 获取实名认证信息*/
	public static String SDK_GET_ID_URL = SDK_BASE_HOST + "?method=user.getIdCheckInfo";

	/** 通过用户名获取手机号信息*/
	public static String SDK_GET_PHONE_BY_NAME_URL = SDK_BASE_HOST + "?method=user.getBindPhoneByUserName";

	/** 手机一键登录*/
	public static String SDK_PHONE_AUTH_URL = SDK_BASE_HOST + "?method=user.phoneAuthLogin";

	/** 绑定第三方账号*/
	public static String SDK_BIND_THIRD_URL = SDK_BASE_HOST + "user/?ac=editOtherInfo";
	/** 获取第三方参数*/
	public static String SDK_OPEN_THIRD_QQ_KEY_URL = SDK_BASE_HOST + "game/?ct=Games&ac=getOtherConfig";
	/** 修改绑定帐号*/
	public static String SDK_CHANGE_BIND_PHONE_URL = SDK_BASE_HOST + "?method=user.editPhone";
	/** 领取礼包*/
	public static String SDK_GET_GIFT_CODE_URL = SDK_BASE_HOST + "act/?ct=gift&ac=getCode";
	/** 通过自己的身份证号码*/
	public static String SDK_ID_CARD_BY_R_URL = SDK_BASE_HOST + "?method=user.getIdCardByR";
	/** 通过商务身份证id*/
	public static String SDK_ID_CARD_GET_GIFT_ID_URL = SDK_BASE_HOST + "act/?ct=gift&ac=getIdCheckGiftId";
	/** 通过商务身份证id*/
	public static String SDK_ID_CARD_GET_GIFT_CODE_URL = SDK_BASE_HOST + "act/?ct=gift&ac=getGiftCode";



}
