package app.home.feed

/** The pack screen's view model, [PackViewModel], under the name the screen uses. */
typealias PackPurchaseViewModel = PackViewModel
