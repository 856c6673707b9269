/*
 * Types the end-icon click code works through: two abstract holders that keep a field's EditText
 * and refresh their icon, and a single-method action a lambda can implement.
 */
package textfield

import android.widget.EditText

// The end icons of a text field, as the shared click listener (ClickRouter 25-27) drives them.

/** Clear-text icon: the click empties [editText], then the icon follows its state. */
abstract class InputFieldHolder(val editText: EditText?) {
    abstract fun refreshIconState()
}

/** An end icon whose click runs one action. */
fun interface ActionHolder {
    fun performAction()
}

/** Password toggle: the click swaps the transformation of [editText], then the icon follows. */
abstract class PasswordToggleHolder(val editText: EditText) {
    abstract fun refreshIconState()
}
