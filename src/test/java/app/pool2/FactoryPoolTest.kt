/*
 * Checks FactoryPool over a synchronized pool of capacity 1. When the pool is empty, acquire
 * creates lists from the factory. release resets a list with the resetter and returns whether the
 * pool kept it, and a later acquire hands the kept list back.
 */
package app.pool2

import android.app.Application
import androidx.core.util.Pools
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// FactoryPool logs through android.util.Log.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FactoryPoolTest {

    @Test
    fun releasedListIsClearedAndReusedUntilThePoolIsFull() {
        val pool = FactoryPool(Pools.SynchronizedPool<Any>(1), ArrayListFactory(), ListResetter())

        @Suppress("UNCHECKED_CAST")
        val first = pool.acquire() as MutableList<String>
        val second = pool.acquire()!!
        assertNotSame(first, second)

        first.add("item")
        assertTrue(pool.release(first))
        assertTrue(first.isEmpty())
        // Capacity 1: the second list is reset but not kept.
        assertFalse(pool.release(second))

        // The pool holds only first, so this acquire returns it and the next one has to build a
        // new list.
        assertSame(first, pool.acquire())
        assertNotSame(second, pool.acquire())
    }
}
