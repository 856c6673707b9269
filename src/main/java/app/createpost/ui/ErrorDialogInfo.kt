/*
 * Holds an error dialog's title, optional message and action label, plus a mapper built from a
 * lambda that yields the message.
 */
package app.createpost.ui

import mapper.ElementMapper

class ErrorDialogInfo(
    title: String,
    message: String?,
    actionLabel: String?
) {

    val messageMapper: ElementMapper = ElementMapper { message }

    val title: String = title

    val message: String? = message

    val actionLabel: String? = actionLabel
}
