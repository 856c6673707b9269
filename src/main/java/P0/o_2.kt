package P0

// The served smithy runtime's URL, under the name the endpoint code gives it.
typealias o_2 = aws.smithy.kotlin.runtime.net.url.Url
