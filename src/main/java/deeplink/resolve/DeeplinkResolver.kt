/*
 * Runs the root handler's resolution on the injected dispatcher and wraps the outcome as a view
 * state.
 */
package deeplink.resolve

import app.deeplink.DeeplinkIntent
import com.valbeto.libraries.deeplink.domain.ResolveDeepLinkUseCaseData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import network.ExceptionResult
import network.SuccessResult
import network.ViewState

/** Resolves a link off the main thread; a link no handler knows is a failure, for the caller's fallback. */
class DeeplinkResolver(private val ioDispatcher: CoroutineDispatcher) {
    internal suspend fun resolve(data: ResolveDeepLinkUseCaseData): ViewState<DeeplinkIntent> = withContext(ioDispatcher) {
        val link = data.rootDeepLinkHandler.resolve(data.uri, data.data)
        // Only a null link becomes an ExceptionResult, carrying the URI in its message. An
        // exception thrown by the handler is not caught here and reaches the caller.
        if (link != null) SuccessResult(link) else ExceptionResult(IllegalArgumentException("no screen for ${data.uri}"))
    }
}
