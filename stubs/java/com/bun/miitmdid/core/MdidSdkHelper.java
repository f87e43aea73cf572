/*
 * Stand-in for the MSA OAID SDK's MdidSdkHelper, which no registry serves: InitSdk, as OaidPlugin
 * calls it. The device here has no OAID service, so it answers "unsupported" with no OAID; only
 * test code may give the device an OAID (deviceOaid). Each call goes to the record list `calls`.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MdidSdkHelper {
    /** Every call, oldest first. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /** The device's OAID; null: the device does not support OAID. Only test code sets it. */
    public static String deviceOaid;

    private MdidSdkHelper() {
    }

    /** Answers the listener at once, as the SDK does on a device that has the answer ready; 0: called. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        calls.add("InitSdk");
        final String oaid = deviceOaid;
        listener.OnSupport(oaid != null, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return oaid != null;
            }

            @Override
            public String getOAID() {
                return oaid == null ? "" : oaid;
            }
        });
        return 0;
    }
}
