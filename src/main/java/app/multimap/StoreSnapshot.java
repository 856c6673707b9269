/*
 * A read-only map from strings to string lists that can also be viewed as a Sequence.
 */
package app.multimap;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public interface StoreSnapshot extends Map<String, List<String>>, KMappedMarker {
    Sequence snapshot();
}
