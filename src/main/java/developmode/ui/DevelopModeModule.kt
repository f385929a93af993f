/*
 * Registers the develop mode screen with navigation through two Dagger provider methods. One
 * builds a ScreenRegistration whose first list names SensorSource, the class its factory later
 * looks up from the screen's scope, and whose factory builds a DevelopModeScreen from a scope and
 * a Backstack. The other wraps the DevelopModeScreen class in a ScreenClassEntry.
 */
package developmode.ui

import com.zhuinden.simplestack.Backstack
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import navigation.MainScreenHolder as ScreenClassEntry
import navigation.ScopeConfig as ScreenRegistration
import weltatec.WeltatecLauncher

@Module
abstract class DevelopModeModule {
    companion object {
        /**
         * Despite its name, this returns the screen registration, not a view model; the launcher
         * Provider is only resolved inside the factory lambda, so get() runs each time a screen is
         * built.
         */
        @Provides
        fun provideDevelopModeViewModel(
            weltatecLauncherProvider: Provider<WeltatecLauncher>
        ): ScreenRegistration {
            return ScreenRegistration(
                listOf(SensorSource::class.java),
                emptyList()
            ) { scope: String, backstack: Backstack ->
                // The view model is looked up from the screen's scope on the backstack
                DevelopModeScreen(
                    viewModel = backstack.lookupFromScope(scope, SensorSource::class.java.name),
                    weltatecLauncher = weltatecLauncherProvider.get()!!
                )
            }
        }

        /**
         * Supplies the screen class on its own, separate from the factory registered above.
         */
        @Provides
        fun provideDevelopModeScreenFactory(): ScreenClassEntry {
            return ScreenClassEntry(DevelopModeScreen::class.java)
        }
    }
}
