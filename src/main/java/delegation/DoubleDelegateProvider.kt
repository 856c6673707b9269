package delegation

/** The QR screen's name for the provider that builds a use case from an object and a dispatcher. */
typealias DoubleDelegateProvider = combinedprovider.CombinedProvider
