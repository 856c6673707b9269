/*
 * Holds no state; the int constructor calls the private one, ignoring its value.
 */
package com.valbeto.libraries.deeplink.branchsdk;

public final class BranchSdkManager$Companion {
    private BranchSdkManager$Companion() {
    }

    public BranchSdkManager$Companion(int i) {
        this();
    }
}
