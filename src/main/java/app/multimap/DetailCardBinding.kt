package app.multimap

import java.util.TreeMap

/** Header names compare without case: "Content-Type" and "content-type" are one entry. */
@Suppress("UNCHECKED_CAST")
class DetailCardBinding<K : String, V> : TreeMap<K, V>(String.CASE_INSENSITIVE_ORDER as Comparator<in K>)
