package inject

/** The location screen's name for the map of view-model providers. */
typealias ProviderMapFactory = injection.MapProviderFactory
