package network

/**
 * What a use case or remote call hands to the screens: loading, data (possibly while more is
 * loading), or a failure.
 */
sealed class ViewState<out T> {

    /** The data of a success, also of one still loading; null for loading and failures. */
    fun getOrNull(): T? = when (this) {
        is SuccessResult -> data
        is SuccessAndLoadingResult -> data
        else -> null
    }
}

data class SuccessResult<out T>(@JvmField val data: T) : ViewState<T>()

/** Data already at hand (e.g. from the cache) while a fresh load still runs. */
data class SuccessAndLoadingResult<out T>(@JvmField val data: T) : ViewState<T>()
