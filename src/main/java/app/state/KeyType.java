package app.state;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class KeyType {

    /**
     * Holds every KeyType singleton; currently only UrlKey. Built on first use: UrlKey.INSTANCE
     * read first initialises this class while that INSTANCE is still null.
     */
    public static final kotlin.Lazy<List> KEYS = kotlin.LazyKt.lazy(() -> CollectionsKt.listOf(UrlKey.INSTANCE));

    public abstract String getKey();
}
