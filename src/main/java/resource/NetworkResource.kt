/*
 * A subclass supplies its call as fetch and map, which invokeSuspend and mapResponse forward to;
 * every subclass hands ApiCall index 0.
 */
package resource

import network.ApiCall

/** A remote call written as fetch and map; it runs and reports as [ApiCall] does. */
abstract class NetworkResource : ApiCall(0) {

    abstract suspend fun fetch(): Any?

    abstract suspend fun map(response: Any?): Any?

    override suspend fun invokeSuspend(): Any? = fetch()

    override suspend fun mapResponse(response: Any?): Any? = map(response)
}
