/*
 * Declares a step that receives a request and the next handler, then returns a result.
 */
package operation

import pipeline.Handler

interface RequestModifier {
    fun modify(t: Any?, next: Handler): Any?
}
