package auth

/** Token refresh against the backend (see app.remote.SuspendApiCall, case 4). */
class AuthRepository(val remoteDataSource: AuthRemoteDataSource)
