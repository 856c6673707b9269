package app.feed2

/** The reporter's articles on the server. */
class FeedRemoteDataSource(val api: FeedApi)
