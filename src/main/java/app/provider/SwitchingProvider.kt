package app.provider

/** The screens' name for the one-dependency provider chosen by index. */
typealias SwitchingProvider = wrappedproviders.WrappedProvider
