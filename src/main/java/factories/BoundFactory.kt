package factories

/** The wallet screens' name for the provider that builds one object from one dependency. */
typealias BoundFactory = wrappedproviders.WrappedProvider
