/*
 * Its view model and analytics come through the constructor, filled by SettingsScreenFactory from
 * the navigation scope and the analytics provider.
 */
package app.settings

import androidx.compose.runtime.Composable
import app.analytics.Analytics
import app.screens.settings.SettingsScreenKey
import navigation.screens.Screen

/** The settings screen of a [SettingsScreenKey], with the view model registered in its scope. */
class SettingsScreen(
    private val viewModel: SettingsViewModel,
    private val analytics: Analytics,
) : Screen<SettingsScreenKey>() {

    @Composable
    override fun Content(key: SettingsScreenKey) {
    }
}
