package app.state;

/**
 * The refresh request a suspended refresh call keeps across its suspension (FeedRefreshResume's
 * saved local); the resumed call reads nothing from it here.
 */
public final class RefreshRequest {
}
