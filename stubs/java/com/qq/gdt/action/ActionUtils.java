/*
 * Stand-in for the GDT action SDK's ActionUtils (shortcuts for common game actions), which no
 * registry serves: the members GdtPlugin calls. Each call goes to GDTAction's record list.
 */
package com.qq.gdt.action;

public final class ActionUtils {
    private ActionUtils() {
    }

    public static void onRegister(String method, boolean isSuccess) {
        GDTAction.calls.add("onRegister " + method + " " + isSuccess);
    }

    public static void onCreateRole(String roleName) {
        GDTAction.calls.add("onCreateRole " + roleName);
    }

    public static void onUpdateLevel(int level) {
        GDTAction.calls.add("onUpdateLevel " + level);
    }
}
