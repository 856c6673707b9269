package network

/** The referral use cases' name for what a use case hands to the screens. */
typealias Result<T> = ViewState<T>
