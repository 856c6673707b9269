/*
 * Feeds network availability into a LiveData: once registered with ConnectivityManager, it posts
 * true when a network becomes available and false when one is lost.
 */
package localization

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.MutableLiveData

/**
 * Network callback that reports the default network to a live boolean; mode 0 is the connection
 * state: true when a network is available, false when it is lost.
 */
class ConnectivityCallback(private val target: MutableLiveData<Boolean>, private val mode: Int) :
    ConnectivityManager.NetworkCallback() {

    // Callbacks arrive on a binder thread, so values are posted rather than set.
    override fun onAvailable(network: Network) {
        // Any mode other than 0 ignores both events and leaves the LiveData unchanged.
        if (mode == 0) target.postValue(true)
    }

    override fun onLost(network: Network) {
        if (mode == 0) target.postValue(false)
    }
}
