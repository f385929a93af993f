/*
 * Turns a navigation screen into a fragment: createFragment casts the screen to FragmentKey and
 * hands it to createFragmentForKey, which builds a HomeFragment from the fragment manager.
 */
package app.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import keys.FragmentKey
import screens.Screen
import navigation.FragmentFactoryBase
import navigation.ScopeExitListener

class FragmentCreator(scopeExitListener: ScopeExitListener) : FragmentFactoryBase(scopeExitListener) {

    override fun createFragment(screen: Screen, fragmentManager: FragmentManager): Fragment {
        // The cast throws ClassCastException when the screen is not a FragmentKey.
        return createFragmentForKey(screen as FragmentKey, fragmentManager)
    }

    // The key carries no arguments; the fragment is always built the same way.
    fun createFragmentForKey(key: FragmentKey, fragmentManager: FragmentManager): Fragment {
        return HomeFragment.newInstance(fragmentManager)
    }
}
