package dalverel

/** A bag or station row while choosing where to train in a gym session. */
typealias BrideVanSelectionItem = app.dalverel.ui.BrideVanSelectionItem
