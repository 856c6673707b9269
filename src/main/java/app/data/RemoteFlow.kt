/*
 * A cold flow wrapper. Each collect re-collects upstream through a fresh ErrorMappingCollector
 * around the caller's collector, so error mapping happens separately for every collection.
 */
package app.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A remote call's states with each failure's exception mapped by the repository's handler (see
 * ErrorMappingCollector); kind names the call and is kept from the call sites.
 */
internal class RemoteFlow(
    private val upstream: Flow<Any?>,
    private val repository: RemoteRepository,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ErrorMappingCollector(collector, repository, kind))
    }
}
