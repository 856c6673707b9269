/*
 * Holds the login API that LoginRepository calls for every OTP request.
 */
package app.login

class LoginRemoteDataSource(
    val loginApiService: LoginApi,
)
