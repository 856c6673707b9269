/*
 * Aliases only, adding no behaviour; each name compiles to its wallet.feed type, so the two names
 * are interchangeable.
 */
package F3

/** The wallet screen's names for the wallet list's adapter, its callback and its view model (wallet.feed). */
typealias WalletFeedAdapter = wallet.feed.WalletInfoAdapter
typealias WalletFeedListener = wallet.feed.ActionCallback
typealias WalletViewModel = wallet.feed.WalletViewModel
