package supplier

/** The network providers' name for a provider a hand-written factory can hold. */
typealias Supplier<T> = v9.c<T>
