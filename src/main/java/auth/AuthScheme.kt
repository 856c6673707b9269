package auth

/** An auth scheme a client can sign requests with. */
interface AuthScheme
