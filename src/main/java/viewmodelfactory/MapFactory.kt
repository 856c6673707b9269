package viewmodelfactory

/** The controllers' name for the map of view-model providers. */
typealias MapFactory = injection.MapProviderFactory
