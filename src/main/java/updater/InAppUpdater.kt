/*
 * Holds the update settings and the state machine, which starts null.
 */
package updater

import com.motorro.appupdatewrapper.AppUpdateLifecycleStateMachine

/** The main screen's in-app update: its settings ([config], an appupdate.Config) and the running flow. */
class InAppUpdater(val config: Any) {
    var machine: AppUpdateLifecycleStateMachine? = null
}
