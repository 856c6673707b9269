/*
 * Holds a reader and runs it again on every V call.
 */
package com.google.android.gms.internal.measurement

/** A value read when needed (at sign-out: the current push token, before it is deleted). */
class P1_2(private val read: () -> Any?) {
    fun V(): Any? = read()
}
