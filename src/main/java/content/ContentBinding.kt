package content

/** The QR screen's name for the load-state view (progress, message, retry). */
typealias ContentBinding = ui.content.ContentBinding
