/*
 * Returns, on each call, one value chosen by kind from a fragment: its argument Bundle, the
 * fragment itself, or the host activity's ViewModelStore or default CreationExtras.
 */
package app.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class FragmentProvider(
    val fragment: Fragment,
    val kind: Int
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Kinds 0 to 28 are listed one by one, and any other kind, negative ones included, falls to
     * else and returns the arguments; requireArguments throws IllegalStateException when the
     * arguments are null.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireArguments()
        1 -> fragment
        2 -> fragment
        3 -> fragment.requireArguments()
        4 -> fragment
        // Kinds 5 and 6 read from the host activity, so calling them before the fragment is
        // attached throws through requireActivity.
        5 -> fragment.requireActivity().viewModelStore
        6 -> fragment.requireActivity().defaultViewModelCreationExtras
        7 -> fragment.requireArguments()
        8 -> fragment
        9 -> fragment.requireArguments()
        10 -> fragment
        11 -> fragment
        12 -> fragment
        13 -> fragment
        14 -> fragment.requireArguments()
        15 -> fragment
        16 -> fragment.requireArguments()
        17 -> fragment
        18 -> fragment.requireArguments()
        19 -> fragment
        20 -> fragment.requireArguments()
        21 -> fragment
        22 -> fragment.requireArguments()
        23 -> fragment
        24 -> fragment.requireArguments()
        // This makes the same null check as requireArguments but with its own message naming the
        // fragment.
        25 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        26 -> fragment
        27 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        28 -> fragment
        else -> fragment.requireArguments()
    }
}
