/*
 * Pairs an operation with its execution, whose mutate phase changes requests.
 */
package operation

class Operation(val execution: Execution) {
    /** The phases an operation's request passes; [mutate] is the request-mutation phase. */
    class Execution(val mutate: Any)
}
