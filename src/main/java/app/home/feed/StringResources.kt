package app.home.feed

/** The texts of the pack screens ([app.res2.StringResources]). */
typealias StringResources = app.res2.StringResources
