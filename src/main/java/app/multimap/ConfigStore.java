/*
 * Declares a mutable map from string keys to lists of strings, with calls to add one value under a
 * key, merge another map, test or remove key-value pairs, and view the contents as a Sequence or a
 * StoreSnapshot.
 */
package app.multimap;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.markers.KMutableMap;
import kotlin.sequences.Sequence;

public interface ConfigStore extends Map<String, List<String>>, KMutableMap {
    List<String> put(String key, List<String> value);
    List<String> putSingle(String key, String value);
    void putAllEntries(Map<? extends String, ? extends List<String>> from);
    boolean matchesPair(String key, String value);
    boolean removeAllFrom(String key, Collection<String> values);
    Sequence snapshot();
    StoreSnapshot asSnapshot();
}
