/*
 * Runs one of three location-fragment callbacks, chosen by caseIndex. Case 0 submits loaded
 * locations to the adapter. Case 1 wraps a failure in a NetworkException that carries the generic
 * error text. Any other index logs the state, converts it with toNetworkState using a fresh case-1
 * instance, and passes the result to locationHandler.
 */
package app.createpost.ui

import app.location.LocationItem
import com.valbeto.features.post.ui.LocationFragment
import java.util.Objects
import kotlin.jvm.internal.Lambda
import network.NetworkException
import network.ReferralUiState
import timber.log.Timber

// caseIndex selects which of the fragment's callbacks this instance performs
internal class LocationFragmentCallback(
    private val fragment: LocationFragment,
    private val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val locations = p1 as List<LocationItem>
                fragment.adapter.submitList(locations)
            }
            1 -> {
                val exception = p1 as Throwable
                return NetworkException(
                    fragment.getString(R.string.unknown_error_message),
                    exception,
                )
            }
            else -> {
                // Objects.toString logs "null" for a null state. The !! below then throws, unless
                // locationHandler is null, because the safe call skips its whole argument.
                val state = p1 as ReferralUiState?
                Timber.v(Objects.toString(state))

                fragment.locationHandler?.updateState(
                    state!!.toNetworkState(
                        LocationFragmentCallback(fragment, 1),
                    ),
                )
            }
        }
        return Unit
    }
}
