package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.motorro.appupdatewrapper.AppUpdateLifecycleStateMachine

// Stand-in for com.motorro.appupdatewrapper (not served here): the states of the update flow under
// the names the app's shrunk build gave them; their callbacks are NextIdContinuation's cases 3 to 11.
// The int each takes is kept from the call sites, as k9.i_2's flags.

/** The screen an update state reports to. */
interface UpdateViewScope {
    fun reset()
    fun showError(error: Throwable)
    fun clearError(error: Throwable)
    fun showInstalled()
    fun showDownloaded()
}

/** A state run by the machine (AppUpdateLifecycleStateMachine.a). */
abstract class UpdateFlowState {
    private var machine: AppUpdateLifecycleStateMachine? = null

    /** Set once the state is left; a callback that comes later is only logged. */
    var busy = false
        private set

    fun enter(machine: AppUpdateLifecycleStateMachine) {
        this.machine = machine
    }

    fun leave() {
        busy = true
    }

    fun stateMachine(): AppUpdateLifecycleStateMachine = machine!!

    fun manager(): AppUpdateManager = stateMachine().updateManager

    fun transitionTo(next: UpdateFlowState) = stateMachine().a(next)

    /** Ends the flow: the machine goes back to idle. */
    fun dismiss() = transitionTo(UpdateStateIdle(0))
}

class UpdateStateIdle(@Suppress("unused") private val flags: Int) : UpdateFlowState()

class UpdateStateChecking(@Suppress("unused") private val flags: Int) : UpdateFlowState()

class UpdateStateAvailability : UpdateFlowState()

class UpdateStateAvailable(val info: AppUpdateInfo) : UpdateFlowState()

/** Downloading, with the update info when the check gave one. */
class UpdateStateDownloading(val info: AppUpdateInfo? = null) : UpdateFlowState()

class UpdateStateInstalling(@Suppress("unused") private val flags: Int) : UpdateFlowState()

class UpdateStateInstalled(@Suppress("unused") private val flags: Int) : UpdateFlowState()

/** The flow failed with [error]; [retry] checks for the update again. */
class UpdateStateError(val error: Throwable, @Suppress("unused") private val flags: Int) : UpdateFlowState() {
    fun retry() = transitionTo(UpdateStateChecking(0))
}
