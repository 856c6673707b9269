/*
 * Base of the link-data classes: it resolves a subclass's link template and serializer through
 * chains of open methods, each chain ending in an exception when nothing along it is overridden.
 */
package com.valbeto.libraries.actions.data

import kotlinx.serialization.KSerializer

/**
 * Screen arguments that travel as a dbapp:// link: a template whose {name} placeholders are the
 * serialized property names, and the serializer that gives their values. Subclasses name their
 * template member in one of several ways; each form falls through to the next, so overriding any
 * one of them gives the template.
 */
abstract class DeepLinkableData<T> {

    open fun getUrlTemplate(): String = getUriTemplate()

    open fun getUriTemplate(): String = pattern()

    open fun pattern(): String = deepLinkTemplate()

    /**
     * End of the template chain: a subclass that overrides none of the four methods throws here,
     * and the message names its class.
     */
    open fun deepLinkTemplate(): String = throw IllegalStateException("${javaClass.name} has no link template")

    open fun getSerializer(): KSerializer<*> = deepLinkSerializer()

    open fun deepLinkSerializer(): KSerializer<*> = throw IllegalStateException("${javaClass.name} has no serializer")
}
