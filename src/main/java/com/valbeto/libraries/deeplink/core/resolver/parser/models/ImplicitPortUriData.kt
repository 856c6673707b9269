/*
 * Holds the single string field carried inside an ImplicitPortUri payload.
 */
package com.valbeto.libraries.deeplink.core.resolver.parser.models

import kotlinx.serialization.Serializable

@Serializable
data class ImplicitPortUriData(val completeUris: String)
