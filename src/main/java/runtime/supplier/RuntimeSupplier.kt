/*
 * Function that returns the JVM's single Runtime, with Delegate sharing one supplier instance.
 */
package runtime.supplier

class RuntimeSupplier : Function0<Runtime> {
    override fun invoke(): Runtime {
        return Runtime.getRuntime()
    }

    companion object {
        val Delegate = RuntimeSupplier()
    }
}
