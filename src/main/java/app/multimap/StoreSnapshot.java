package app.multimap;

import java.util.Map;

/**
 * Map that can also produce a snapshot of its contents.
 */
public interface StoreSnapshot extends Map, X9.a_2 {
    ea.h_2 snapshot();
}
