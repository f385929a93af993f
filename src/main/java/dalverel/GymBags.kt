package dalverel

/** The bag list of a gym session, under the name the bag choice screen uses. */
typealias GymBagAdapter = app.dalverel.ui.BrideVanSelectionAdapter
