package talrerex

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.MainScreenHolder

/**
 * Supplies the MainScreenHolder for TalreRexScreen as a Dagger factory; get() and
 * provideScreenClass both return TalreRexModule's result after a non-null check.
 */
object TalreRexEntryProvider : Factory<MainScreenHolder> {
  @JvmStatic
  fun provideScreenClass(): MainScreenHolder =
    Preconditions.checkNotNull(
      TalreRexModule.provideScreenClass(),
      "Cannot return null from a non-@Nullable @Provides method",
    )

  /**
   * Each call builds a new holder, because TalreRexModule.provideScreenClass constructs one per
   * call.
   */
  override fun get(): MainScreenHolder = provideScreenClass()
}
