// Stand-in for com.google.android.gms.tapandpay.TapAndPay (Google Pay push provisioning SDK, not served by any
// registry). Only what external/GPayHelper.kt uses. The constant values are those published for the SDK, so the
// app's arguments mean the same here as there.
package com.google.android.gms.tapandpay;

import android.content.Context;

public final class TapAndPay {
    public static final int CARD_NETWORK_VISA = 4;
    public static final int TOKEN_PROVIDER_VISA = 4;
    public static final int TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION = 3;
    public static final int TOKEN_STATE_ACTIVE = 5;

    public interface DataChangedListener {
        void onDataChanged();
    }

    private TapAndPay() {}

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient(context);
    }
}
