package adapters

/** The list of bags to choose from (see [app.bag.PlatformBagAdapter]). */
typealias PlatformBagAdapter = app.bag.PlatformBagAdapter
