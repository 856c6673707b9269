/*
 * Supplies coroutine dispatchers to a Firebase component container: each instance picks one
 * qualified Executor from the container by its kind code and wraps it as a dispatcher. The
 * companion holds one preset instance per qualifier, so callers register those instead of building
 * codes by hand.
 */
package app.util

import com.google.firebase.annotations.concurrent.Background as BackgroundQualifier
import com.google.firebase.annotations.concurrent.Blocking as BlockingQualifier
import com.google.firebase.annotations.concurrent.Lightweight as LightweightQualifier
import com.google.firebase.annotations.concurrent.UiThread as UiQualifier
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

// Provides a dispatcher backed by the executor registered under the qualifier chosen by [kind].
public class ExecutorComponent(public val kind: Int) : ComponentFactory<Any> {

    /**
     * Codes 0, 1 and 2 select the blocking, UI-thread and background executors; every other value,
     * such as 3 or -1, falls to the lightweight one. Each call wraps the executor in a new
     * dispatcher object.
     */
    override fun create(container: ComponentContainer): Any = when (kind) {
        0 -> {
            val executor = container.get(Qualified(BlockingQualifier::class.java, Executor::class.java))
            executor.asCoroutineDispatcher()
        }

        1 -> {
            val executor = container.get(Qualified(UiQualifier::class.java, Executor::class.java))
            executor.asCoroutineDispatcher()
        }

        2 -> {
            val executor = container.get(Qualified(BackgroundQualifier::class.java, Executor::class.java))
            executor.asCoroutineDispatcher()
        }

        else -> {
            val executor = container.get(Qualified(LightweightQualifier::class.java, Executor::class.java))
            executor.asCoroutineDispatcher()
        }
    }

    /**
     * The preset codes match the branches of create, so blockingExecutor uses code 0 and
     * lightweightExecutor uses code 3.
     */
    public companion object {
        @JvmField
        public val blockingExecutor: ExecutorComponent = ExecutorComponent(0)

        @JvmField
        public val uiExecutor: ExecutorComponent = ExecutorComponent(1)

        @JvmField
        public val backgroundExecutor: ExecutorComponent = ExecutorComponent(2)

        @JvmField
        public val lightweightExecutor: ExecutorComponent = ExecutorComponent(3)
    }
}
