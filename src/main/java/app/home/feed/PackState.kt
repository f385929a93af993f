package app.home.feed

/** The pack screen's state, [PackItem], under the name its view model uses. */
typealias PackState = PackItem

/** Whether the pack can be bought or started here (free, bought, or the store offers it). */
val PackItem.isPurchaseSupported: Boolean get() = purchaseSupported
