package network

/** A failure the backend explained: its error title and message, shown in a dialog. */
class ApiException(
    val errorTitle: String,
    val errorMessage: String?,
    cause: Throwable? = null,
) : Exception(errorMessage, cause)
