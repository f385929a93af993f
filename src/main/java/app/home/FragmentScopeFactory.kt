/*
 * Builds the edit-profile fragment for a signup screen by passing the request's profile,
 * credentials, registration intent and deep-link continue URL to EditProfileFragment.newInstance.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.gym.model.ProfileInfo
import navigation.keys.SignupRequest
import navigation.FragmentFactoryBase
import navigation.ScopeExitListener
import screens.Screen

internal class FragmentScopeFactory(scopeExitListener: ScopeExitListener) : FragmentFactoryBase(scopeExitListener) {

    override fun createFragment(screen: Screen, fragmentManager: FragmentManager): Fragment {
        // A screen that is not a SignupRequest throws ClassCastException here.
        val key = screen as SignupRequest
        return EditProfileFragment.newInstance(
            fragmentManager,
            ProfileInfo.of(key.profile),
            key.email,
            key.password,
            key.intentToRegistration,
            key.continueUrlFromDeepLink
        )
    }
}
