/*
 * Turns a pack screen key into a fragment. createFragment narrows the generic Screen to
 * PackScreenKey, and createFragmentFor passes the key's pack id, title, media and source root to
 * PackFragment.create, together with the parent fragment manager.
 */
package app.home.feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import navigation.FragmentFactoryBase
import navigation.ScopeExitListener
import navigation.keys.PackScreenKey
import screens.Screen
import si.garratia.impactwrap.workout.data.model.Media

class PackScreenFactory(scopeExitListener: ScopeExitListener) : FragmentFactoryBase(scopeExitListener) {

    override fun createFragment(screenKey: Screen, parentFragmentManager: FragmentManager): Fragment {
        // The cast throws ClassCastException for a key that is not a PackScreenKey.
        return createFragmentFor(screenKey as PackScreenKey, parentFragmentManager)
    }

    fun createFragmentFor(
        screenKey: PackScreenKey,
        parentFragmentManager: FragmentManager
    ): Fragment {
        return PackFragment.create(
            parentFragmentManager,
            screenKey.packId,
            screenKey.title,
            screenKey.media as Media?,
            screenKey.sourceRoot
        )
    }
}
