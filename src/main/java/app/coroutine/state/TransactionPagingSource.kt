/*
 * Loads transaction history from the remote wallet API for the Paging library, with Int page keys
 * starting at 1. The user ID is read from the local repository on the first load and kept on the
 * instance for later loads. Each load asks for one page for that user, transaction type and wallet
 * type. I/O and HTTP failures come back as LoadResult.Error instead of being thrown.
 */
package app.coroutine.state

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.wallet.feed.WalletApiHolder
import com.valbeto.features.wallet.data.remote.TransactionHistoryDTO
import retrofit2.HttpException
import java.io.IOException
import wallet.LatestPayoutTimeRepository

internal class TransactionPagingSource(
    private val transactionType: String,
    private val walletType: String?,
    private val remoteDataSource: WalletApiHolder,
    private val localDataSource: LatestPayoutTimeRepository
) : PagingSource<Int, TransactionHistoryDTO>() {

    private lateinit var mUserID: String

    suspend fun fetchUserId(): String {
        // Reading a lateinit property before it is set throws, so the check must come first; later
        // calls reuse the stored ID.
        if (!::mUserID.isInitialized) {
            mUserID = localDataSource.getUserId()
        }
        return mUserID
    }

    override fun getRefreshKey(state: PagingState<Int, TransactionHistoryDTO>): Int? {
        val anchor = state.anchorPosition ?: return null

        // If the closest page has prevKey 2, the refresh key is 3, which is that page's own key.
        val prevRefresh = state.closestPageToPosition(anchor)?.prevKey?.inc()
        if (prevRefresh != null) return prevRefresh

        // This is reached only when there is no prevKey, as on page 1; for example, a nextKey of 4
        // gives 3.
        val nextRefresh = state.closestPageToPosition(anchor)?.nextKey?.dec()
        return nextRefresh
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TransactionHistoryDTO> =
        try {
            // The initial load has no key, so it starts at page 1.
            val page = params.key ?: 1
            val mUserID = fetchUserId()

            val response = remoteDataSource.walletApiService.getTransactionHistory(
                mUserID,
                page,
                transactionType,
                walletType
            )

            // A prevKey of null on page 1 stops backward paging. The next key is the response's
            // cursorId, or null when the page is empty, which stops appending.
            LoadResult.Page(
                response.data.transactionHistory,
                prevKey = if (page == 1) null else page.dec(),
                nextKey = if (response.data.transactionHistory.isEmpty()) null else response.data.cursorId
            )
        } catch (e: IOException) {
            // Only IOException and HttpException become error results; any other exception
            // propagates out of load.
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
}
