/*
 * Pairs a refresh state with an item count, -1 meaning none given.
 */
package androidx.paging

data class RefreshEventData(
    val refreshDataState: RefreshDataState,
    val numberOfItems: Int = -1
)
