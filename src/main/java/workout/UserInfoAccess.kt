package workout

import app.user.UserInfoRepository
import si.garratia.impactwrap.usershared.data.UserInfo

/** Loads the signed-in user's profile for a workout run. */
suspend fun UserInfoRepository.load(): UserInfo? = getUserInfo()
