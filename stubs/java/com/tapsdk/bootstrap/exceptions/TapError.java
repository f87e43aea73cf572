/*
 * Stand-in for the TapTap SDK (a sign-in service no registry serves): the members this app calls,
 * plain. It signs nobody in and reaches no TapTap server.
 */
package com.tapsdk.bootstrap.exceptions;

public class TapError extends Exception {
    public TapError(String message) {
        super(message);
    }
}
