package app.multimap

/** Header map: each name keeps its values in a list, names iterate in insertion order. */
class MultiValueMap : LinkedHashMap<String?, MutableList<Any?>?>()
