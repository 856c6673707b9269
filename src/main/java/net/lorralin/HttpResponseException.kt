@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package net.lorralin

import errors.ClientException
import errors.ErrorAttributes
import java.io.IOException

/**
 * A response exception is thrown when the response fails.
 */
class HttpResponseException(
  delegate: IOException,
  /**
   * The HTTP error code that caused the exceptional circumstance.
   */
  val errorCode: HttpErrorCode,
) : ClientException(delegate) {

  /**
   * Every response failure is marked retryable, whatever its error code.
   */
  init {
    errorMetadata.attributes.set(ErrorAttributes.retryable, true)
  }

  override fun toString(): String {
    return buildString {
      append(super.toString())
      // ProtocolError adds nothing to the message; any other code is appended after the base text.
      when (errorCode) {
        HttpErrorCode.ProtocolError -> {}
        else -> append("; HttpErrorCode($errorCode)")
      }
    }
  }
}
