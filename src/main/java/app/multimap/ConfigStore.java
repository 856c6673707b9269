package app.multimap;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Map holding several values per key; put returns a List, not one value.
 */
public interface ConfigStore extends Map, X9.d {
    List put(Object key, Object value);
    void putAllEntries(Map from);
    boolean matchesPair(String key, String value);
    boolean removeAllFrom(Object key, Collection values);
    ea.h_2 snapshot();
    StoreSnapshot asSnapshot();
}
