/*
 * Holds a WalletApiService, exposed to Java as a plain field through @JvmField.
 */
package app.wallet.feed

class WalletApiHolder(
    @JvmField val walletApiService: WalletApiService,
)
