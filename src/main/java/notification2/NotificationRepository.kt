package notification2

import dao.NotificationDao

/**
 * Repository that holds a NotificationDao and declares no operations.
 */
class NotificationRepository(
    val notificationDao: NotificationDao) {

}
