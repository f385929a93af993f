package app.dalverel.ui

/** A bag or station row while choosing where to train in a gym session. */
typealias BagUiModel = BrideVanSelectionItem
