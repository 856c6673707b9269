/*
 * A plain value pair; wrap is a Java-static factory that calls the constructor with its arguments
 * unchanged, and the list is not copied.
 */
package adapters

import adaptermode.AdapterMode

/** A plugin's interceptors bundled with the mode they run in. */
class InterceptorAdapter(val interceptors: List<Any?>, val mode: AdapterMode) {
    companion object {
        @JvmStatic
        fun wrap(interceptors: List<Any?>, mode: AdapterMode): InterceptorAdapter = InterceptorAdapter(interceptors, mode)
    }
}
