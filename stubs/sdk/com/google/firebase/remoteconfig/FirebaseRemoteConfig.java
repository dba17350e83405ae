// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served by any registry).
// Only the members MainActivity.kt and SplashActivity.kt call. Values live in memory and are empty unless set with
// setDefaultsAsync (by a test or at start-up); fetchAndActivate completes successfully without new values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;
    private CustomSignals customSignals;

    private FirebaseRemoteConfig() {}

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setCustomSignals(CustomSignals customSignals) {
        this.customSignals = customSignals;
        return Tasks.forResult(null);
    }

    /** Replaces the values the app reads (each value's String.valueOf); an empty map clears them. */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> e : defaults.entrySet()) values.put(e.getKey(), String.valueOf(e.getValue()));
        return Tasks.forResult(null);
    }

    /** No server: completes successfully, and false says no new values were activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** The value of key, or "" when there is none. */
    public synchronized String getString(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> e : values.entrySet()) all.put(e.getKey(), new Value(e.getValue()));
        return all;
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;

        Value(String value) { this.value = value; }

        @Override public boolean asBoolean() {
            String v = value.trim().toLowerCase(java.util.Locale.ROOT);
            if (v.equals("true") || v.equals("1")) return true;
            if (v.equals("false") || v.equals("0") || v.isEmpty()) return false;
            throw new IllegalArgumentException("[" + value + "] is not a boolean");
        }

        @Override public double asDouble() {
            return value.trim().isEmpty() ? 0.0 : Double.parseDouble(value.trim());
        }
    }
}
