/*
 * Stand-in for the MSA OAID SDK's IdSupplier, which no registry serves: the members OaidPlugin
 * reads from the device's identifiers.
 */
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
