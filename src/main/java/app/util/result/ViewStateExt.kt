package app.util.result

import network.ViewState

/** The data of a successful result, or null for loading and failures. */
fun <T> ViewState<T>.getOrNull(): T? = getOrNull()
