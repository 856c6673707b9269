package feeds

/** The referral screens' name for the provider that builds one object from two dependencies. */
typealias FeedDataProvider = combinedprovider.CombinedProvider
