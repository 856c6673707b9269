package com.motorro.appupdatewrapper

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener

// Stand-in for com.motorro.appupdatewrapper (not served here): runs Play's in-app update flow for a
// screen's lifecycle, reporting to [view]; [a] sets the state to run, [userConfirmedUpdate] installs
// a downloaded flexible update. Everything is released when the screen is destroyed.
class AppUpdateLifecycleStateMachine(
    lifecycle: Lifecycle,
    val updateManager: AppUpdateManager,
    val view: k9.c,
    val flowBreaker: k9.a_2,
) {
    private var state: k9.UpdateState? = null
    private var flowState: app.update.UpdateFlowState? = null

    /** The update manager, under the name the app's shrunk build gave it. */
    val w: AppUpdateManager get() = updateManager

    /** Where Play's update screen reports back, registered once for the screen. */
    val A_3: ActivityResultLauncher<IntentSenderRequest> by lazy {
        view.d().register("AppUpdateWrapper.flow", ActivityResultContracts.StartIntentSenderForResult()) {}
    }
    private var listener: InstallStateUpdatedListener? = null

    init {
        // Only destruction is watched here; the library's machine also passes start, resume, pause
        // and stop on to its current state, which no state here ever gets.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = clear()
        })
    }

    fun a(newState: k9.UpdateState) {
        clear()
        state = newState
        newState.enter(this)
    }

    fun a(newState: app.update.UpdateFlowState) {
        clear()
        flowState = newState
        newState.enter(this)
    }

    fun userConfirmedUpdate() {
        updateManager.completeUpdate()
    }

    internal fun listen(installListener: InstallStateUpdatedListener) {
        listener = installListener
        updateManager.registerListener(installListener)
    }

    private fun clear() {
        state?.leave()
        flowState?.leave()
        flowState = null
        listener?.let { updateManager.unregisterListener(it) }
        state = null
        listener = null
    }
}
