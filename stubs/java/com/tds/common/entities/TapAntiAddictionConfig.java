/*
 * Stand-in for the TapTap SDK (a sign-in service no registry serves): the members this app calls,
 * plain. It signs nobody in and reaches no TapTap server.
 */
package com.tds.common.entities;

public class TapAntiAddictionConfig {
    public final boolean enable;
    public final boolean separate;

    public TapAntiAddictionConfig(boolean enable, boolean separate) {
        this.enable = enable;
        this.separate = separate;
    }
}
