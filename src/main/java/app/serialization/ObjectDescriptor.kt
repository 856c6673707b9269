/*
 * Copies a ConfigSink's collected traits and fields into a new smithy SdkObjectDescriptor; the
 * sink itself is only read here and never changed.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.serialization

import app.config.ConfigSink
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor

/**
 * Builds the struct descriptor from a collected builder: its traits, then its fields in the order
 * they were added.
 */
fun ObjectDescriptor(builder: ConfigSink): SdkObjectDescriptor = SdkObjectDescriptor.build {
    builder.traits.forEach { trait(it) }
    builder.fields.forEach { field(it) }
}
