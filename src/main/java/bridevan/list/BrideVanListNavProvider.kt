/*
 * Exposes the module's MainScreenHolder as a Factory, and both get and provideNavigator return
 * BrideVanListModule.mainScreenHolder after rejecting null with the given message.
 */
package bridevan.list

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.MainScreenHolder

object BrideVanListNavProvider : Factory<MainScreenHolder> {

    @JvmStatic
    fun provideNavigator(): MainScreenHolder {
        return Preconditions.checkNotNull(
            BrideVanListModule.mainScreenHolder(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    override fun get(): MainScreenHolder {
        return provideNavigator()
    }
}
