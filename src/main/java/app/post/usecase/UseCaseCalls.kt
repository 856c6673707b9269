/*
 * Lets use cases be called like functions. The three article use cases run execute with their own
 * parameter objects and turn the first SuccessResult or ExceptionResult into a Result. The generic
 * forms go through executeSafely instead.
 */
package app.post.usecase

import app.usecase.SuspendUseCase
import com.valbeto.features.post.data.remote.ArticleDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import network.ExceptionResult
import network.SuccessResult

// The post editor calls its use cases as functions: each runs the use case's flow to its result.

private suspend fun Flow<Any?>.result(): Result<Any?> =
    when (val state = first { it is SuccessResult<*> || it is ExceptionResult }) {
        is SuccessResult<*> -> Result.success(state.data)
        else -> Result.failure((state as ExceptionResult).exception)
    }

/**
 * first skips states that are neither SuccessResult nor ExceptionResult, such as loading; if the
 * flow ends without either, first throws NoSuchElementException.
 */
internal suspend operator fun ArticleActionUseCase.invoke(action: String, article: ArticleDto): Result<Any?> =
    execute(ArticleActionParams(action, article)).result()

internal suspend operator fun ArticleUpdateUseCase.invoke(articleId: String, action: String, article: ArticleDto): Result<Any?> =
    execute(ArticleRequestParams(article, action, articleId)).result()

/** A use case without input: its value, or null when it failed (the failure is logged). */
internal suspend operator fun <R> SuspendUseCase<Unit, R>.invoke(): R? = executeSafely(Unit).getOrNull()

/**
 * The article id itself is the input, and the caller unwraps the returned Result.
 */
internal suspend operator fun ArticleFetchUseCase.invoke(articleId: String): Result<Any?> =
    execute(articleId).result()

/** A use case with input, as its jobs call it: its state, success or failure. */
internal suspend operator fun <P, R> SuspendUseCase<P, R>.invoke(input: P): network.ViewState<R> = executeSafely(input)
