/*
 * Returns either the fragment's arguments or the fragment itself, chosen by index i.
 */
package app.feed

import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(val fragment: Fragment, val i: Int) : () -> Any {
    override fun invoke(): Any {
        // Indices 1, 3, 5, 7 and 9 call requireArguments(), which throws IllegalStateException
        // when the fragment has no arguments. Every other index, listed or not, returns the
        // fragment.
        return when (i) {
            9 ->({
                this.fragment.requireArguments()
            }())
            7 ->({
                this.fragment.requireArguments()
            }())
            5 ->({
                this.fragment.requireArguments()
            }())
            3 ->({
                this.fragment.requireArguments()
            }())
            1 ->({
                this.fragment.requireArguments()
            }())
            2 ->(this.fragment)
            4 ->(this.fragment)
            8 ->(this.fragment)
            6 ->(this.fragment)
            else -> (this.fragment)
        }
    }
}
