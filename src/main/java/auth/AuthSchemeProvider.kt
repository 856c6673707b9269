/*
 * A single lookup from a scheme id string to an AuthScheme, which is never null by its signature.
 */
package auth

/** Gives the auth scheme configured for a scheme id. */
interface AuthSchemeProvider {
    fun authSchemeFor(schemeId: String): AuthScheme
}
