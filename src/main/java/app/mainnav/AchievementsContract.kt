/*
 * Interface the main screen uses: it calls start() once when shown and selectTab when the user
 * picks a different tab.
 */
package app.mainnav

import app.common.ChartState
import kotlinx.coroutines.flow.Flow
import navigation.keys.MainBottomNavigationScreenKey.MainTab

/**
 * The state of the main bottom navigation: the achievements it shows and the remembered tab.
 */
interface AchievementsContract {
    /** Starts loading the achievements. */
    fun start()

    /**
     * The whole navigation state as one flow, wrapped in ChartState.
     */
    fun getCombinedStateFlow(): Flow<ChartState<MainBottomNavigationState>>

    fun showLoading()

    /** The remembered tab (home or gym). */
    fun getTabFlow(): Flow<*>

    /** Remembers [tab] as the user's choice. */
    fun selectTab(tab: MainTab)
}
