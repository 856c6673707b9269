package app.sts.model

/**
 * A context the caller's identity provider asserts for the session: the provider's ARN and its
 * signed assertion.
 */
data class ProvidedContext(val providerArn: String?, val contextAssertion: String?)
