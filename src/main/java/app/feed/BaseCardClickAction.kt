/*
 * Nested sealed classes keep every action known, so a when over them can be exhaustive.
 */
package app.feed

/** What a feed card asks the screen to do. */
sealed class BaseCardClickAction {
    sealed class Login : BaseCardClickAction() {
        data class LogOut(val reporterId: String) : Login()
    }
}
