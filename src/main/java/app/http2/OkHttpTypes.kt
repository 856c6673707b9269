/*
 * Gives okhttp types local names for this package; each alias is the same type, not a wrapper.
 */
package app.http2

// The call events and bodies name the served okhttp types under these names.
typealias HttpUrl = okhttp3.HttpUrl

typealias Handshake = okhttp3.Handshake

typealias Protocol = okhttp3.Protocol

typealias Request = okhttp3.Request

typealias Response = okhttp3.Response

typealias MediaRemovalTask = okhttp3.RequestBody
