package userprofile

import app.gym.model.ProfileInfo
import app.gym.model.toInitialProfile as initialProfileOf
import navigation.keys.SignupRequest

/** The fields of [profile] that the signup flow is filled in with in advance. */
fun toInitialProfile(profile: ProfileInfo): SignupRequest.InitialProfile = profile.initialProfileOf()
