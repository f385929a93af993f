/*
 * Holds the achievements data and the selected tab for the main bottom-navigation screen. start()
 * launches a task that maps repository achievements into achievement items, passes them through
 * gateOnUserPresence and writes them into the private state flow. getCombinedStateFlow() rewraps
 * that state's data as a MainBottomNavigationState. Tab selection is read from and written to
 * SettingsStore.
 */
package app.mainnav

import app.common.ChartState
import app.common.ResourceController
import app.common.combineWithState
import app.flow.gateOnUserPresence
import app.home.toAchievementItems
import datastore.SettingsStore
import services.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import navigation.keys.MainBottomNavigationScreenKey.MainTab
import achievements.AchievementsRepository

class AchievementsViewModel(
  private val resources: ResourceController,
  private val achievementsRepository: AchievementsRepository,
  private val tabNavigationManager: SettingsStore,
) : ViewModel(resources.scope), AchievementsContract {
  private val tabs: Flow<*> = tabNavigationManager.flow

  /**
   * Begins as a ChartStateLoaded built with no arguments, until the task or showLoading replaces
   * it.
   */
  private val state: MutableStateFlow<ChartState<Any>> = MutableStateFlow(ChartState.ChartStateLoaded())

  private fun loadAchievements() {
    // The task writes into the same state flow that showLoading and combinedState use.
    resources.launchResourceControlTask<Any>(state) {
      collectFlow(achievementsRepository.achievements().map { ChartState.ChartStateLoading(it.toAchievementItems()) }.gateOnUserPresence())
    }
  }

  /**
   * combine over one flow yields a one-element array; its data is cast to List<*>?, so null data
   * gives null achievements, and the result is merged with the current state.value.
   */
  private fun combinedState(): Flow<ChartState<MainBottomNavigationState>> = combine(this.state) { states ->
    combineWithState(
      ChartState.ChartStateLoading(MainBottomNavigationState(achievements = states.first().data as List<*>?)),
      state.value)
  }

  override fun start() {
    loadAchievements()
  }

  override fun getCombinedStateFlow(): Flow<ChartState<MainBottomNavigationState>> = combinedState()

  override fun showLoading() {
    this.state.value = ChartState.ChartStateLoading(emptyList<Any>())
  }

  override fun getTabFlow(): Flow<*> = tabs

  override fun selectTab(tab: MainTab) {
    // setMode runs in coroutineScope, so selectTab returns before the setting is stored.
    coroutineScope.launch {
      tabNavigationManager.setMode(tab)
    }
  }
}
