package delegates

/** The QR screen's name for the provider that builds one object from one dependency. */
typealias DelegateProvider = wrappedproviders.WrappedProvider
