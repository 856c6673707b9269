/*
 * Holds the feed's data sources and writes feed responses into the local database as item rows
 * plus one cursor row under feed id -1. Responses come either from the remote API or from a
 * pending response in the transient holder, which refreshFeed saves and then clears.
 * saveItemsWithCursor is the shared write path: items and cursor are written inside one
 * transaction, so they are committed together.
 */
package app.feed2

import androidx.paging.UpdateFetchedDataResponse
import app.prefs.EncryptedCredentialLocalDataSource
import com.valbeto.features.feed.data.FeedApiDTO
import com.valbeto.features.feed.data.FeedData
import com.valbeto.features.feed.data.NewsFeedConfig
import com.valbeto.libraries.appcoredatabase.cursortracker.CursorInfoEntity
import com.valbeto.libraries.appcoredatabase.newsfeed.NewsFeedInfoEntity
import credentials.CredentialPreferenceDataSource
import diagnostics.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kyc.KycStatusLocalDataSource
import logging.DebugFlags
import app.login.data.LoginPreferenceDataSource
import app.preferences.LocalStorage

class FeedRepository(
    val newsFeedConfig: NewsFeedConfig,
    val feedLocalDataSource: FeedLocalDataSource,
    val feedRemoteDataSource: FeedRemoteDataSource,
    val feedTransientDataSource: FeedHolder,
    val newsFeedPreferenceStorage: LocalStorage,
    val encryptedCredentialLocalDataSource: EncryptedCredentialLocalDataSource,
    val modelMapperUtils: FeedDataMapper,
    val loginPreferenceDataSource: LoginPreferenceDataSource,
    val credentialPreferenceDataSource: CredentialPreferenceDataSource,
    val kycStatusLocalDataSource: KycStatusLocalDataSource,
    val ioCoroutineDispatcher: CoroutineDispatcher,
) {

    /**
     * A blank cursor marks the last page, so no further page is expected. Returns the stored rows.
     */
    suspend fun cacheFeedItems(feedResponse: FeedData): List<NewsFeedInfoEntity> {
        // Create cursor info
        val cursorInfo = CursorInfoEntity(
            feedId = -1L,
            previousCursor = null,
            nextCursor = feedResponse.cursor,
            isEndReached = feedResponse.cursor.isBlank(),
            isStartReached = true,
        )
        val entries = modelMapperUtils.toFeedEntities(feedResponse)
        saveItemsWithCursor(entries, cursorInfo)
        return entries
    }

    /**
     * Writes only the item rows, through saveFeedItems rather than saveFeedItemsAndChecksum,
     * outside any transaction, and leaves the cursor row unchanged.
     */
    suspend fun storeFeedLocally(feedResponse: FeedData) {
        val feedEntries = modelMapperUtils.toFeedEntities(feedResponse)
        feedLocalDataSource.saveFeedItems(feedEntries)
    }

    suspend fun refreshFeed(): UpdateFetchedDataResponse {
        if (DebugFlags.loggers.isNotEmpty()) {
            Logger.log(3)
        }

        // With no pending response, this reports failure with no count; otherwise it saves the
        // response and reports the outcome.
        return feedTransientDataSource.feedData
            ?.let { feedResponse ->
                val cursorInfo = CursorInfoEntity(
                    feedId = -1L,
                    previousCursor = null,
                    nextCursor = feedResponse.cursor,
                    isEndReached = feedResponse.cursor.isBlank(),
                    isStartReached = true,
                )
                val feedEntries = modelMapperUtils.toFeedEntities(feedResponse)

                // drop the pending response only once it has been saved
                val successfulSave = saveItemsWithCursor(feedEntries, cursorInfo)
                if (successfulSave) {
                    feedTransientDataSource.feedData = null
                }

                // The count is the response's item count, so an empty response yields success with
                // a count of 0, because the save is skipped and treated as success.
                UpdateFetchedDataResponse(
                    successfulSave,
                    feedResponse.items.size,
                )
            }
            ?: run {
                UpdateFetchedDataResponse(
                    false,
                )
            }
    }

    /**
     * When the response carries a KYC status, it is stored as a side effect before the unmapped
     * response is returned; callers do the mapping and saving.
     */
    suspend fun fetchFeedApi(): FeedApiDTO {
        val feedResponse = feedRemoteDataSource.api.getLatestArticles()

        feedResponse.data.kycStatus?.let { kycStatusId ->
            kycStatusLocalDataSource.saveKycStatus(kycStatusId)
        }

        return feedResponse
    }

    /**
     * Returns true after a write and also for an empty list. In the empty case neither items nor
     * cursor are written, so any earlier cursor row stays as it was.
     */
    suspend fun saveItemsWithCursor(
        feedEntries: List<NewsFeedInfoEntity>,
        cursorInfo: CursorInfoEntity,
    ): Boolean {
        return if (feedEntries.isNotEmpty()) {
            feedLocalDataSource.transactionRunner.runInTransaction {
                // Items and their checksum are written before the cursor, inside the same
                // transaction.
                feedLocalDataSource.saveFeedItemsAndChecksum(feedEntries)

                // Save cursor info
                feedLocalDataSource.saveCursorInfo(cursorInfo)

                true
            }
        } else {
            true
        }
    }
}
