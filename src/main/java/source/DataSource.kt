package source

/** A source whose requests go through [handler]. */
class DataSource(val handler: Any)
