// Stand-in for com.google.android.gms.tapandpay.issuer.TokenStatus (Google Pay push provisioning SDK, not served by
// any registry): the state of one token in the stand-in wallet, as TapAndPayClient.getTokenStatus answers it.
package com.google.android.gms.tapandpay.issuer;

public final class TokenStatus {
    private final int tokenState;

    public TokenStatus(int tokenState) {
        this.tokenState = tokenState;
    }

    public int getTokenState() { return tokenState; }
}
