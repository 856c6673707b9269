package app.createpost.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.location.LocationItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import network.ErrorResult
import network.ExceptionResult
import network.KycLoading
import network.ReferralUiState
import network.ResultIdle
import network.ResultLoading
import network.SuccessResult

class LocationViewModel(
    private val getLocationsUseCase: GetLocationsUseCase
) : ViewModel() {

    // Fields, as the Java state collector (ResultObserverSuspend) reads them.
    @JvmField val locations = MutableLiveData<List<LocationItem>>()
    // The search box's query, as typed (empty: every location).
    val loading = MutableLiveData("")
    @JvmField val result = MutableLiveData<ReferralUiState>()
    /**
     * Alias of result, so both names observe the same LiveData.
     */
    val locationResult = result

    init {
        retry()
    }

    /** Loads the locations (again, after a failure). */
    fun retry() {
        viewModelScope.launch {
            // postValue allows updates from any thread; collectLatest cancels handling of a state
            // when a newer one arrives.
            getLocationsUseCase.execute(Unit).collectLatest { state ->
                when (state) {
                    KycLoading -> result.postValue(ResultLoading)
                    is SuccessResult<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        locations.postValue(state.data as List<LocationItem>)
                        result.postValue(ResultIdle)
                    }
                    is ExceptionResult -> result.postValue(ErrorResult(state.exception))
                }
            }
        }
    }

    /** The loaded locations whose local or English name holds query, ignoring case; all for a blank query. */
    fun search(query: String?): LiveData<List<LocationItem>> = locations.map { list ->
        val text = query?.trim().orEmpty()
        if (text.isEmpty()) list
        else list.filter { it.localName.contains(text, ignoreCase = true) || it.englishName.contains(text, ignoreCase = true) }
    }
}
