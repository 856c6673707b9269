package net.lorralin

/**
 * A case-insensitive header map with nothing in it: entries and names are empty sets, getAll gives
 * an empty list, get returns null, and contains returns false for any key.
 */
internal object EmptyHeaderMap : HeaderMap {
  override fun entries(): Set<String> = emptySet()
  override fun forEach(action: Function2<Any?, Any?, Unit>) = com.bumptech.glide.c.f(this, action)
  override fun isCaseInsensitive(): Boolean = true
  override operator fun contains(key: String): Boolean = false
  override fun getAll(name: String): List<String> = emptyList()
  override fun get(name: String): String? = getAll(name).firstOrNull()
  override fun names(): Set<String> = emptySet()
}
