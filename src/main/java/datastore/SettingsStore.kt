/*
 * Persists the selected main tab in a preferences DataStore and exposes it as a flow of MainTab
 * values. setMode writes only the Home and Gym tabs, as their string form, under the MODE key, and
 * clear removes that key. The flow maps every preferences snapshot back to a tab through a custom
 * collector, which falls back to Home.
 */
package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import navigation.keys.MainBottomNavigationScreenKey.MainTab

class SettingsStore(private val dataStore: DataStore<Preferences>) {

    /**
     * Each collect starts a new collection of dataStore.data, so every collector gets the stored
     * tab and its later changes.
     */
    val flow: Flow<MainTab> = ModeFlow(dataStore.data)

    suspend fun clear() {
        dataStore.edit { it.remove(MODE) }
    }

    /**
     * Other tabs are ignored, so the flow keeps reporting the last stored Home or Gym value.
     */
    suspend fun setMode(mode: MainTab) {
        when (mode) {
            MainTab.Home, MainTab.Gym -> {
                dataStore.edit { it[MODE] = mode.toString() }
            }
            else -> {
                // other tabs are not persisted
            }
        }
    }

    class ModeFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<MainTab> {

        override suspend fun collect(collector: FlowCollector<MainTab>) {
            upstream.collect(ModeFlowCollector(collector))
        }

        class ModeFlowCollector(
            private val downstream: FlowCollector<MainTab>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                // a missing or unknown stored value falls back to the home tab
                val mode = when (value[MODE]) {
                    MainTab.Home.toString() -> MainTab.Home
                    MainTab.Gym.toString() -> MainTab.Gym
                    else -> MainTab.Home
                }
                downstream.emit(mode)
            }
        }
    }
}
