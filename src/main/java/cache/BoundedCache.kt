package cache

/** A cache holding at most [maxSize] entries. */
class BoundedCache(val maxSize: Long)
