/*
 * Checks whether onboarding is completed for the current screen. Only on true does it post a
 * navigation event carrying the encoded onboarding deeplink, with that screen as its source. A
 * null or false result posts nothing.
 */
package app.profile

import com.valbeto.libraries.actions.data.knit.OnBoardingControllerDeeplinkData
import app.base.Event
import debug.DebugFlags
import encoding.DeeplinkEncoder
import logging.Logger2
import onboarding.AppStatusChecker

class OnboardingStatusChecker(
    private val viewModel: ProfileViewModel,
) {
    suspend fun check() {
        if (DebugFlags.loggers.isNotEmpty()) {
            Thread.currentThread().name
            Logger2.log(2)
        }
        val isCompleted = AppStatusChecker(
            context = viewModel.logoutUtil.app.applicationContext,
            hostGroupId = viewModel.screenInfo.current,
        ).check()
        // Null means the status is unknown, and the debug log then stays silent.
        if (isCompleted != null) {
            if (DebugFlags.loggers.isNotEmpty()) {
                Thread.currentThread().name
                Logger2.log(2)
            }
            if (isCompleted) {
                viewModel.navigationEvents.value = DeeplinkEncoder.encode(
                    OnBoardingControllerDeeplinkData(
                        source = viewModel.screenInfo.current.orEmpty(),
                    ),
                ).let { destination ->
                    Event(destination)
                }
            }
        }
    }
}
