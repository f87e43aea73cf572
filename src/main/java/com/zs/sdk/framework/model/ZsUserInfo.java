/*
 * Holds the logged-in user's data as plain fields whose getters and setters check nothing, so
 * nulls and any int are stored as given. An int field that is never set reads 0, which under the
 * codes above means phone not bound and real name not verified.
 */
package com.zs.sdk.framework.model;

/**
 * 登录用户信息，登录成功后由 ZsSDK.setUserInfo 保存
 * <p>
 * String userId 用户ID
 * String userName 用户名
 * String token / sdkToken 登录凭证
 * String phone 绑定的手机号
 * int bindPhone 是否绑定手机 0：未绑定 1：已绑定
 * int userType 用户类型
 * int idCheck 实名认证状态 0：未认证 1：已认证 2：需弹出实名认证
 * String idNo / trueName 实名认证的身份证号和姓名
 */
public class ZsUserInfo {

	/**
	 * Sent as user_id by the pay requests in PayPresenter, so it must be set for a logged-in user.
	 */
	private String mUserId;
	private String mUserName;
	private String mSpecialUser;
	private int mUserStatus;
	private String mNickName;
	private String mChannelId;
	private String mGameId;
	private String mPhone;
	/**
	 * Two separate credentials; setting one does not change the other.
	 */
	private String mToken;
	private String mSdkToken;
	/**
	 * Read through getBindPhone; values other than 0 and 1 are stored unchanged.
	 */
	private int mBindPhone;
	private int mUserType;
	private int mIdCheck;
	/**
	 * Stored apart from mIdCheck; nothing here keeps the two in step.
	 */
	private String mIdNo;
	private String mTrueName;
	private String mQq;
	private String mWeixin;
	private String mEMail;

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	public void setSpecialUser(String specialUser) {
		this.mSpecialUser = specialUser;
	}

	public void setUserStatus(int userStatus) {
		this.mUserStatus = userStatus;
	}

	public void setNickName(String nickName) {
		this.mNickName = nickName;
	}

	public void setChannelId(String channelId) {
		this.mChannelId = channelId;
	}

	public void setGameId(String gameId) {
		this.mGameId = gameId;
	}

	public String getPhone() {
		return mPhone;
	}

	public void setPhone(String phone) {
		this.mPhone = phone;
	}

	public String getToken() {
		return mToken;
	}

	public void setToken(String token) {
		this.mToken = token;
	}

	public String getSdkToken() {
		return mSdkToken;
	}

	public void setSdkToken(String sdkToken) {
		this.mSdkToken = sdkToken;
	}

	public int getBindPhone() {
		return mBindPhone;
	}

	public void setBindPhone(int bindPhone) {
		this.mBindPhone = bindPhone;
	}

	public void setUserType(int userType) {
		this.mUserType = userType;
	}

	public int getIdCheck() {
		return mIdCheck;
	}

	public void setIdCheck(int idCheck) {
		this.mIdCheck = idCheck;
	}

	public String getIdNo() {
		return mIdNo;
	}

	public void setIdNo(String idNo) {
		this.mIdNo = idNo;
	}

	public String getTrueName() {
		return mTrueName;
	}

	public void setTrueName(String trueName) {
		this.mTrueName = trueName;
	}

	public void setQq(String qq) {
		this.mQq = qq;
	}

	public void setWeixin(String weixin) {
		this.mWeixin = weixin;
	}

	public void seteMail(String eMail) {
		this.mEMail = eMail;
	}
}
