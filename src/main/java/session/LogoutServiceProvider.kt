/*
 * Puts off making the logout API until instance is first read, then keeps it.
 */
package session

/** Makes the logout service once, when it is first needed. */
class LogoutServiceProvider(create: () -> LogoutApi) {
    val instance: LogoutApi by lazy(create)
}
