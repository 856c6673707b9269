/*
 * Aliases only, adding no behaviour; both names resolve to the transaction.paging types at compile
 * time.
 */
package E3

/** The transaction screen's names for the paged history's adapter and view model (transaction.paging). */
typealias TransactionAdapter = transaction.paging.TransactionAdapter
typealias TransactionHistoryViewModel = transaction.paging.TransactionHistoryViewModel
