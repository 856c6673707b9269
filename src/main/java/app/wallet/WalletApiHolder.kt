/*
 * Holds a single WalletApiService reference as a read-only property.
 */
package app.wallet

import app.wallet.feed.WalletApiService

class WalletApiHolder(val walletApiService: WalletApiService)
