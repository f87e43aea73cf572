/*
 * Stand-in for the MSA OAID SDK's JLibrary, which no registry serves: the entry OaidPlugin calls
 * before asking for the OAID. It only writes the call to MdidSdkHelper's record list.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    private JLibrary() {
    }

    public static void InitEntry(Context context) {
        MdidSdkHelper.calls.add("InitEntry");
    }
}
