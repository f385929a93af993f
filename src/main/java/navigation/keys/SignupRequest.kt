package navigation.keys

import android.os.Parcelable
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/**
 * Opens the signup (profile completion) flow: after an email signup ([email], [password],
 * [intentToRegistration]), for a logged-in user whose [profile] lacks required fields
 * ([loggedIn]), or when completion is forced ([forceCompletion]).
 */
@Parcelize
data class SignupRequest(
    val loggedIn: Boolean = false,
    val profile: InitialProfile? = null,
    val email: String? = null,
    val password: String? = null,
    val intentToRegistration: Boolean = false,
    val continueUrlFromDeepLink: String? = null,
    val forceCompletion: Boolean = false,
) : ScreenKey() {

    /** The profile fields already known, to fill the signup form in advance. */
    @Parcelize
    data class InitialProfile(
        val firstName: String?,
        val lastName: String?,
        val screenName: String?,
        val male: Boolean?,
        val metricUnits: Boolean,
        val heightCentimeters: Double?,
        val weightKg: Double?,
        val birthDate: LocalDate?,
        val hideScore: Boolean,
    ) : Parcelable
}
