/*
 * A singleton Factory whose get returns NavigationModule.viewModelDescriptor, a new
 * MainScreenHolder on each call, checked so that a null result throws.
 */
package goal.success

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.MainScreenHolder

internal object NavigationViewModelProvider : Factory<MainScreenHolder> {

    override fun get(): MainScreenHolder {
        return provideViewModelDescriptor()
    }

    @JvmStatic
    fun provideViewModelDescriptor(): MainScreenHolder {
        return Preconditions.checkNotNull(
            NavigationModule.viewModelDescriptor(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
