package datasource

/** The location screen's data module: its index only; the Retrofit it builds on comes from the core component. */
typealias DataModule = app.di.EmptyCallback
