package P8

import java.io.IOException

/**
 * No stored access token for a call that needs one. An IOException, so OkHttp hands it to the
 * call's caller instead of crashing its thread.
 */
class AuthTokenNotFoundException(message: String) : IOException(message)
