package inject

/** The tag screen's name for the map of view-model providers. */
typealias ProviderMap = injection.MapProviderFactory
