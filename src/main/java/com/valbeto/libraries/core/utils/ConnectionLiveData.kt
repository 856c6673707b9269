/*
 * Reports device connectivity as LiveData. When it gains active observers, it posts the current
 * connected state and registers a default-network callback. When it has none, it unregisters that
 * callback.
 */
package com.valbeto.libraries.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import localization.ConnectivityCallback

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class ConnectionLiveData(context: Context) : MutableLiveData<Boolean>() {
    /**
     * Assigned in onActive, so onInactive depends on onActive having run first.
     */
    lateinit var connectivityManagerCallback: ConnectivityCallback
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun onActive() {
        super.onActive()
        // Posts false when there is no active network.
        postValue(connectivityManager.activeNetworkInfo?.isConnected ?: false)
        // A new callback is created on each activation, and the field keeps the most recent one
        // for onInactive to unregister.
        connectivityManagerCallback = ConnectivityCallback(this, 0)
        connectivityManager.registerDefaultNetworkCallback(connectivityManagerCallback)
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
    }
}
