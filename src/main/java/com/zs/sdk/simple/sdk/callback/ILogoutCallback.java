/*
 * Listener told whether a logout succeeded or failed; neither method takes arguments.
 */
package com.zs.sdk.simple.sdk.callback;

public interface ILogoutCallback {

    void logoutSuccess();//注销成功

    void logoutFail();//注销失败
}
