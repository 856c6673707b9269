package auth.data

/**
 * Holds the token refresh API.
 */
class AuthRemoteDataSource(val api: AuthApi)
