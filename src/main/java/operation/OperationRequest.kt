package operation

/** A request ([subject]) with the operation's context attributes. */
class OperationRequest(val context: Map<Any, Any?>, val subject: Any?)
