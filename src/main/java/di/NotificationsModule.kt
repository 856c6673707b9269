package di

/** The push calls' module: ApiProvider's bindings take nothing from it but its place in the graph. */
class NotificationsModule
