/*
 * Dispatches on the type fixed at construction. Type 0 saves a display time, and type 1 consumes a
 * display-time Event and starts the state machine chosen by Config.type. Any other type treats the
 * argument as a Boolean that hides or shows the permission snackbar. Branch 1 hands a type-0
 * instance to its storage, so the branches reach each other through new instances.
 */
package appupdate

import X.r0_2
import Y.V0_2
import analytics.ErrorLogger
import android.view.View
import androidx.lifecycle.viewModelScope
import app.base.Event
import app.feed2.BlockAction
import callback.ValueAction
import com.galvodor.reporter.R
import com.galvodor.reporter.ui.MainActivity
import com.google.android.material.snackbar.Snackbar
import com.motorro.appupdatewrapper.AppUpdateLifecycleStateMachine
import kotlinx.coroutines.launch
import res.ResourceProvider
import storage.DisplayTimeStorage
import java.util.concurrent.TimeUnit

/**
 * Covers the cast to Event<Long>; an argument of the wrong type for the branch throws
 * ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class UpdateCallback(private val activity: MainActivity, private val type: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // Accepts any Number and widens it to Long; the save runs in the view model's
                // scope, not the caller's.
                val intervalMillis = (p1 as Number).toLong()
                with(activity.viewModel) {
                    viewModelScope.launch {
                        SaveDisplayTimeRunner(
                            this@with, intervalMillis
                        ).run()
                    }
                }
            }
            // Acts only when consume() returns non-null.
            1 -> {
                (p1 as Event<Long>).consume()?.let { intervalMillis ->
                    with(activity) {
                        val showSnackbar = SnackbarShower(this)
                        val onRetry = BlockAction(this, 9)
                        // Any call DisplayTimeStorage makes on this callback goes to branch 0 and
                        // is saved through SaveDisplayTimeRunner.
                        val saveDisplayTime = UpdateCallback(this, 0)
                        val config = inAppUpdater.config as Config
                        // Stays null for "none" and for unknown types, where the error is only
                        // logged and nothing is thrown.
                        var machine: AppUpdateLifecycleStateMachine? = null
                        when (config.type) {
                            "flexible" -> {
                                val listener = FlexibleUpdateListener(this, onRetry, showSnackbar, inAppUpdater)
                                // Built from the configured days and the storage seeded with the
                                // consumed value; the same instance is passed into the update
                                // manager call chain and to the state machine.
                                val flowBreaker = k9.n_2(
                                    config.intervalInDays,
                                    TimeUnit.DAYS,
                                    DisplayTimeStorage(intervalMillis, saveDisplayTime)
                                )
                                val appUpdateManager = V0_2.i(applicationContext)
                                (appUpdateManager as o7.f_2).a()
                                    .d(K6.i_2.a, androidx.activity.result.a_2(5, ValueAction(flowBreaker, 22)))
                                machine = AppUpdateLifecycleStateMachine(lifecycle, appUpdateManager, listener, flowBreaker)
                                bb.a_2.a.x("AUW:startImmediateUpdate")
                                r0_2.m()
                                machine.a(k9.i_2(0))
                            }
                            "immediate" -> {
                                val listener = ImmediateUpdateListener(this)
                                val appUpdateManager = V0_2.i(applicationContext)
                                machine = AppUpdateLifecycleStateMachine(lifecycle, appUpdateManager, listener, k9.a_2.v)
                                bb.a_2.a.x("AUW:startImmediateUpdate")
                                r0_2.m()
                                machine.a(k9.l_2(0))
                            }
                            "none" -> {}
                            else -> ErrorLogger.logError(
                                "generic_exception",
                                "Incorrect IAU type " + config.type,
                                IllegalArgumentException("Incorrect IAU type " + config.type)
                            )
                        }
                        // Runs on every path, so a "none" or unknown type clears any machine
                        // stored earlier.
                        inAppUpdater.machine = machine
                    }
                }
            }
            else -> {
                (p1 as Boolean).let { cancelled ->
                    with(activity) {
                        // True removes the permission snackbar; clearing the field lets the next
                        // false create a new one.
                        if (cancelled) {
                            snackbarEvent?.dismiss()
                            snackbarEvent = null
                        } else {
                            // False creates a new permission snackbar when there is none or the
                            // stored one is no longer shown or queued, and leaves a visible one
                            // alone so none stack up.
                            when (snackbarEvent) {
                                null -> {
                                    snackbarEvent = Snackbar.make(
                                        findViewById<View>(R.id.container),
                                        ResourceProvider.from(this).getString(R.string.msgSnackbarPermission),
                                        Snackbar.LENGTH_INDEFINITE
                                    ).also { it.show() }
                                }
                                else -> {
                                    val isShowing = snackbarEvent!!.isShownOrQueued

                                    if (!isShowing) {
                                        snackbarEvent = Snackbar.make(
                                            findViewById<View>(R.id.container),
                                            ResourceProvider.from(this).getString(R.string.msgSnackbarPermission),
                                            Snackbar.LENGTH_INDEFINITE
                                        ).also { it.show() }
                                    }
                                }
                            }

                        }

                        // The regular snackbar from SnackbarShower appears only when no permission
                        // snackbar is active, as after a cancel; a snackbar just passed to show()
                        // already counts as queued, so after false it stays hidden.
                        val isShowing = when (snackbarEvent) {
                            null -> false
                            else -> snackbarEvent!!.isShownOrQueued
                        }

                        if (!isShowing) {
                            snackbar?.show()
                        }
                    }
                }
            }
        }
    }

}
