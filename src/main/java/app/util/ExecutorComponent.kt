package app.util

import app.components.ComponentFactory
import app.components.Qualified
import app.components.container.ComponentContainer
import app.components.qualifiers.BackgroundQualifier
import app.components.qualifiers.BlockingQualifier
import app.components.qualifiers.LightweightQualifier
import app.components.qualifiers.UiQualifier
import app.coroutines.toDispatcher
import java.util.concurrent.Executor

// Provides a dispatcher backed by the executor registered under the qualifier chosen by [kind].
public class ExecutorComponent(public val kind: Int) : ComponentFactory {

    /**
     * Only 0, 1 and 2 map to their own qualifiers. Any other kind, not just 3, resolves the
     * lightweight executor.
     */
    override fun create(container: ComponentContainer): Any = when (kind) {
        0 -> {
            val executor = container.get(Qualified(BlockingQualifier::class.java, Executor::class.java))
            toDispatcher(executor)
        }

        1 -> {
            val executor = container.get(Qualified(UiQualifier::class.java, Executor::class.java))
            toDispatcher(executor)
        }

        2 -> {
            val executor = container.get(Qualified(BackgroundQualifier::class.java, Executor::class.java))
            toDispatcher(executor)
        }

        else -> {
            val executor = container.get(Qualified(LightweightQualifier::class.java, Executor::class.java))
            toDispatcher(executor)
        }
    }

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
