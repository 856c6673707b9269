package app.wallet.feed;

import serializers.DeepLinkBaseUriSerializer;
import serializers.ValueSerializer;

/**
 * The shared instance passes "type" as both appUri and fieldName, with WalletFeedItemSerializer as
 * the default.
 */
public final class TypeQualifier extends DeepLinkBaseUriSerializer {
    public static final TypeQualifier typeQualifier = new TypeQualifier("type", new WalletFeedItemSerializer(), "type");

    public TypeQualifier(String appUri, ValueSerializer defaultSerializer, String fieldName) {
        super(appUri, defaultSerializer, fieldName);
    }
}
