/*
 * Pairs a Kotlin class reference with an ElementMapper callback.
 */
package app.retry

import mapper.ElementMapper
import kotlin.reflect.KClass

internal class RetryContext(val context: KClass<*>, val callback: ElementMapper)
