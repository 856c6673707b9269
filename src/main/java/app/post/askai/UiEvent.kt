/*
 * Wraps an optional snackbar message Event, which the observer consumes before showing it.
 */
package app.post.askai

import app.base.Event

data class UiEvent(
  val snackBarEvent: Event<String>?,
)
