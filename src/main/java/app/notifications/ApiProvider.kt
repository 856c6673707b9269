/*
 * Supplies notification objects through one provider type whose id picks the result: id 0 wraps
 * the injected provider's service in a NotificationRepository, while any other id treats the
 * provider's value as Retrofit and creates INotificationService from it.
 */
package app.notifications

import api.INotificationService
import api.NotificationRepository
import di.NotificationsModule
import retrofit2.Retrofit

class ApiProvider(
    private val notificationsModule: NotificationsModule,
    serviceCreatorProvider: v9.c<*>,
    private val id: Int,
) : v9.c<Any> {
    private val serviceCreatorProvider: I9.a_2<*> = serviceCreatorProvider

    override fun get(): Any =
        when (id) {
            0 -> {
                val notificationApi = serviceCreatorProvider.get() as INotificationService
                NotificationRepository(notificationApi)
            }

            else -> {
                val retrofit = serviceCreatorProvider.get() as Retrofit
                val service: INotificationService = retrofit.create(INotificationService::class.java)
                service
            }
        }
}
