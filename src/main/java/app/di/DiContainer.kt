package app.di

/**
 * The network bindings' module: NetworkProvider's converter factory and logging interceptor need
 * nothing from it.
 */
class DiContainer
