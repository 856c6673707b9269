package providers

/** The wallet screens' name for the map of view-model providers. */
typealias MapFactoryBuilder = injection.MapProviderFactory
