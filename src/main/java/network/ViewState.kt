/*
 * Models a call's outcome as a sealed hierarchy in which SuccessResult and SuccessAndLoadingResult
 * carry data and the loading and failure states carry none. getOrNull and doOnSuccess let callers
 * read or transform that data without matching every case themselves.
 */
package network

/**
 * What a use case or remote call hands to the screens: loading, data (possibly while more is
 * loading), or a failure. A ReferralUiState too: the history screen's state holds either.
 */
sealed class ViewState<out T> : ReferralUiState() {

    /** The data of a success, also of one still loading; null for loading and failures. */
    fun getOrNull(): T? = when (this) {
        is SuccessResult -> data
        is SuccessAndLoadingResult -> data
        else -> null
    }

    /**
     * A success becomes what block makes of its data, as does data still loading (a success from
     * block stays marked as loading); loading and failures pass on as they are.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R> doOnSuccess(block: (T) -> ViewState<R>): ViewState<R> = when (this) {
        is SuccessResult -> block(data)
        is SuccessAndLoadingResult -> block(data).let { if (it is SuccessResult) SuccessAndLoadingResult(it.data) else it }
        else -> this as ViewState<R>
    }

    companion object {
        /**
         * Always builds a plain SuccessResult; a result still marked as loading has to be built as
         * SuccessAndLoadingResult directly.
         */
        fun <T> success(data: T): ViewState<T> = SuccessResult(data)
    }
}

/**
 * A finished load; doOnSuccess hands its data to the block and returns whatever the block
 * produces.
 */
data class SuccessResult<out T>(@JvmField val data: T) : ViewState<T>()

/** Data already at hand (e.g. from the cache) while a fresh load still runs. */
data class SuccessAndLoadingResult<out T>(@JvmField val data: T) : ViewState<T>()
