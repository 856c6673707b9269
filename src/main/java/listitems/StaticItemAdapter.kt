package listitems

/** The screens' name for a fixed list of load-state rows. */
typealias StaticItemAdapter = app.feed.adapter.NetworkStateAdapter
