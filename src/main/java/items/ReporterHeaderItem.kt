package items

/** The header row above the referred reporters; its text is fixed. */
object ReporterHeaderItem
