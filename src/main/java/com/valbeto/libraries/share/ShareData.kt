/*
 * Holds the text and optional file path to share, with value equality over both plus imageUrl.
 */
package com.valbeto.libraries.share

class ShareData(
    val text: String,
    val filePath: String?
) {
    // Always null.
    val imageUrl: String? = null
    override fun toString(): String {
        return "ShareData(text=$text, imageUrl=$imageUrl, filePath=$filePath)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareData) return false
        return text == other.text && imageUrl == other.imageUrl && filePath == other.filePath
    }

    /**
     * Standard 31-multiplier hash over the same three fields as equals; a null field contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (filePath?.hashCode() ?: 0)
        return result
    }
}
