package walletbinding

/** An adjustment row is the same card as a transaction row (layout/item_transaction_detail_card.xml). */
typealias ContentCardBinding = DetailCardBinding
