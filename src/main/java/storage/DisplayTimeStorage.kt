/*
 * Adapts a fixed time and a save callback to TimeStampStorage.
 */
package storage

import k9.TimeStampStorage

/** The time the update prompt was last shown ([lastShown], as stored); a new time goes to [save]. */
class DisplayTimeStorage(private val lastShown: Long, private val save: (Any?) -> Unit) : TimeStampStorage {
    override fun getValue() = lastShown

    /**
     * Later getValue calls still return the constructor's time; only save receives the new one.
     */
    override fun setValue(value: Long) = save(value)
}
