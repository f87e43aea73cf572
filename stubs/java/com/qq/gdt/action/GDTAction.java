/*
 * Stand-in for the GDT action SDK's GDTAction (user-action reporting for ads), which no registry
 * serves: the members GdtPlugin calls. It sends nothing anywhere; it writes each call it gets to the
 * plain record list `calls`, oldest first.
 */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GDTAction {
    /** Every call, as "name arg1 arg2 ...", oldest first. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private GDTAction() {
    }

    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        calls.add("init " + userActionSetId + " " + appSecretKey + " " + channel);
    }

    public static void logAction(String actionType) {
        logAction(actionType, null);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        calls.add("logAction " + actionType + (actionParam == null ? "" : " " + actionParam));
    }

    public static void setUserUniqueId(String userUniqueId) {
        calls.add("setUserUniqueId " + userUniqueId);
    }
}
