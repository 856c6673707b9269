/*
 * Lets a plugin hand the client a list of interceptors to install.
 */
package authschemes

/** A client plugin that contributes interceptors. */
interface ServicePlugin {
    fun interceptors(): List<Any?>
}
