package app.registry

import app.load.ResourceEncoder

/**
 * An encoder registered for a resource type.
 */
class TagEntry(@JvmField val type: Class<*>, @JvmField val value: ResourceEncoder)
