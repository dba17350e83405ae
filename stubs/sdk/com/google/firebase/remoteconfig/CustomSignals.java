// Stand-in for com.google.firebase.remoteconfig.CustomSignals (firebase-config, not served by any registry): the
// key/value signals SplashActivity passes to FirebaseRemoteConfig.setCustomSignals.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class CustomSignals {
    private final Map<String, String> signals;

    private CustomSignals(Map<String, String> signals) {
        this.signals = signals;
    }

    public static class Builder {
        private final Map<String, String> signals = new HashMap<>();

        public Builder put(String key, String value) {
            signals.put(key, value);
            return this;
        }

        public CustomSignals build() {
            return new CustomSignals(new HashMap<>(signals));
        }
    }
}
