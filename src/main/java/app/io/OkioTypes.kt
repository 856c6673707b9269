/*
 * Aliases okio buffer types; TraceChannel is another name for BufferedSink.
 */
package app.io

typealias Buffer = okio.Buffer

typealias BufferedSink = okio.BufferedSink

typealias TraceChannel = okio.BufferedSink
