/*
 * Provides one shared field-selecting serializer that passes "type" as both its first and
 * field-name arguments and a WalletFeedItemSerializer as the default.
 */
package app.wallet.feed;

import serializers.FieldSelectorSerializer;
import serializers.SerializerSelector;

public final class TypeQualifier extends FieldSelectorSerializer {
    public static final TypeQualifier typeQualifier = new TypeQualifier("type", new WalletFeedItemSerializer(), "type");

    public TypeQualifier(String appUri, SerializerSelector defaultSerializer, String fieldName) {
        super(appUri, defaultSerializer, fieldName);
    }
}
