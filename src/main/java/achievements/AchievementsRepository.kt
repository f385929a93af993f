package achievements

/** The achievements store, [app.domain.AchievementsRepository], under the name this package uses. */
typealias AchievementsRepository = app.domain.AchievementsRepository
