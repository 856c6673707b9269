/*
 * Exposes TrackingPreferenceStorage through a companion property, reachable without creating a
 * holder.
 */
package tracking.storage

import com.valbeto.libraries.tracking.datasource.TrackingPreferenceStorage

class TrackingStorageHolder {

    companion object {
        val trackingPreferenceStorage = TrackingPreferenceStorage
    }
}
