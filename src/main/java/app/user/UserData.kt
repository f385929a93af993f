/*
 * Pairs a signed-in flag with user info that may be null.
 */
package app.user

import si.garratia.impactwrap.usershared.data.UserInfo

data class UserData(
    val isUserSignIn: Boolean,
    val userInfo: UserInfo?,
)
