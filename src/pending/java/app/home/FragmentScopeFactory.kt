package app.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.gym.model.ProfileInfo
import navigation.keys.SignupRequest
import scopes.FragmentFactoryBase
import scopes.ScopeExitListener

internal class FragmentScopeFactory(scopeExitListener: ScopeExitListener) : FragmentFactoryBase<SignupRequest>(scopeExitListener) {

    /**
     * Each field of the signup key is passed through; the profile is wrapped via ProfileInfo.of.
     */
    override fun createFragment(key: SignupRequest, fragmentManager: FragmentManager): Fragment {
        return EditProfileFragment.Companion.create(
            fragmentManager,
            ProfileInfo.of(key.profile()),
            key.email(),
            key.password(),
            key.referralCode(),
            key.source()
        )
    }
}
