/*
 * Holds a fixed table from deep-link type names to base URI prefixes, reached through the static
 * map or the shared INSTANCE.
 */
package com.valbeto.libraries.deeplink.core.resolver.parser;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class DeepLinkBaseUriTypes$Companion {
    public static final DeepLinkBaseUriTypes$Companion INSTANCE = new DeepLinkBaseUriTypes$Companion();

    /**
     * Looking up "wallet" gives its base URI, while any unknown key gives null; entries iterate in
     * the order written.
     */
    public static final Map<String, String> baseUrisByType = MapsKt.mapOf(new Pair("web-full", "bhaskar://web/full/"), new Pair("web-partial", "bhaskar://web/partial/"), new Pair("web-customtab", "bhaskar://web/customtab/"), new Pair("wallet", "bhaskar://wallet/"), new Pair("create-post", "bhaskar://post/create/"), new Pair("feed", "bhaskar://feed/"), new Pair("wallet-transaction", "bhaskar://wallet/transaction/"), new Pair("kyc", "bhaskar://profile/kyc/"));

    private DeepLinkBaseUriTypes$Companion() {
    }

}
