package app.home

import app.auth.UserAuthRepository
import app.common.ChartState
import app.gym.model.ProfileInfo
import kotlinx.coroutines.flow.Flow

// The profile calls in the form the edit-profile screen uses.

/** Sends the edited profile and observes the save: loading once posted, or an error. */
suspend fun UserAuthRepository.observeProfile(profile: ProfileInfo): Flow<ChartState<Unit>> =
    editProfile(profile = profile)

/** Whether the profile shows metric units. */
val ProfileInfo.isMetricUnits: Boolean
    get() = metricUnits
