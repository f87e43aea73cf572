package com.zs.sdk.framework.model;

/**
 * 支付参数
 * <p>
 * String cpBill 游戏订单号
 * String productId / productName / productDesc 商品ID、名称、描述
 * String serverId / serverName 区服ID、名称
 * String roleId / roleName 角色ID、名字
 * int roleLevel 角色等级
 * float price 金额（元）
 * String extension 透传参数
 * String orderID SDK 订单号，下单成功后写入
 * String payType 支付方式
 * int is_zs_pay / partner_out 下单前从服务器取得的支付状态
 * double game_discount 游戏折扣，(0,1) 之间才有效
 */
public class ZsPayParam {

	private String mCpBill;
	private String mProductId;
	private String mProductName;
	private String mProductDesc;
	private String mServerId;
	private String mServerName;
	private String mRoleId;
	private String mRoleName;
	private int mRoleLevel;
	private float mPrice;
	private String mExtension;
	private String mOrderId;
	private String mPayType;
	private int mIsZsPay;
	private int mPartnerOut;
	private double mGameDiscount;

	public String getCpBill() {
		return mCpBill;
	}

	public void setCpBill(String cpBill) {
		this.mCpBill = cpBill;
	}

	public String getProductId() {
		return mProductId;
	}

	public void setProductId(String productId) {
		this.mProductId = productId;
	}

	public String getProductName() {
		return mProductName;
	}

	public void setProductName(String productName) {
		this.mProductName = productName;
	}

	public String getProductDesc() {
		return mProductDesc;
	}

	public void setProductDesc(String productDesc) {
		this.mProductDesc = productDesc;
	}

	public String getServerId() {
		return mServerId;
	}

	public void setServerId(String serverId) {
		this.mServerId = serverId;
	}

	public String getServerName() {
		return mServerName;
	}

	public void setServerName(String serverName) {
		this.mServerName = serverName;
	}

	public String getRoleId() {
		return mRoleId;
	}

	public void setRoleId(String roleId) {
		this.mRoleId = roleId;
	}

	public String getRoleName() {
		return mRoleName;
	}

	public void setRoleName(String roleName) {
		this.mRoleName = roleName;
	}

	public void setRoleLevel(int roleLevel) {
		this.mRoleLevel = roleLevel;
	}

	public float getPrice() {
		return mPrice;
	}

	public void setPrice(float price) {
		this.mPrice = price;
	}

	public String getExtension() {
		return mExtension;
	}

	public void setExtension(String extension) {
		this.mExtension = extension;
	}

	public String getOrderID() {
		return mOrderId;
	}

	public void setOrderID(String orderId) {
		this.mOrderId = orderId;
	}

	/**
	 * Read by the statistics plugins; no caller sets it yet, so it stays null.
	 */
	public String getPayType() {
		return mPayType;
	}

	public int getIs_zs_pay() {
		return mIsZsPay;
	}

	public void setIs_zs_pay(int isZsPay) {
		this.mIsZsPay = isZsPay;
	}

	public int getPartner_out() {
		return mPartnerOut;
	}

	public void setPartner_out(int partnerOut) {
		this.mPartnerOut = partnerOut;
	}

	/**
	 * Defaults to 0, which the pay dialog reads as no discount.
	 */
	public double getGame_discount() {
		return mGameDiscount;
	}

	public void setGame_discount(double gameDiscount) {
		this.mGameDiscount = gameDiscount;
	}
}
