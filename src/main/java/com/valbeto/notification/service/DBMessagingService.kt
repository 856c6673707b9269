/*
 * Handles Firebase Cloud Messaging callbacks. A message is handled only when its data map has a
 * jsonData entry. That string is decoded into NotificationResponse, mapped to NotificationInfo,
 * marked as a push and passed to showNotification, which adds fixed display settings and hands
 * everything to NotificationHelper. A new token creates the channel first, then updates the token
 * on a coroutine.
 */
package com.valbeto.notification.service

import com.valbeto.notification.model.NotificationData
import com.valbeto.notification.model.NotificationInfo
import com.valbeto.notification.model.NotificationResponse
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.notification.ServiceDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import mapper.NotificationMapper
import app.notification.NotificationHelper
import app.notification.NotificationPreferences
import timber.log.Timber

class DBMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            Timber.tag("NOTIFICATION").d(remoteMessage.data.toString())
            // Messages without jsonData are logged and otherwise ignored.
            if (remoteMessage.data.containsKey("jsonData")) {
                val jsonData = remoteMessage.data.getValue("jsonData")

                Timber.tag("NOTIFICATION").d("On Msg Received JSON: $jsonData")

                // ignoreUnknownKeys lets the payload carry fields the model does not declare, but
                // a missing link key or malformed JSON throws into the catch below.
                val notificationResponse: NotificationResponse =
                    Json { ignoreUnknownKeys = true }
                        .decodeFromString(
                            NotificationResponse.serializer(),
                            jsonData,
                        )
                val notificationInfo = NotificationMapper.toNotificationInfo(notificationResponse)
                notificationInfo.source = "PUSH"

                showNotification(notificationInfo)
            }
        } catch (e: Exception) {
        }
    }

    override fun onNewToken(token: String) {
        Timber.tag("NOTIFICATION").d(" Token received")
        NotificationHelper.getInstance(this).createChannel("Newsline", "Newsline")
        // The token update runs on an IO coroutine, after the channel has been created on the
        // calling thread.
        CoroutineScope(Dispatchers.IO).launch {
            NotificationHelper.getInstance(this@DBMessagingService).updateToken(token)
        }
    }

    fun showNotification(notificationInfo: NotificationInfo) {
        Timber.tag("NOTIFICATION").d(notificationInfo.toString())
        val helper = NotificationHelper.getInstance(this)
        // Preferences are initialised before the helper is asked to display anything.
        NotificationPreferences.init(this)
        val notificationData = NotificationData()
        notificationData.isEnabled = true
        notificationData.isSilent = false
        notificationData.isOngoing = false
        notificationData.maxValue = 100
        notificationData.step = 25
        notificationData.initialValue = 0

        helper.showNotification(
            notificationInfo,
            this,
            notificationData,
            ServiceDispatcher(notificationInfo, 22),
        )
    }
}
