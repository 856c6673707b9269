package auth.token

/**
 * Request tag (retrofit @Tag) saying whether a call carries the access token; untagged calls do.
 */
enum class AuthType {
    ACCESS_TOKEN,
    NONE,
}
