package options

// The request a handler sends is the served smithy runtime's HTTP request.
typealias RequestOptions = aws.smithy.kotlin.runtime.http.request.HttpRequest
