package app.deeplink2

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.Event
import com.valbeto.libraries.actions.data.knit.OnBoardingControllerDeeplinkData
import com.valbeto.libraries.deeplink.domain.ResolveDeepLinkUseCaseData
import com.google.android.gms.internal.measurement.P1_2
import deeplink.resolve.DeeplinkResolver
import kotlinx.coroutines.launch
import org.json.JSONObject
import network.SuccessResult
import app.logging.LevelLogger
import app.base.DeeplinkIntent
import app.base.DeepLinkCreator

class DeepLinkViewModel(
    private val resolveDeepLinkUseCase: DeeplinkResolver,
) : ViewModel() {
    private val resultData = MutableLiveData<Event<DetailCardBinding>>()
    val result: LiveData<Event<DetailCardBinding>> = resultData

    fun resolveDeepLink(
        state: P1_2?,
        uri: Uri?,
        deepLinkJson: JSONObject?,
        shouldNavigate: Boolean,
    ) {
        // Runs in viewModelScope, so resolution is dropped if the ViewModel is cleared before it
        // finishes; the result is posted on the main dispatcher.
        viewModelScope.launch {
            val data =
                ResolveDeepLinkUseCaseData(uri, deepLinkJson, state)
            val result = resolveDeepLinkUseCase.resolve(data)
            val deeplink =
                if (result is SuccessResult<*>) {
                    val data = result.data
                    // Any successful result must carry a DeeplinkIntent; other data types throw
                    // ClassCastException here.
                    data as DeeplinkIntent
                    data
                } else {
                    LevelLogger.d {
                        result.toString()
                    }
                    // Every non-success result falls back to the onboarding deeplink, so observers
                    // always receive a card.
                    DeepLinkCreator.create(OnBoardingControllerDeeplinkData("deeplinkresolvevm"))
                }
            val cardData =
                DetailCardBinding(
                    deeplink,
                    shouldNavigate,
                )
            // Wrapped in Event so an observer handles each resolved link once.
            resultData.value = Event(cardData)
        }
    }
}
