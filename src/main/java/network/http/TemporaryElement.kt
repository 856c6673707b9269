package network.http

/** An element handed out from a request holder's pool and given back after use. */
class TemporaryElement
