package kyc2

/** The form's button state and one-shot events, under the name the screen callback reads them by. */
typealias KycUiState = UiEvent
