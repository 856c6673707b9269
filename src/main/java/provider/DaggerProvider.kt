package provider

/** The view-model factory's name for the providers it is given. */
typealias DaggerProvider<T> = I9.a_2<T>
