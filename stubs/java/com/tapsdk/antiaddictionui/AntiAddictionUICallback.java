/*
 * Stand-in for the TapTap SDK (a sign-in service no registry serves): the members this app calls,
 * plain. It signs nobody in and reaches no TapTap server.
 */
package com.tapsdk.antiaddictionui;

import java.util.Map;

/** Receives the anti-addiction result codes (500 login allowed, 1001 switch account, 1200 request failed, 9002 real-name check stopped). */
public interface AntiAddictionUICallback {
    void onCallback(int code, Map<String, Object> extras);
}
