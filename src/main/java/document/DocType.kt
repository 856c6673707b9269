/*
 * valueOf rejects any other spelling, so PAN_CARD and PRESS_ID_CARD must keep their exact names.
 */
package document

/**
 * The KYC documents; PAN_CARD and PRESS_ID_CARD are also the names the server sends in a doc's
 * "document" field (read back with valueOf), the cancelled cheque travels in the account details.
 */
enum class DocType {
    PAN_CARD,
    PRESS_ID_CARD,
    CANCELLED_CHECK,
}
