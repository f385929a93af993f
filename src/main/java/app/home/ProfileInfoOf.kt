/*
 * Builds the ProfileInfo that the form starts from, using an optional signup request.
 */
package app.home

import app.gym.model.ProfileInfo
import navigation.keys.SignupRequest

/**
 * The profile to start the edit or signup form from: the signup request's known fields, or an
 * empty profile when the request carries none.
 */
fun ProfileInfo.Companion.of(initialProfile: SignupRequest.InitialProfile?): ProfileInfo =
    if (initialProfile != null) {
        ProfileInfo.fromInitialProfile(initialProfile)
    } else {
        // Nine positional arguments: the two false values are the profile's Boolean flags, and
        // every other field is null.
        ProfileInfo(null, null, null, null, null, false, null, null, false)
    }
