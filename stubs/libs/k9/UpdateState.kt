/*
 * Asks Play for update info when the flow breaker allows, after registering a result launcher
 * whose non-OK result calls declined; a failed fetch reports b_2(0) to view.c, a downloaded
 * flexible update calls view.a, and an allowed available update starts Play's flow, flexible ones
 * relaying install status to the view.
 */
package k9

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.motorro.appupdatewrapper.AppUpdateLifecycleStateMachine

// Stand-in for com.motorro.appupdatewrapper (not served here): a state of the update flow; [i_2] starts
// a flexible update, [l_2] an immediate one. Both ask Play for the update info first.
abstract class UpdateState(private val type: Int) {
    private var launcher: ActivityResultLauncher<IntentSenderRequest>? = null

    fun enter(machine: AppUpdateLifecycleStateMachine) {
        if (!machine.flowBreaker.a()) return
        launcher = machine.view.d().register("AppUpdateWrapper", ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode != Activity.RESULT_OK) declined(machine)
        }
        machine.updateManager.appUpdateInfo
            .addOnSuccessListener { info -> onInfo(machine, info) }
            .addOnFailureListener { machine.view.c(C6.b_2(0)) }
    }

    fun leave() {
        launcher?.unregister()
    }

    private fun onInfo(machine: AppUpdateLifecycleStateMachine, info: AppUpdateInfo) {
        val available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE ||
            info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        if (type == AppUpdateType.FLEXIBLE && info.installStatus() == InstallStatus.DOWNLOADED) {
            machine.view.a()
            return
        }
        if (!available || !info.isUpdateTypeAllowed(type)) return
        if (type == AppUpdateType.FLEXIBLE) machine.listen(progressListener(machine))
        machine.flowBreaker.b()
        machine.updateManager.startUpdateFlowForResult(info, launcher!!, AppUpdateOptions.defaultOptions(type))
    }

    private fun progressListener(machine: AppUpdateLifecycleStateMachine) = InstallStateUpdatedListener { state ->
        when (state.installStatus()) {
            InstallStatus.DOWNLOADING -> machine.view.g()
            InstallStatus.DOWNLOADED -> machine.view.a()
            InstallStatus.FAILED -> machine.view.b(C6.b_2(state.installErrorCode()))
            InstallStatus.CANCELED -> machine.view.f()
        }
    }

    protected abstract fun declined(machine: AppUpdateLifecycleStateMachine)
}

/** Starts a flexible update; [flags] is kept from the call sites. */
class i_2(@Suppress("unused") private val flags: Int) : UpdateState(AppUpdateType.FLEXIBLE) {
    override fun declined(machine: AppUpdateLifecycleStateMachine) = machine.view.f()
}

/** Starts an immediate update; [flags] is kept from the call sites. */
class l_2(@Suppress("unused") private val flags: Int) : UpdateState(AppUpdateType.IMMEDIATE) {
    override fun declined(machine: AppUpdateLifecycleStateMachine) = machine.view.e()
}
