/*
 * Pages through titles by calling the source repeatedly and emitting every result.
 */
package app.state2

import kotlinx.coroutines.flow.FlowCollector

class TitleCollector(
    private val state: app.state.StatusState,
    private val source: app.source.TitleSource,
) {
    suspend operator fun invoke(collector: FlowCollector<app.state.StatusResult>) {
        // The first request carries a null title.
        var title: String? = null

        while (true) {
            val current = state.copy(title = title)
            // Each request copies the base state with the title taken from the previous result.
            val r = source(current)

            val newTitle = r.title
            val shouldContinue = !newTitle.isNullOrEmpty()

            // Emitted before the stop check, so the final empty-title result is also emitted. For
            // titles "a", "b", then null, the source is called three times and three results are
            // emitted.
            collector.emit(r)

            if (!shouldContinue) break

            title = newTitle
        }
    }
}
