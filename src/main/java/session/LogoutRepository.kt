package session

/**
 * The server side of logout (see app.data.RemoteCallContinuation, kind 3); the service is made
 * on first use.
 */
class LogoutRepository(val logoutServiceProvider: LogoutServiceProvider)
