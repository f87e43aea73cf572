/*
 * Plain holder pairing a package name with its label; the no-argument constructor leaves both
 * null, and toString prints them as "AppInfo [pkgname=..., pkglabel=...]".
 */
package com.zs.sdk.framework.util;

public class AppInfo {
	private String pkgname;
	private String pkglabel;

	public AppInfo(String pkgname,String pkglabel){
		this.pkgname=pkgname;
		this.pkglabel=pkglabel;
	}
	public AppInfo(){};


	public String getPkgname() {
		return pkgname;
	}


	public void setPkgname(String pkgname) {
		this.pkgname = pkgname;
	}


	public String getPkglabel() {
		return pkglabel;
	}


	public void setPkglabel(String pkglabel) {
		this.pkglabel = pkglabel;
	}

	@Override
	public String toString() {
		return "AppInfo [pkgname=" + pkgname + ", pkglabel=" + pkglabel + "]";
	}



	
}
