/*
 * Stand-in for the MSA OAID SDK's IIdentifierListener, which no registry serves: the callback
 * OaidPlugin hands to MdidSdkHelper.InitSdk.
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
