// Stand-in for com.google.android.gms.tapandpay.issuer.PushTokenizeRequest (Google Pay push provisioning SDK, not
// served by any registry): the card TapAndPayClient.pushTokenize adds to the stand-in wallet.
package com.google.android.gms.tapandpay.issuer;

public final class PushTokenizeRequest {
    private final byte[] opaquePaymentCard;
    private final int network;
    private final int tokenServiceProvider;
    private final String displayName;
    private final String lastDigits;
    private final UserAddress userAddress;

    private PushTokenizeRequest(Builder b) {
        opaquePaymentCard = b.opaquePaymentCard;
        network = b.network;
        tokenServiceProvider = b.tokenServiceProvider;
        displayName = b.displayName;
        lastDigits = b.lastDigits;
        userAddress = b.userAddress;
    }

    public int getNetwork() { return network; }
    public int getTokenServiceProvider() { return tokenServiceProvider; }
    public String getDisplayName() { return displayName; }
    public String getLastDigits() { return lastDigits; }

    public static final class Builder {
        private byte[] opaquePaymentCard;
        private int network;
        private int tokenServiceProvider;
        private String displayName;
        private String lastDigits;
        private UserAddress userAddress;

        public Builder setOpaquePaymentCard(byte[] opc) { this.opaquePaymentCard = opc; return this; }
        public Builder setNetwork(int network) { this.network = network; return this; }
        public Builder setTokenServiceProvider(int tsp) { this.tokenServiceProvider = tsp; return this; }
        public Builder setDisplayName(String displayName) { this.displayName = displayName; return this; }
        public Builder setLastDigits(String lastDigits) { this.lastDigits = lastDigits; return this; }
        public Builder setUserAddress(UserAddress address) { this.userAddress = address; return this; }
        public PushTokenizeRequest build() { return new PushTokenizeRequest(this); }
    }
}
