/*
 * Tells the token interceptor, per request and under two names, whether to add the access token.
 */
package auth.token

/**
 * Which token a request carries, given to retrofit as the request's tag: the token interceptor
 * adds the access token unless the tag is NONE (login, OTP, token refresh).
 */
enum class TokenType {
    ACCESS_TOKEN,
    NONE,
}

/** The interceptor's name for [TokenType]. */
typealias AuthType = TokenType
