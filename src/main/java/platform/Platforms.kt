/*
 * SYSTEM reads variables from the running process through System.getenv.
 */
package platform

object Platforms {
    @JvmField
    val SYSTEM: EnvironmentReader = object : EnvironmentReader {
        override fun getenv(name: String): String? = System.getenv(name)
    }
}
