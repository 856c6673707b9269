/*
 * Exposes the AuthApi to repositories as its api property.
 */
package auth

class AuthRemoteDataSource(val api: AuthApi)
