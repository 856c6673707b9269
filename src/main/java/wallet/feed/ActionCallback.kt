package wallet.feed

/** The screen behind the wallet list; the adapter opens details through it (WalletFragment). */
interface ActionCallback
