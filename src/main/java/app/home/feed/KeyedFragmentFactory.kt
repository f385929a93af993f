/*
 * Creates the fragment for a screen key. The generic override casts any Screen to
 * WorkoutPacksListScreenKey, so any other key type throws ClassCastException. The typed overload
 * passes the key's screenTitle to WorkoutPacksListFragment.newInstance.
 */
package app.home.feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import screens.Screen
import navigation.keys.WorkoutPacksListScreenKey
import navigation.FragmentFactoryBase
import navigation.ScopeExitListener

class KeyedFragmentFactory(scopeExitListener: ScopeExitListener) : FragmentFactoryBase(scopeExitListener) {
    override fun createFragment(key: Screen, fragmentManager: FragmentManager): Fragment =
        createFragment(key as WorkoutPacksListScreenKey, fragmentManager)

    fun createFragment(key: WorkoutPacksListScreenKey, fragmentManager: FragmentManager): Fragment {
        return WorkoutPacksListFragment.newInstance(fragmentManager, key.screenTitle)
    }
}
