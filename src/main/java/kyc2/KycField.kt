/*
 * Four distinct int codes, 0 to 3, one for each field.
 */
package kyc2

/** The form's fields, as carried by UiEvent.invalidInputEvent so the screen can focus the bad one. */
object KycField {
    const val PAN_NUMBER = 0
    const val ACCOUNT_HOLDER_NAME = 1
    const val ACCOUNT_NUMBER = 2
    const val IFSC_CODE = 3
}
