/*
 * Allows once interval has passed since the stored timestamp.
 */
package k9

import java.util.concurrent.TimeUnit

// Stand-in for com.motorro.appupdatewrapper (not served here): lets the update be offered again only
// when [interval] has passed since the time [storage] holds.
class n_2(private val interval: Long, private val unit: TimeUnit, private val storage: TimeStampStorage) : a_2() {
    override fun a() = System.currentTimeMillis() - storage.getValue() >= unit.toMillis(interval)

    override fun b() = storage.setValue(System.currentTimeMillis())
}
