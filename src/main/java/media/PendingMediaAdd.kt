package media

/** Holds one item handed on to its user (the sign-out cleanup reads stores and caches from it). */
class PendingMediaAdd(val item: Any)
