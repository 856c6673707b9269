package feed

/** The feed screen as its graph and rows know it. */
interface FeedView
