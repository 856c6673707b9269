package injection

/** The QR screen's name for the map of view-model providers. */
typealias MapFactory = MapProviderFactory
