/*
 * Subclasses supply invokeSuspend to make the call and mapResponse to turn its result into a
 * value. asFlow runs the two in order inside a cold flow, so every collection repeats the call.
 * Failures come back as results instead of being thrown; cancellation is the only exception.
 */
package network

import com.valbeto.libraries.core.network.ErrorData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import retrofit2.HttpException

/**
 * One remote call and the mapping of its response. Collecting [asFlow] makes the call: it emits
 * [KycLoading], then the mapped response as [SuccessResult] or the failure as [ExceptionResult]
 * (with the server's error body when it sent one). arity is kept from the call site.
 */
abstract class ApiCall(val arity: Int) {

    abstract suspend fun invokeSuspend(): Any?

    abstract suspend fun mapResponse(response: Any?): Any?

    fun asFlow(): Flow<ViewState<Any?>> = flow {
        emit(KycLoading)
        val result = try {
            SuccessResult(mapResponse(invokeSuspend()))
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; treating it as a failure would emit
            // a result after the collector had been cancelled.
            throw e
        } catch (e: Exception) {
            ExceptionResult(e, errorDataOf(e))
        }
        emit(result)
    }

    fun toFlow(): Flow<ViewState<Any?>> = asFlow()

    companion object {
        // ignoreUnknownKeys lets error bodies carry fields that ErrorData does not declare.
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * The code and message of an HTTP error body, either at its top level or under "error";
         * null for other failures and for bodies that are not such JSON.
         */
        fun errorDataOf(e: Throwable): ErrorData? {
            // string() consumes and closes the error body, so it can be read only once.
            val body = (e as? HttpException)?.response()?.errorBody()?.string() ?: return null
            return try {
                val root = json.parseToJsonElement(body).jsonObject
                // Example: {"error":{"code":…}} decodes the inner object, while {"code":…} decodes
                // the root.
                val error = root["error"] as? JsonObject ?: root
                json.decodeFromJsonElement(ErrorData.serializer(), error)
                    .takeIf { it.code != null || it.message != null }
            } catch (ignored: Exception) {
                // Malformed JSON, a root that is not an object, or a failed decode all count as no
                // error data.
                null
            }
        }
    }
}
