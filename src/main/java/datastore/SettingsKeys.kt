package datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The remembered main tab (Home or Gym), stored by [SettingsStore] as the tab's name.
 */
val MODE: Preferences.Key<String> = stringPreferencesKey("mode")
