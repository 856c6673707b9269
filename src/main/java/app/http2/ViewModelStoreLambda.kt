/*
 * Calls a supplier and casts its result according to the case. Case 0 expects a List and turns
 * SSLPeerUnverifiedException into an empty list. Every other case, including any out-of-range
 * value, casts the result to ViewModelStoreOwner.
 */
package app.http2

import androidx.lifecycle.ViewModelStoreOwner
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda

// Returns the value supplied by [ssl]; [case] selects the body.
class ViewModelStoreLambda(
    @JvmField val ssl: () -> Any?,
    @JvmField val case: Int,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * The supplier runs on every invoke, and nothing is cached, so any side effects it has repeat.
     */
    override fun invoke(): Any? {
        return when (case) {
            0 -> {
                // An unverified peer yields an empty list.
                try {
                    ssl() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    // Other exceptions from the supplier, and a result that is not a List, still
                    // propagate to the caller.
                    emptyList<Any?>()
                }
            }
            // Cases 1 to 20 and else share the same body, so the value passed does not change the
            // result.
            1 -> ssl() as ViewModelStoreOwner
            2 -> ssl() as ViewModelStoreOwner
            3 -> ssl() as ViewModelStoreOwner
            4 -> ssl() as ViewModelStoreOwner
            5 -> ssl() as ViewModelStoreOwner
            6 -> ssl() as ViewModelStoreOwner
            7 -> ssl() as ViewModelStoreOwner
            8 -> ssl() as ViewModelStoreOwner
            9 -> ssl() as ViewModelStoreOwner
            10 -> ssl() as ViewModelStoreOwner
            11 -> ssl() as ViewModelStoreOwner
            12 -> ssl() as ViewModelStoreOwner
            13 -> ssl() as ViewModelStoreOwner
            14 -> ssl() as ViewModelStoreOwner
            15 -> ssl() as ViewModelStoreOwner
            16 -> ssl() as ViewModelStoreOwner
            17 -> ssl() as ViewModelStoreOwner
            18 -> ssl() as ViewModelStoreOwner
            19 -> ssl() as ViewModelStoreOwner
            20 -> ssl() as ViewModelStoreOwner
            else -> ssl() as ViewModelStoreOwner
        }
    }
}
