package app.workout.control

import app.user.UserInfoRepository
import si.garratia.impactwrap.usershared.data.UserInfo

/** The profile already loaded for the signed-in user, without waiting for the network. */
internal fun UserInfoRepository.currentUserInfo(): UserInfo? = getCachedUserInfo()
