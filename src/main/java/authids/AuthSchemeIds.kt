/*
 * Formats a scheme id for messages by wrapping it in AuthSchemeId(id=...).
 */
package authids

object AuthSchemeIds {
    /** The id as it is shown in messages. */
    @JvmStatic
    fun describe(schemeId: String): String = "AuthSchemeId(id=$schemeId)"
}
