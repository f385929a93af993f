package repository

/** The workout-details cache, [app.pack.PackInfoRepository], under the name this package uses. */
typealias PackInfoRepository = app.pack.PackInfoRepository
