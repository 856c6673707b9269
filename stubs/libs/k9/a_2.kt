/*
 * Abstract gate; shared instance v always allows, recording nothing.
 */
package k9

// Stand-in for com.motorro.appupdatewrapper (not served here): the flow breaker, which decides
// whether the update may be offered now. [v] always lets it through (immediate updates).
abstract class a_2 {
    /** Whether the update may be offered now. */
    abstract fun a(): Boolean

    /** The update was offered now. */
    abstract fun b()

    companion object {
        @JvmField
        val v: a_2 = object : a_2() {
            override fun a() = true
            override fun b() {}
        }
    }
}
