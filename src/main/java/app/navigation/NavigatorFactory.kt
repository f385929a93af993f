/*
 * Builds NavigatorImpl instances for Dagger injection. Each get() resolves a Backstack from its
 * provider right away, but wraps the navigation context provider in DoubleCheck.lazy, so that
 * context is fetched only when the navigator first asks for it and is then reused.
 */
package app.navigation

import navigation.NavigationContext as NavigationContextHolder
import com.zhuinden.simplestack.Backstack
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider
import dagger.Lazy

class NavigatorFactory(
  private val backstack: Provider<Backstack>,
  private val navigationContext: Provider<NavigationContextHolder>
) : Factory<NavigatorImpl> {
  /**
   * Every call makes a new Lazy, so the cached navigation context belongs to one navigator and is
   * not shared with navigators built by later calls.
   */
  override fun get(): NavigatorImpl =
      newInstance(backstack.get(), DoubleCheck.lazy(navigationContext))

  companion object {
    @JvmStatic
    fun create(backstack: Provider<Backstack>, navigationContext: Provider<NavigationContextHolder>): NavigatorFactory =
        NavigatorFactory(backstack, navigationContext)

    @JvmStatic
    fun newInstance(backstack: Backstack, navigationContext: Lazy<NavigationContextHolder>):
        NavigatorImpl = NavigatorImpl(backstack, navigationContext)
  }
}
