package info

/** An information row of the wallet list (a line of text under the earnings). */
data class InfoItem(val text: String)
