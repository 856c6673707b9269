package dao

// The push store's DAO under the name notification2's repository gives it.
typealias NotificationDao = app.notification.storage.NotificationDao
