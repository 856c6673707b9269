package app.transcode

/**
 * A registered pairing of a type with a supertype it can be handed on as.
 */
class TypeEntry(@JvmField val subtype: Class<*>, @JvmField val supertype: Class<*>)
