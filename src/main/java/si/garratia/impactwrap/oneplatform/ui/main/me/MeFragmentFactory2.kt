/*
 * Creates the Me screen fragment for the navigation layer.
 */
package si.garratia.impactwrap.oneplatform.ui.main.me

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import screen.keys.MeScreenKey
import navigation.FragmentFactoryBase
import navigation.ScopeExitListener
import screens.Screen

class MeFragmentFactory2 constructor(
    scopeExitListener: ScopeExitListener
) : FragmentFactoryBase(
    scopeExitListener
) {
    /**
     * The cast throws ClassCastException for a screen that is not a MeScreenKey.
     */
    override fun createFragment(screen: Screen, fragmentManager: FragmentManager): Fragment =
        createFragmentForKey(
            screen as MeScreenKey,
            fragmentManager
        )

    /**
     * The key is not read, so every MeScreenKey yields the same factory call.
     */
    fun createFragmentForKey(key: MeScreenKey, fragmentManager: FragmentManager) =
        MeFragment.Factory.newInstance(fragmentManager)
}
