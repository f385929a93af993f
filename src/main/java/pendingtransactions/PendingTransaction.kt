package pendingtransactions

/** The pending pack purchases, [pending.PendingTransaction], under the name this package uses. */
typealias PendingTransaction = pending.PendingTransaction
