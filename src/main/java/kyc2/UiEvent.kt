/*
 * Immutable snapshot of the submit button state and one-shot events.
 */
package kyc2

import app.base.Event

data class UiEvent(
    val isSubmitBtnEnabled: Boolean,
    val submitErrorMsgEvent: Event<Int?>,
    val submitSuccessEvent: Event<Boolean>,
    val invalidInputEvent: Event<Int?>
)
