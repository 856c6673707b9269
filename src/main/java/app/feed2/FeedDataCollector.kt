package app.feed2

/** The feed listing's collector the boundary callback is built with; the callback only carries it. */
class FeedDataCollector
