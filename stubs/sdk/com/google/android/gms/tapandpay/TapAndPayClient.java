// Stand-in for com.google.android.gms.tapandpay.TapAndPayClient (Google Pay push provisioning SDK, not served by any
// registry). Only the members external/GPayHelper.kt calls, plus setTokenState for tests.
//
// It keeps one in-memory wallet on the device, shared by every client of the process (a new Application, as in each
// Robolectric test, starts an empty one). There is no active wallet until createWallet; until then every Task fails
// with ApiException(TAP_AND_PAY_NO_ACTIVE_WALLET) and pushTokenize/tokenize end with that code as their result code.
// getStableHardwareId is derived from ANDROID_ID and the build fingerprint, so it does not change on a device.
//
// Activity results (createWallet, pushTokenize, tokenize) are delivered to the calling Activity after the call returns
// (posted to the main looper): on a device through activity.createPendingResult(requestCode, data, ..).send(resultCode),
// the framework's own route to onActivityResult, so no extra Activity or manifest entry is needed. Robolectric 4.18.1
// has no activity manager behind createPendingResult (it returns null), so there the stand-in calls the Activity's
// onActivityResult(requestCode, resultCode, data) itself, as the framework would. The data carries the token's id in
// "extra_issuer_token_id". Data-changed listeners are called on the main looper after each change of the wallet.
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.IsTokenizedRequest;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TapAndPayClient {
    private static final String TAG = "TapAndPay";
    private static final String EXTRA_ISSUER_TOKEN_ID = "extra_issuer_token_id";

    private static final class Token {
        String issuerTokenId, displayName, lastDigits;
        int tokenServiceProvider, network, state;
    }

    private static final class Wallet {
        final Context app;
        String activeWalletId;
        final Map<String, Token> tokens = new LinkedHashMap<>();
        final List<TapAndPay.DataChangedListener> listeners = new ArrayList<>();

        Wallet(Context app) { this.app = app; }
    }

    private static Wallet wallet;

    private final Context context;

    TapAndPayClient(Context context) {
        this.context = context.getApplicationContext();
    }

    private Wallet wallet() {
        synchronized (TapAndPayClient.class) {
            if (wallet == null || wallet.app != context) wallet = new Wallet(context);
            return wallet;
        }
    }

    public void registerDataChangedListener(TapAndPay.DataChangedListener listener) {
        wallet().listeners.add(listener);
    }

    public Task<String> getActiveWalletId() {
        String id = wallet().activeWalletId;
        return id == null ? failure(TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET) : Tasks.forResult(id);
    }

    public Task<String> getStableHardwareId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Tasks.forResult(hex(UUID.nameUUIDFromBytes((androidId + "/" + Build.FINGERPRINT).getBytes())));
    }

    public void createWallet(Activity activity, int requestCode) {
        Wallet w = wallet();
        if (w.activeWalletId == null) {
            w.activeWalletId = hex(UUID.randomUUID());
            dataChanged(w);
        }
        deliver(activity, requestCode, Activity.RESULT_OK, new Intent());
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        Wallet w = wallet();
        if (w.activeWalletId == null) {
            deliver(activity, requestCode, TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET, new Intent());
            return;
        }
        Token t = put(w, request.getTokenServiceProvider(), hex(UUID.randomUUID()), TapAndPay.TOKEN_STATE_ACTIVE);
        t.network = request.getNetwork();
        t.displayName = request.getDisplayName();
        t.lastDigits = request.getLastDigits();
        dataChanged(w);
        deliver(activity, requestCode, Activity.RESULT_OK, new Intent().putExtra(EXTRA_ISSUER_TOKEN_ID, t.issuerTokenId));
    }

    /** Resumes (identity-verifies) the wallet's token issuerTokenId, or adds a new token when there is none. */
    public void tokenize(Activity activity, String issuerTokenId, int tokenServiceProvider, String displayName,
                         int network, int requestCode) {
        Wallet w = wallet();
        if (w.activeWalletId == null) {
            deliver(activity, requestCode, TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET, new Intent());
            return;
        }
        String id = issuerTokenId != null ? issuerTokenId : hex(UUID.randomUUID());
        Token t = put(w, tokenServiceProvider, id, TapAndPay.TOKEN_STATE_ACTIVE);
        t.network = network;
        t.displayName = displayName;
        dataChanged(w);
        deliver(activity, requestCode, Activity.RESULT_OK, new Intent().putExtra(EXTRA_ISSUER_TOKEN_ID, id));
    }

    /** True when the wallet holds a token for the card whose last digits are the request's identifier. */
    public Task<Boolean> isTokenized(IsTokenizedRequest request) {
        Wallet w = wallet();
        if (w.activeWalletId == null) return failure(TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET);
        for (Token t : w.tokens.values()) {
            if (request.getIdentifier() != null && request.getIdentifier().equals(t.lastDigits)
                    && t.network == request.getNetwork() && t.tokenServiceProvider == request.getTokenServiceProvider()) {
                return Tasks.forResult(true);
            }
        }
        return Tasks.forResult(false);
    }

    public Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        Wallet w = wallet();
        if (w.activeWalletId == null) return failure(TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET);
        Token t = w.tokens.get(tokenServiceProvider + "/" + issuerTokenId);
        return t == null ? failure(TapAndPayStatusCodes.TAP_AND_PAY_TOKEN_NOT_FOUND) : Tasks.forResult(new TokenStatus(t.state));
    }

    /** For tests: puts the token in the given state (adding it when absent), as the wallet's own side would. */
    public void setTokenState(int tokenServiceProvider, String issuerTokenId, int tokenState) {
        Wallet w = wallet();
        put(w, tokenServiceProvider, issuerTokenId, tokenState);
        dataChanged(w);
    }

    private static Token put(Wallet w, int tokenServiceProvider, String issuerTokenId, int state) {
        String key = tokenServiceProvider + "/" + issuerTokenId;
        Token t = w.tokens.get(key);
        if (t == null) {
            t = new Token();
            t.tokenServiceProvider = tokenServiceProvider;
            t.issuerTokenId = issuerTokenId;
            w.tokens.put(key, t);
        }
        t.state = state;
        return t;
    }

    private static void dataChanged(Wallet w) {
        Handler main = new Handler(Looper.getMainLooper());
        for (TapAndPay.DataChangedListener l : new ArrayList<>(w.listeners)) main.post(l::onDataChanged);
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                PendingIntent result = activity.createPendingResult(requestCode, data,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                if (result != null) {
                    result.send(resultCode);
                } else {
                    Method onActivityResult = Activity.class.getDeclaredMethod(
                            "onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, resultCode, data);
                }
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause()); // the app's handler failed
            } catch (Exception e) {
                Log.w(TAG, "activity result " + requestCode + " not delivered", e);
            }
        });
    }

    private static <T> Task<T> failure(int statusCode) {
        return Tasks.forException(new ApiException(new Status(statusCode)));
    }

    private static String hex(UUID uuid) {
        return uuid.toString().replace("-", "");
    }
}
