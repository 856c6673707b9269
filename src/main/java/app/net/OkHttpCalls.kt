/*
 * Lets code name OkHttp's Call and Connection without importing okhttp3.
 */
package app.net

typealias Call = okhttp3.Call

typealias Connection = okhttp3.Connection
