package app.state;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class KeyType {

    /**
     * Holds every KeyType singleton; currently only UrlKey.
     */
    public static final List KEYS = CollectionsKt.listOf(UrlKey.INSTANCE);

    public abstract String getKey();
}
