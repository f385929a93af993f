package app.resources

/**
 * Gives a resolved colour (an ARGB int, not a resource id) when called, so a screen can pick its
 * colour once a context is available.
 */
typealias ColorProvider = () -> Int
