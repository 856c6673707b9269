/*
 * Refresh outcome plus item count, where -1 means no count was given.
 */
package androidx.paging

data class UpdateFetchedDataResponse(
        val isRefreshSuccessfully: Boolean,
        val numberOfItems: Int = -1
)
