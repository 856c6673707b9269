/*
 * Identity transform that returns each string unchanged, passed to joinToString in
 * ResultStateCollector.
 */
package app.profile

class SelectorFunction : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence = it
}
