/*
 * Closed set of refresh states, where only Loading and Error carry data.
 */
package androidx.paging

sealed class RefreshDataState {

    object NoUpdate : RefreshDataState()

    object Pending : RefreshDataState()

    object Loaded : RefreshDataState()

    data class Loading(val isAutoRefresh: Boolean) : RefreshDataState()

    data class Error(val throwable: Throwable?) : RefreshDataState()
}
