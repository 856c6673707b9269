/*
 * Runs one two-argument call against the stored receiver, chosen by kind. Kinds 0 and 1 pass a
 * PagingData and a Continuation to TransactionAdapter.submitData and return what that call
 * returns. Kinds 2 to 6 log through a PayoutLogger, taking a nullable throwable and a message
 * lambda. Every other kind checks one element of a serialization descriptor.
 */
package app.fragment

import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import app.logging.LogLevel
import kotlinx.serialization.descriptors.SerialDescriptor
import log.PayoutLogger
import transaction.paging.TransactionAdapter
import kotlin.coroutines.Continuation

class SubmitDataReference(private val receiver: Any?, private val kind: Int) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.kind) {
            0 -> {
                val adapter = this.receiver as TransactionAdapter as PagingDataAdapter<Any, *>
                // The suspending submitData is called with the caller's continuation passed in directly.
                val submitData: suspend (PagingData<Any>) -> Unit = adapter::submitData
                // Casting the suspend reference to a plain two-argument function exposes its
                // hidden continuation parameter. So p2 must be the caller's Continuation, and the
                // result can be COROUTINE_SUSPENDED rather than Unit.
                return (submitData as (Any?, Any?) -> Any?).invoke(p1 as PagingData<*>, p2 as Continuation<*>)
            }
            1 -> {
                val adapter = this.receiver as TransactionAdapter as PagingDataAdapter<Any, *>
                // The suspending submitData is called with the caller's continuation passed in directly.
                val submitData: suspend (PagingData<Any>) -> Unit = adapter::submitData
                return (submitData as (Any?, Any?) -> Any?).invoke(p1 as PagingData<*>, p2 as Continuation<*>)
            }
            2 -> {
                val throwable = p1 as Throwable?
                val message = p2 as () -> String
                val logger = this.receiver as PayoutLogger
                // The message lambda runs only when Error level is enabled, so building the text
                // costs nothing otherwise; a non-null throwable picks the overload that records
                // the cause.
                if (logger.isEnabled(LogLevel.Error)) {
                    val sink = logger.sink
                    if (throwable != null) {
                        sink.error(message(), throwable)
                    } else {
                        sink.error(message())
                    }
                }
                return Unit
            }
            3 -> {
                (this.receiver as PayoutLogger).reportError(p1 as Throwable?, p2 as () -> String)
                return Unit
            }
            4 -> {
                val throwable = p1 as Throwable?
                val message = p2 as () -> String
                val logger = this.receiver as PayoutLogger
                // The Info path mirrors the Error path, using infoWithCause when a throwable is
                // present.
                if (logger.isEnabled(LogLevel.Info)) {
                    val sink = logger.sink
                    if (throwable != null) {
                        sink.infoWithCause(message(), throwable)
                    } else {
                        sink.info(message())
                    }
                }
                return Unit
            }
            5 -> {
                (this.receiver as PayoutLogger).reportInfo(p1 as Throwable?, p2 as () -> String)
                return Unit
            }
            6 -> {
                (this.receiver as PayoutLogger).reportWarning(p1 as Throwable?, p2 as () -> String)
                return Unit
            }
            else -> {
                val serialDescriptor = p1 as SerialDescriptor
                val index = (p2 as Number).toInt()
                val marker = this.receiver as ya.k
                // The result is true only for a required element whose own descriptor is nullable.
                // For example, a String? property without a default gives true, and one with a
                // default gives false.
                val nullableElement = !serialDescriptor.isElementOptional(index) &&
                    serialDescriptor.getElementDescriptor(index).isNullable
                marker.b = nullableElement
                return nullableElement
            }
        }
    }
}
