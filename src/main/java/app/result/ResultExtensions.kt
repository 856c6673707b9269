package app.result

/** The value of a successful call, null after a failure (LogoutHandler's import of it). */
fun <T> Result<T>.getOrNull(): T? = if (isSuccess) getOrThrow() else null
