/*
 * Builds a LinkedHashMap from pairs, keeping the order in which each key first appeared.
 */
package collections;

import app.util.Pair2;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map from key/value pairs, in their given order. */
public final class MapUtils {
    private MapUtils() {
    }

    public static Map<Object, Object> mapOf(Pair2... pairs) {
        Map<Object, Object> map = new LinkedHashMap<>(pairs.length);
        for (Pair2 pair : pairs) {
            // A repeated key replaces the earlier value but keeps the earlier position.
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
