package articletag

/** The tag screen's name for [app.createpost.ui.ArticleTagCallback]. */
typealias ArticleTagResultListener = app.createpost.ui.ArticleTagCallback
