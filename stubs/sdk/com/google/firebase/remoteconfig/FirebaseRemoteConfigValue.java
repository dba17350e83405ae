// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (firebase-config, not served by any
// registry): one value of FirebaseRemoteConfig.getAll(), read by GeneralHelper.updateWalletSplashVariables.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    boolean asBoolean();

    double asDouble();
}
