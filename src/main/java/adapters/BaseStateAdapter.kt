package adapters

/** The load-state rows' name for the adapter that holds them. */
typealias BaseStateAdapter = app.feed.adapter.NetworkStateAdapter
