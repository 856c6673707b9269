/*
 * Declares one pipeline step that takes a request and returns a result.
 */
package pipeline

interface Handler {
    fun call(request: Any?): Any?
}
