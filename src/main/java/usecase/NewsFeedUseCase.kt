/*
 * Pages the stored news feed for one screen. Room rows are mapped to feed items and paged through
 * a LiveData list exposed as a flow, while a boundary callback fetches further pages when the
 * stored rows run out. A refresh runs in the caller's scope, replaces the stored rows with the
 * newest page and publishes its own state.
 */
package usecase

import androidx.lifecycle.asFlow
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.feed2.FeedBoundaryCallback
import app.feed2.FeedDataCollector
import app.feed2.FeedRepository
import app.feed2.NewsFeedItemMapper
import com.valbeto.features.feed.model.FeedItem
import com.valbeto.libraries.core.network.NetworkStateData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import network.ErrorResult
import network.ResultIdle
import network.ResultLoading

/**
 * The feed as the screen pages it. pagedList reads the rows kept in Room (so the last feed shows
 * offline); networkState is the state of the page loads at the list's end, refreshState that of a
 * refresh (ResultLoading while running).
 */
class Listing(
    val pagedList: Flow<PagedList<FeedItem>>,
    val networkState: Flow<NetworkStateData?>,
    val refreshState: Flow<NetworkStateData?>,
    val refresh: () -> Unit,
    val retry: () -> Unit,
)

class NewsFeedUseCase(
    private val feedRepository: FeedRepository,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) {
    operator fun invoke(scope: CoroutineScope): Listing {
        val local = feedRepository.feedLocalDataSource
        // The callback shares the caller's scope and the io dispatcher; its status flow feeds
        // networkState and its request helper serves retry.
        val boundaryCallback =
            FeedBoundaryCallback(feedRepository, local, FeedDataCollector(), scope, ioCoroutineDispatcher)
        // With placeholders off, the list holds only loaded rows, so its size grows page by page.
        val config = PagedList.Config.Builder()
            .setPageSize(feedRepository.newsFeedConfig.pageSize)
            .setEnablePlaceholders(false)
            .build()
        // Rows are decoded off the main thread (NewsFeedItemMapper refuses it).
        val pagedList = LivePagedListBuilder(local.newsFeedInfoDao.getNewsFeed().map(NewsFeedItemMapper(local)), config)
            .setBoundaryCallback(boundaryCallback)
            .setFetchExecutor(ioCoroutineDispatcher.asExecutor())
            .build()
        // Null until the first refresh, so the screen shows no refresh state before one is asked
        // for.
        val refreshState = MutableStateFlow<NetworkStateData?>(null)
        return Listing(
            pagedList = pagedList.asFlow(),
            networkState = boundaryCallback.statusFlow.map { NetworkStateData(it) },
            refreshState = refreshState,
            refresh = { scope.launch { refresh(refreshState) } },
            retry = { boundaryCallback.requestHelper.retryAllFailed() },
        )
    }

    /**
     * Replaces the stored rows by the newest page; pages after it load again as the list is
     * scrolled. A failed fetch keeps the stored rows.
     */
    private suspend fun refresh(state: MutableStateFlow<NetworkStateData?>) {
        // Loading is published before the fetch starts, so progress shows even when the fetch
        // fails at once.
        state.value = NetworkStateData(ResultLoading)
        state.value = try {
            val page = feedRepository.fetchFeedApi().data
            val local = feedRepository.feedLocalDataSource
            // The delete runs only after a fetch succeeded, and it shares the runner's transaction
            // with caching the new page.
            val rows = local.transactionRunner.runInTransaction {
                local.newsFeedInfoDao.deleteAll()
                feedRepository.cacheFeedItems(page)
            }
            // The count of cached rows travels with the idle state, e.g. a page that caches 20
            // rows gives ResultIdle with 20.
            NetworkStateData(ResultIdle, rows.size)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            NetworkStateData(ErrorResult(e))
        }
    }
}
