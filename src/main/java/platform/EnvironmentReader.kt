/*
 * Reads an environment variable by name, null when it is unset.
 */
package platform

interface EnvironmentReader {
    fun getenv(name: String): String?
}
