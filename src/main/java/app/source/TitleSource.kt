/*
 * Declared as an operator invoke, so an instance is called like a function: source(state).
 */
package app.source

import app.state.StatusResult
import app.state.StatusState

/** Fetches the page that [state] asks for. */
fun interface TitleSource {
    suspend operator fun invoke(state: StatusState): StatusResult
}
