package S3

/** The fragments' name for [app.screen.BaseFragment]. */
typealias BaseFragment = app.screen.BaseFragment
