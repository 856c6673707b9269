/*
 * The single message a wallet row sends to the adapter's callback.
 */
package wallet.feed

import app.feed.adapter.AdapterMessage

/** What a wallet row reports: a tap that opens the row's detail screen. */
enum class WalletItemType : AdapterMessage {
    OPEN_DETAIL,
}
