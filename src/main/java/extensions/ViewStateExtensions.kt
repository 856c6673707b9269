package extensions

import network.ViewState

/** The data of a success, or null; the loaders' import name for [ViewState.getOrNull]. */
fun <T> ViewState<T>.getOrNull(): T? = getOrNull()
