// Stand-in for com.google.android.gms.tapandpay.issuer.IsTokenizedRequest (Google Pay push provisioning SDK, not
// served by any registry): which card TapAndPayClient.isTokenized asks about (identifier = the card's last digits).
package com.google.android.gms.tapandpay.issuer;

public final class IsTokenizedRequest {
    private final String identifier;
    private final int network;
    private final int tokenServiceProvider;

    private IsTokenizedRequest(Builder b) {
        identifier = b.identifier;
        network = b.network;
        tokenServiceProvider = b.tokenServiceProvider;
    }

    public String getIdentifier() { return identifier; }
    public int getNetwork() { return network; }
    public int getTokenServiceProvider() { return tokenServiceProvider; }

    public static final class Builder {
        private String identifier;
        private int network;
        private int tokenServiceProvider;

        public Builder setIdentifier(String identifier) { this.identifier = identifier; return this; }
        public Builder setNetwork(int network) { this.network = network; return this; }
        public Builder setTokenServiceProvider(int tsp) { this.tokenServiceProvider = tsp; return this; }
        public IsTokenizedRequest build() { return new IsTokenizedRequest(this); }
    }
}
