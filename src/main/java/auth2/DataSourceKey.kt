/*
 * Wraps one of three credential names so that reads and writes agree on a key.
 */
package auth2

/**
 * Names the stored credential a read or write is about.
 */
data class DataSourceKey(val key: Key) {
    enum class Key {
        AUTH_TOKEN,
        REFRESH_TOKEN,
        USER_ID,
    }
}
