package app.ui.navigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.Event
import app.base.SessionTracker
import app.deeplink.DeeplinkIntent

/**
 * ViewModel holding [appInfo] and the navigation events it emits.
 */
class AppInfoViewModel(val appInfo: SessionTracker) : ViewModel() {
    /**
     * Each navigation is wrapped in an [Event] so it is handled once despite LiveData replays.
     */
    val mutableNavigationEvents = MutableLiveData<Event<DeeplinkIntent>>()
    /**
     * This is the same mutable instance, so observers can also write to it.
     */
    val navigationEvents = mutableNavigationEvents
}
