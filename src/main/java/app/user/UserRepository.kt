package app.user

import app.resource.Resource
import kotlinx.coroutines.flow.Flow
import userdata.UserProfile

/** Account actions of the signed-in user. */
interface UserRepository : UserHrmRepository {
    /** The signed-in user's profile, live: a new value whenever it changes or another user signs in. */
    fun observeUserProfile(): Flow<Resource<UserProfile>>

    /** The signed-in user's profile, live (see [observeUserProfile]). */
    fun currentUserProfile(): Flow<Resource<UserProfile>> = observeUserProfile()

    /** The signed-in user's profile, live (see [observeUserProfile]). */
    fun getResources(): Flow<Resource<UserProfile>> = observeUserProfile()

    /** Sends a password-reset e-mail; throws validation.InvalidEmailException for an unknown address. */
    suspend fun sendPasswordReset(email: String)
}
