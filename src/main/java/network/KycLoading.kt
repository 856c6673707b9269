package network

/** The call has started and no data is there yet. */
object KycLoading : ViewState<Nothing>()
