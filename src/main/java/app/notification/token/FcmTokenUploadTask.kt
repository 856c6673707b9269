package app.notification.token

import android.app.Application
import android.content.Context
import app.notification.NotificationPreferences
import app.prefs.DeviceInfoProvider
import app.usecase.SuspendUseCase
import com.valbeto.notification.model.FCMTokenInfo
import datasource.NotificationLocalDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

class FcmTokenUploadTask(
  private val appContext: Context,
  private val notificationLocalDataSource: NotificationLocalDataSource,
  defaultCoroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, Unit>(defaultCoroutineDispatcher) {
  override suspend fun doExecute(input: Unit) {
    fetchToken()
  }

  /**
   * Saves only when a current token exists, it has not been sent yet, and a refreshed token
   * exists; any missing piece returns without writing.
   */
  suspend fun fetchToken() {
    // Nothing is stored without a current token
    val token = notificationLocalDataSource.getCurrentToken() ?: return
    // Takes just the flag's present value from the flow and stops collecting.
    val isTokenNotSent = notificationLocalDataSource.isCurrentTokenNotSent.first()
    if (!isTokenNotSent) {
      return
    }

    val refreshedToken = notificationLocalDataSource.getRefreshedToken() ?: return
    // Refreshed token goes first and current token second in the stored info.
    val fcmTokenInfo = FCMTokenInfo(refreshedToken, token, DeviceInfoProvider(appContext.applicationContext as Application).reporterId.orEmpty())
    NotificationPreferences.getInstance(appContext).saveTokenInfo(fcmTokenInfo)
  }

}
