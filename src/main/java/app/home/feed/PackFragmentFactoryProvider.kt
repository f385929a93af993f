/*
 * Exposes the MainScreenHolder binding from PackModule as a Dagger Factory; get and the static
 * provideFragmentFactory both return the module's value after a non-null check.
 */
package app.home.feed

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.MainScreenHolder

object PackFragmentFactoryProvider : Factory<MainScreenHolder> {

    override fun get(): MainScreenHolder {
        return provideFragmentFactory()
    }

    @JvmStatic
    fun provideFragmentFactory(): MainScreenHolder {
        return Preconditions.checkNotNull(
            PackModule.provideFragmentFactory(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
