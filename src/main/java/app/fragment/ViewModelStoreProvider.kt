/*
 * Returns, when invoked, the ViewModelStore of a lazily resolved owner, so the owner is looked up
 * only when the store is first needed rather than at construction.
 */
package app.fragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(
    val lazyOwner: Lazy<ViewModelStoreOwner>,
    val kind: Int
) : Lambda<Any>(0), Function0<Any> {
    /**
     * kind does not change the result, because kinds 0 to 19 and else all read the same store;
     * under Lazy's contract the resolved owner never changes, so repeated calls reach the same
     * owner.
     */
    override fun invoke(): Any = when (kind) {
        0 -> lazyOwner.value.viewModelStore
        1 -> lazyOwner.value.viewModelStore
        2 -> lazyOwner.value.viewModelStore
        3 -> lazyOwner.value.viewModelStore
        4 -> lazyOwner.value.viewModelStore
        5 -> lazyOwner.value.viewModelStore
        6 -> lazyOwner.value.viewModelStore
        7 -> lazyOwner.value.viewModelStore
        8 -> lazyOwner.value.viewModelStore
        9 -> lazyOwner.value.viewModelStore
        10 -> lazyOwner.value.viewModelStore
        11 -> lazyOwner.value.viewModelStore
        12 -> lazyOwner.value.viewModelStore
        13 -> lazyOwner.value.viewModelStore
        14 -> lazyOwner.value.viewModelStore
        15 -> lazyOwner.value.viewModelStore
        16 -> lazyOwner.value.viewModelStore
        17 -> lazyOwner.value.viewModelStore
        18 -> lazyOwner.value.viewModelStore
        19 -> lazyOwner.value.viewModelStore
        else -> lazyOwner.value.viewModelStore
    }
}
