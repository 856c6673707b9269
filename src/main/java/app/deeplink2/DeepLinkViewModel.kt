/*
 * Turns an incoming deep link URI into a destination and publishes it once to observers. `resolve`
 * launches a coroutine in the view model's scope and hands the URI, metadata and handler to the
 * resolver. Any non-success result is logged and replaced by an encoded onboarding deep link, so
 * observers always receive a destination. The result is wrapped in an `Event` together with
 * whether the link came from outside the app.
 */
package app.deeplink2

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.Event
import com.valbeto.libraries.actions.data.knit.OnBoardingControllerDeeplinkData
import com.valbeto.libraries.deeplink.domain.ResolveDeepLinkUseCaseData
import deeplink.RootDeepLinkHandler
import deeplink.resolve.DeeplinkResolver
import kotlinx.coroutines.launch
import org.json.JSONObject
import network.SuccessResult
import logging.Logger as LevelLogger
import app.deeplink.DeeplinkIntent
import app.encoding.DeeplinkEncoder

class DeepLinkViewModel(
    private val resolveDeepLinkUseCase: DeeplinkResolver,
) : ViewModel() {
    /**
     * Private mutable backing field; observers only see the read-only `resolved` view.
     */
    private val resultData = MutableLiveData<Event<ResolvedDeepLink>>()
    internal val resolved: LiveData<Event<ResolvedDeepLink>> = resultData

    fun resolve(
        deepLinkHandler: RootDeepLinkHandler,
        uri: Uri,
        metadataSource: JSONObject?,
        isFromOutsideApp: Boolean,
    ) {
        viewModelScope.launch {
            val data =
                ResolveDeepLinkUseCaseData(uri, metadataSource, deepLinkHandler)
            val result = resolveDeepLinkUseCase.resolve(data)
            val deeplink =
                if (result is SuccessResult<*>) {
                    val data = result.data
                    // A success whose payload is not a `DeeplinkIntent` throws
                    // `ClassCastException` here, inside the coroutine.
                    data as DeeplinkIntent
                    data
                } else {
                    LevelLogger.d {
                        result.toString()
                    }
                    // Fallback destination used for every failed resolution.
                    DeeplinkEncoder.encode(OnBoardingControllerDeeplinkData("deeplinkresolvevm"))
                }
            val cardData =
                ResolvedDeepLink(
                    deeplink,
                    isFromOutsideApp,
                )
            // Set directly rather than posted, because `viewModelScope` runs on the main
            // dispatcher.
            resultData.value = Event(cardData)
        }
    }
}
