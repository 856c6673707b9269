/*
 * Bundles what an adapter is built with besides its diff, and supplies EmptyUnitProvider, a
 * load-state source that does nothing when invoked.
 */
package app.feed.adapter

/** What an adapter is built with besides its diff: the load-state source it shows and its number of view types. */
class AdapterOptions(val loadState: () -> Unit, val viewTypeCount: Int)

/** A load-state source that reports nothing, for lists that are never loading. */
object EmptyUnitProvider : () -> Unit {
    override fun invoke() = Unit
}
