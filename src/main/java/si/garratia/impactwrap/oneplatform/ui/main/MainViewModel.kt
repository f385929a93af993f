/*
 * Tracks which main tab is selected. When shouldNavigate is set, the init coroutine seeds the
 * settings store with Gym or Home from the launch intent. It then hands the store's flow and
 * tabState to emitTo, and the UI reads the result as currentTab.
 */
package si.garratia.impactwrap.oneplatform.ui.main

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.emitTo
import datastore.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import navigation.keys.MainBottomNavigationScreenKey.MainTab

class MainViewModel(
        private val launchIntent: Intent,
        private val shouldNavigate: Boolean,
        private val tabNavigationManager: SettingsStore) : ViewModel() {

    /**
     * Null until a tab is written into it.
     */
    private val tabState = MutableStateFlow<MainTab?>(null)
    val currentTab: Flow<MainTab?> = tabState.asStateFlow()

    init {
        viewModelScope.launch {
            // Pick the starting tab from the launch intent, then mirror the manager's tab into tabState
            if (shouldNavigate) {
                val openOnGymTab = launchIntent.getBooleanExtra("OPEN_ON_GYM_TAB", false)
                // A missing extra reads as false, so launches without it open on Home.
                tabNavigationManager.setMode(if (openOnGymTab) MainTab.Gym else MainTab.Home)
            }

            tabNavigationManager.flow.emitTo(tabState)
        }
    }

    interface MainViewModelFactory {
        fun create(launchIntent: Intent): MainViewModel
    }
}
