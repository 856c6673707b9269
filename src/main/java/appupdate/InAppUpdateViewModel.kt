/*
 * Holds the update-related use cases and publishes display-time results. Creating it starts two
 * independent coroutines in viewModelScope: one feeds status through InAppUpdateCollector, and one
 * runs the credentials migration. Both are cancelled when the view model is cleared.
 */
package appupdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.Event
import home.data.EncryptedCredentialsPrefMigrationUseCase
import home.data.GetLatestInAppUpdateDisplayTimeUseCase
import home.data.SaveLatestInAppUpdateDisplayTimeUseCase
import kotlinx.coroutines.launch

class InAppUpdateViewModel(
    internal val getLatestInAppUpdateDisplayTimeUseCase: GetLatestInAppUpdateDisplayTimeUseCase,
    internal val saveLatestInAppUpdateDisplayTimeUseCase: SaveLatestInAppUpdateDisplayTimeUseCase,
    internal val encryptedCredentialsPrefMigrationUseCase: EncryptedCredentialsPrefMigrationUseCase
) : ViewModel() {

    /**
     * Filled by InAppUpdateCollector through postValue, which may be called off the main thread;
     * observers read it only through latestDisplayTime.
     */
    internal val status = MutableLiveData<Event<Any?>>()
    val latestDisplayTime: LiveData<Event<Any?>> = status

    init {
        viewModelScope.launch {
            InAppUpdateCollector(this@InAppUpdateViewModel).collectStatus()
        }
        viewModelScope.launch {
            MigrationRunner(this@InAppUpdateViewModel).run()
        }
    }
}
