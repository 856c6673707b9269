/*
 * Adapts each value before passing it to a downstream collector, and the variant number picks the
 * branch; ReadLoginPreferenceUseCase plugs it in with variant 0.
 */
package app.login.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import network.DataNotFoundException
import network.ExceptionResult
import network.SuccessResult
import network.ViewState

// Variant 0 turns preferences into a logged-in flag; any other variant wraps the value in a view state.
class PreferenceFlowMapper(
    private val downstream: FlowCollector<Any?>,
    private val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> {
                // Variant 0 expects a Preferences value; any other type fails the cast with
                // ClassCastException.
                val preferences = value as Preferences
                // An absent janber id and an empty one both yield false.
                downstream.emit(
                    preferences[LoginPreferenceStorage.REPORTER_JANBER_ID].isNullOrEmpty().not(),
                )
            }
            else -> {
                // emit(null) sends ExceptionResult(DataNotFoundException()), while emit("x") sends
                // SuccessResult("x").
                val viewState: ViewState<Any> =
                    if (value != null) SuccessResult(value) else ExceptionResult(DataNotFoundException())
                downstream.emit(viewState)
            }
        }
    }
}
