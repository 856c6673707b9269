/*
 * Adapts a Kotlin lambda to the Tasks success listener; onSuccess passes each result through
 * unchanged, null included.
 */
package androidx.activity.result

import com.google.android.gms.tasks.OnSuccessListener

/** Hands a task's result to [action]; [kind] is kept from the call sites. */
class a_2(@Suppress("unused") private val kind: Int, private val action: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) = action(result)
}
