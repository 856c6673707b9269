/*
 * A generic load result; because of out T and Nothing, Loading and Failed serve as a State of any
 * type.
 */
package com.valbeto.features.wallet.ui.payout

/** The payout's breakdown as the screen binds it: loading, the value, or the load's failure. */
sealed class State<out T> {
    object Loading : State<Nothing>()
    data class Failed(val throwable: Throwable) : State<Nothing>()
    data class Success<out T>(val value: T) : State<T>()
}
