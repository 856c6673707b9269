package combined

/** The wallet screens' name for the provider that builds one object from three dependencies. */
typealias ComboProvider = combos.ComboProvider
