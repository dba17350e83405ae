// Stand-in for com.google.android.gms.tapandpay.TapAndPayStatusCodes (Google Pay push provisioning SDK, not served by
// any registry): the status codes the stand-in wallet fails its Tasks with (values as published for the SDK).
package com.google.android.gms.tapandpay;

public final class TapAndPayStatusCodes {
    public static final int TAP_AND_PAY_NO_ACTIVE_WALLET = 15002;
    public static final int TAP_AND_PAY_TOKEN_NOT_FOUND = 15003;

    private TapAndPayStatusCodes() {}
}
