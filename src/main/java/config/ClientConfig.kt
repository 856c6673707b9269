/*
 * Gives the auth options to use for each operation name, with a fallback list.
 */
package config

/** A client's configuration; only its auth options are read. */
interface ClientConfig {
    val authOptions: AuthOptions

    /** Auth options by operation name, with [defaults] for operations not listed. */
    class AuthOptions(val defaults: List<Any?>, val byOperation: Map<String, List<Any?>>)
}
