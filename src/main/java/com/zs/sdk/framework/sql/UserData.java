/*
 * Mutable holder for one zs_user row, built by DbHelper from a cursor; the constructor takes uid
 * before token.
 */
package com.zs.sdk.framework.sql;

public class UserData {
    public static final String GUEST_TYPE = "3",ACCOUNT_TYPE="1",MOBILE_TYPE = "2",TAP_TYPE="5";
    public String token,uid,type,username,password;
    public UserData(String uid, String token, String type, String username, String password) {
        this.uid = uid;
        this.token = token;
        this.type = type;
        this.username = username;
        this.password = password;
    }
}
