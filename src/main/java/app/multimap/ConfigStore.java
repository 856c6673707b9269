package app.multimap;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.markers.KMutableMap;
import kotlin.sequences.Sequence;

/**
 * Map holding several values per key; put returns a List, not one value.
 */
public interface ConfigStore extends Map, KMutableMap {
    List put(Object key, Object value);
    void putAllEntries(Map from);
    boolean matchesPair(String key, String value);
    boolean removeAllFrom(Object key, Collection values);
    Sequence snapshot();
    StoreSnapshot asSnapshot();
}
