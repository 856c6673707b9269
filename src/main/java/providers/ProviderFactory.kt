package providers

/** The wallet screens' name for the provider that builds its value once. */
typealias ProviderFactory = viewmodelfactory.ViewModelFactories
