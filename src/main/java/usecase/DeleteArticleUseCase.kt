/*
 * Each collection runs the server delete, then the local delete, then emits success; any failure
 * becomes an ExceptionResult.
 */
package usecase

import app.feed2.FeedRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import network.ExceptionResult
import network.SuccessResult
import network.ViewState

/** Deletes an article on the server, then its stored feed row, so the list drops it. */
class DeleteArticleUseCase(private val feedRepository: FeedRepository) {
    operator fun invoke(articleId: String): Flow<ViewState<Unit>> = flow<ViewState<Unit>> {
        feedRepository.feedRemoteDataSource.api.deleteArticle(articleId)
        // Runs only after the server call returns, so a failed server delete leaves the row in
        // place.
        feedRepository.feedLocalDataSource.newsFeedInfoDao.deleteByStoryId(articleId)
        emit(SuccessResult(Unit))
    }.catch { emit(ExceptionResult(it)) }
}
