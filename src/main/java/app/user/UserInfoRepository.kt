package app.user

import kotlinx.coroutines.flow.Flow
import si.garratia.impactwrap.usershared.data.UserInfo
import userdata.UserProfile

/** The signed-in user's profile: the server's user info and the profile document. */
interface UserInfoRepository {
    /** The user info loaded last, or null when none is loaded (yet). */
    fun getCachedUserInfo(): UserInfo?

    /** The profile document of whoever is signed in; null while signed out or when it is missing. */
    fun observeUserInfo(): Flow<UserProfile?>

    /** The cached user info, again on every change. */
    fun userInfoFlow(): Flow<UserInfo?>

    /** Loads the user info from the server (and caches it). */
    suspend fun getUserInfo(): UserInfo
}
