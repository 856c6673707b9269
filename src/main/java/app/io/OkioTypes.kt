package app.io

typealias Buffer = okio.Buffer

typealias BufferedSink = okio.BufferedSink
