package items

/** A referred reporter's row: name, referral count and the line under it. */
data class ReporterItem(
    val name: String,
    val count: Int,
    val subtitle: String,
)
