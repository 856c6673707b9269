/*
 * One shared mutable list, empty until providers are added to it.
 */
package featureflags

/** The app's registered feature-flag providers. */
object FeatureFlags {
    val providers: MutableList<Any> = mutableListOf()
}
