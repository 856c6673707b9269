package app.createpost.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import network.ReferralUiState

class LocationViewModel(
    private val getLocationsUseCase: GetLocationsUseCase
) : ViewModel() {

    val locations = MutableLiveData<List<LocationItem>>()
    val loading = MutableLiveData<Boolean>()
    val result = MutableLiveData<ReferralUiState>()
    /**
     * Alias of result, so both names observe the same LiveData.
     */
    val locationResult = result

    init {
        viewModelScope.launch {
            // postValue allows updates from any thread; collectLatest cancels handling of a state
            // when a newer one arrives.
            getLocationsUseCase.execute(Unit).collectLatest { state ->
                result.postValue(state)
            }
        }
    }
}
