package com.huawei.hms.ads.installreferrer.api;

/**
 * Stand-in for the Huawei install-referrer SDK's listener, which is not served. Branch's referrer
 * code names it; a JVM (unlike a phone's runtime) needs the type to load that code even though the
 * Huawei store is never asked (its client class is absent, so Branch skips it).
 */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
