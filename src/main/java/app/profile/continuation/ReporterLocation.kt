package app.profile.continuation

/** One place the reporter reports from, as the QR card names it. */
data class ReporterLocation(
    val locality: String,
    val state: String,
)
