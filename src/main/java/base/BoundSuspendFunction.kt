/*
 * Splits a remote call into fetching and saving, plugged into ApiCall's invoke and map steps.
 */
package base

import network.ApiCall

/** A remote call written as fetch from the network and save the answer; it runs and reports as [ApiCall] does. */
abstract class BoundSuspendFunction(arity: Int) : ApiCall(arity) {

    abstract suspend fun fetchFromNetwork(): Any?

    abstract suspend fun saveCallResult(item: Any?): Any?

    override suspend fun invokeSuspend(): Any? = fetchFromNetwork()

    /**
     * Whatever saveCallResult returns becomes the call's mapped result.
     */
    override suspend fun mapResponse(response: Any?): Any? = saveCallResult(response)
}
