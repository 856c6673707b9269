package session

import android.app.Application

/** The profile's way to the app for leaving the session: the application it runs in. */
class LogoutUtil(val app: Application)
