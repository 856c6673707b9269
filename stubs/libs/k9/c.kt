package k9

import androidx.activity.result.ActivityResultRegistry

// Stand-in for com.motorro.appupdatewrapper (not served here): the screen the update state machine
// reports to, under the names the app's shrunk build gave it.
interface c {
    /** Where the update flow registers its result contract. */
    fun d(): ActivityResultRegistry

    /** A flexible update is downloaded: ask the user to install it. */
    fun a()

    /** The update failed. */
    fun b(e: C6.b_2)

    /** A non-critical error (e.g. the update check failed); the app goes on. */
    fun c(e: C6.b_2)

    /** An immediate update was turned down: the app may not go on. */
    fun e()

    /** The user turned a flexible update down. */
    fun f()

    /** The download started. */
    fun g()
}
