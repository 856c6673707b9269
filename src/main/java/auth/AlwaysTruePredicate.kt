/*
 * Predicate that accepts every string tag, ignoring its value.
 */
package auth

object AlwaysTruePredicate : (String) -> Boolean {

    override fun invoke(
        @Suppress("UNUSED_PARAMETER") tag: String,
    ) = true
}
