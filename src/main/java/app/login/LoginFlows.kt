/*
 * Adds two flow helpers for login calls. The first runs a side effect on each success as it
 * passes, and if that action throws, the flow fails before the success is emitted. The second
 * wraps a suspending call in an ApiCall flow and hands it to TransformingFlow together with the
 * repository.
 */
package app.login

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import network.ApiCall
import network.SuccessResult
import network.ViewState

/**
 * Runs action once the call succeeded, before its success is passed on; other states pass as they
 * are.
 */
fun Flow<Any?>.transformSuccess(action: suspend () -> Unit): Flow<Any?> =
    onEach { if (it is SuccessResult<*>) action() }

/**
 * One login call as view states (loading, then its result or failure), with failures turned into
 * the login exceptions by the repository's LoginExceptionHandler.
 */
@Suppress("UNCHECKED_CAST")
fun LoginRepository.loginApiCall(call: suspend () -> Any?): Flow<Any?> =
    TransformingFlow(
        object : ApiCall(0) {
            // The ApiCall runs the given call as it is.
            override suspend fun invokeSuspend(): Any? = call()
            // The response is passed on without mapping.
            override suspend fun mapResponse(response: Any?): Any? = response
        }.asFlow(),
        this,
        0,
    ) as Flow<Any?>
