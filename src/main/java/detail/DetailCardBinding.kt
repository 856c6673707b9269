package detail

/** The tag screen's data module: its index only; the Retrofit it builds on comes from the core component. */
typealias DetailCardBinding = app.di.EmptyCallback
