/*
 * Checks how NetworkStateAdapter reports rows appearing, changing and leaving as their
 * NetworkStateItem states change. rows() builds the adapter and hooks onStateChanged so every
 * (position, change) pair lands in changes. Each test then sets states in order and compares the
 * recorded list and the visible count.
 */
package app.feed.adapter

import network.ErrorResult
import network.ResultIdle
import network.ResultLoading
import org.junit.Assert.assertEquals
import org.junit.Test

/** The feed list's load-state rows: a row takes a position only while its state is not idle. */
class NetworkStateRowsTest {
    private val changes = mutableListOf<Pair<Int, ReferralCallback>>()

    private fun rows(vararg items: NetworkStateItem) =
        NetworkStateAdapter(items.toList()).also { it.onStateChanged = { position, change -> changes += position to change } }

    @Test
    fun aRowComesChangesOnlyOnANewStateAndGoesWhenIdle() {
        val row = NetworkStateItem({}, 1)
        val adapter = rows(row)
        row.state = ResultLoading
        val error = ErrorResult(RuntimeException("offline"))
        row.state = error
        // Setting the same error object again records nothing, so only one CHANGED is expected.
        row.state = error
        row.state = ResultIdle
        assertEquals(listOf(0 to ReferralCallback.INSERTED, 0 to ReferralCallback.CHANGED, 0 to ReferralCallback.REMOVED), changes)
        assertEquals(0, adapter.count())
    }

    @Test
    fun aRowsPositionCountsOnlyTheVisibleRowsBeforeIt() {
        val first = NetworkStateItem({}, 1)
        val second = NetworkStateItem({}, 1)
        val adapter = rows(first, second)
        // second turns visible first, so it is inserted at position 0.
        second.state = ResultLoading
        // first then goes in at position 0 as well, which pushes second to position 1.
        first.state = ResultLoading
        // That is why second's change from loading to error is reported at position 1, not 0.
        second.state = ErrorResult(null)
        assertEquals(listOf(0 to ReferralCallback.INSERTED, 0 to ReferralCallback.INSERTED, 1 to ReferralCallback.CHANGED), changes)
        assertEquals(2, adapter.count())
        assertEquals(second, adapter.getItem(1))
    }
}
