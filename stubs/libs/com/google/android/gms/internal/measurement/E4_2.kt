// Stands in for the measurement library's session-start feature check; the
// analytics client reads it when a new session begins.
package com.google.android.gms.internal.measurement

object E4_2 {
    @JvmStatic
    fun a(): Boolean = true
}
