/*
 * Null checks that throw NullPointerException: one returns the value as non-null, and the other
 * only asserts it.
 */
package checks

object Checks {
    @JvmStatic
    fun <T> checkNotNull(reference: T?): T = reference ?: throw NullPointerException()

    /** A module's provided value may not be null; it fails at the providing call. */
    @JvmStatic
    @OptIn(kotlin.contracts.ExperimentalContracts::class)
    fun requireProvided(value: Any?) {
        // The contract lets callers treat value as non-null once this call returns.
        kotlin.contracts.contract { returns() implies (value != null) }
        if (value == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
