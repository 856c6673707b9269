/*
 * A callback that only writes a verbose log line when invoked.
 */
package app.feed

import app.reporter.Logger

internal class FeedNoOpAction : Function0<Unit> {

    override fun invoke() {
        Logger.verbose { "Invoking no-op callback" }
    }
}
