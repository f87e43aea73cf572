/*
 * Mutable holder for a game role's details: server id and name, role id, name and level, plus
 * creation and level-up times. Plain getters and setters with no validation; unset strings stay
 * null and the level defaults to 0. EventController reads the server and role fields into report
 * parameters. The two time fields are not sent by those reports but appear in toString.
 */
package com.zs.sdk.framework.model;

/**
 * 上报角色信息的参数
 * <p>
 * String roleCreateTime 角色创建时间
 * String roleLevelTime 角色升级时间
 * String serverId 当前登录的服务器ID
 * String serverName 当前登录的服务器名称
 * String roleId 角色ID
 * String roleName 角色名字
 * int roleLevel 角色等级
 */
public class ZsRoleParam {

	private String mRoleCreateTime;
	private String mRoleLevelTime;
	private String mServerId;
	private String mServerName;
	private String mRoleId;
	private String mRoleName;
	/**
	 * Sent as role_lev after the event reports convert it to text.
	 */
	private int mRoleLevel;

	public String getRoleCreateTime() {
		return mRoleCreateTime;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.mRoleCreateTime = roleCreateTime;
	}

	public String getRoleLevelTime() {
		return mRoleLevelTime;
	}

	public void setRoleLevelTime(String roleLevelTime) {
		this.mRoleLevelTime = roleLevelTime;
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

	public int getRoleLevel() {
		return mRoleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.mRoleLevel = roleLevel;
	}

	@Override
	public String toString() {
		// Builds a multi-line listing in which each field is preceded by a line giving its label
		// and type, starting with the level. The times are printed as createTime and levelUpTime.
		return "ZsRoleParam{" + "," +
				"\n角色等级, int类型:\n" + "  roleLevel=" + mRoleLevel + "," +
				"\n服务器ID，字符串类型:\n" + "  serverId='" + mServerId + "\'," +
				"\n服务器名称，字符串类型:\n" + "  serverName='" + mServerName + "\'," +
				"\n角色ID，字符串类型:\n" + "  roleId='" + mRoleId + "\'," +
				"\n角色名字，字符串类型:\n" + "  roleName='" + mRoleName + "\'," +
				"\n角色创建时间，字符串类型:\n" + "  createTime='" + mRoleCreateTime + "\'," +
				"\n角色升级时间，字符串类型:\n" + "  levelUpTime='" + mRoleLevelTime + "\'" +
				'}';
	}


}
