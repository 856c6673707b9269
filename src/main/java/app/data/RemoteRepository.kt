package app.data

import exceptions.ExceptionHandler
import post.RemoteDataSource

/**
 * Holds the data source and the exception handler that the upload and error-mapping code read.
 */
class RemoteRepository(
    val remoteDataSource: RemoteDataSource,
    val exceptionHandler: ExceptionHandler,
)
