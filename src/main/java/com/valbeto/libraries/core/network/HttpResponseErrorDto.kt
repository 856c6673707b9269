package com.valbeto.libraries.core.network

// The error body of a failed call ({"code", "message"}) is ErrorData, as ApiCall reads it.
typealias HttpResponseErrorDto = ErrorData
