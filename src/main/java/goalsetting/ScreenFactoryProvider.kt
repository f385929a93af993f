/*
 * Injection factory that returns the SetGoalScreen holder, and fails with the given message if the
 * holder is null.
 */
package goalsetting

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.MainScreenHolder

object ScreenFactoryProvider : Factory<MainScreenHolder> {
  override fun get(): MainScreenHolder = screenHolder()

  @JvmStatic
  fun screenHolder(): MainScreenHolder = Preconditions.checkNotNull(
    ScreenFactories.provideScreenHolder(),
    "Cannot return null from a non-@Nullable @Provides method"
  )
}
