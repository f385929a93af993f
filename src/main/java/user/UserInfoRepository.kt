package user

/** The signed-in user's profile store under the name this package's callers use. */
typealias UserInfoRepository = app.user.UserInfoRepository
