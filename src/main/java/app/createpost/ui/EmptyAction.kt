/*
 * A single shared no-argument function that does nothing and returns Unit.
 */
package app.createpost.ui

import kotlin.jvm.internal.Lambda

internal object EmptyAction : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return Unit
    }
}
