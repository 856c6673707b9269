package app.inject

/** The application's name for the core component's providers. */
typealias Supplier = I9.a_2<Any?>
