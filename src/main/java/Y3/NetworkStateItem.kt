package Y3

/** The screens' load-state row: the list's row that shows loading or the error with its retry. */
typealias NetworkStateItem = app.feed.adapter.NetworkStateItem.Fetcher
