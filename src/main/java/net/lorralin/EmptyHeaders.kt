package net.lorralin

/**
 * Headers stub that means "no headers at all".
 */
internal object EmptyHeaders : FeedLocalDataSource {
  /**
   * Headers with no entries: names, entries and getAll give empty collections, isEmpty is fixed at
   * true, and lookups are case-insensitive.
   */
  override fun entries(): Set<String> = emptySet()
  override fun forEach(action: Function2<Any?, Any?, Unit>) = com.bumptech.glide.c.f(this, action)
  override fun isCaseInsensitive(): Boolean = true
  override fun getAll(name: String): List<String> = emptyList()
  override val isEmpty: Boolean = true
  override fun names(): Set<String> = emptySet()
}
