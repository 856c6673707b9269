package network

import com.valbeto.libraries.core.network.ErrorData

/** A failed call: the exception and, when the server sent one, its error body. */
data class ExceptionResult @JvmOverloads constructor(
    @JvmField val exception: Throwable,
    @JvmField val errorData: ErrorData? = null,
) : ViewState<Nothing>()
