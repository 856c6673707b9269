/*
 * These are aliases, not new types, so values pass freely between the two names.
 */
package app.createpost.ui

// The form's jobs name the UI state and its close event under these names.
typealias ArticleFormState = UiEvent
typealias CloseAction = CloseEvent
