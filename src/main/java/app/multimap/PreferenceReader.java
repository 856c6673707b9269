/*
 * Declares read access to named string-list entries: emptiness checks, name sets, lookups by name
 * and a callback taking a name and its list.
 */
package app.multimap;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function2;

public interface PreferenceReader {
    boolean isEmpty();
    boolean hasValues();
    Set names();
    Object get(String name);
    List getList(String name);
    boolean contains(String name);
    void read(Function2<? super String, ? super List<String>, kotlin.Unit> action);
    Set keySet();
}
