/*
 * Stand-in for the TapTap SDK (a sign-in service no registry serves): the members this app calls,
 * plain. It signs nobody in and reaches no TapTap server.
 */
package com.tapsdk.antiaddiction;

/** Anti-addiction settings, as built by ZS.init. */
public class Config {
    public final String clientId;
    public final boolean showSwitchAccount;
    public final boolean useAgeRange;

    private Config(Builder b) {
        clientId = b.clientId;
        showSwitchAccount = b.showSwitchAccount;
        useAgeRange = b.useAgeRange;
    }

    public static class Builder {
        private String clientId;
        private boolean showSwitchAccount;
        private boolean useAgeRange;

        public Builder withClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder showSwitchAccount(boolean show) {
            this.showSwitchAccount = show;
            return this;
        }

        public Builder useAgeRange(boolean use) {
            this.useAgeRange = use;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
