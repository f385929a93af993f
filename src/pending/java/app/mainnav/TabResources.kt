package app.mainnav

import res.GymResIds
import res.GymSessionStrings
import navigation.keys.MainBottomNavigationScreenKey.MainTab

/**
 * Every MainTab needs a branch here; the exhaustive when fails to compile if a tab is added
 * without a label.
 */
fun MainTab.tabLabelRes(): Int = when (this) {
  MainTab.HistoryTab -> GymResIds.history
  MainTab.HomeTab -> GymResIds.home
  MainTab.GymTab -> GymResIds.gym
  MainTab.MeTab -> GymResIds.me
}

/**
 * Icon for each tab; it must cover the same tabs as tabLabelRes.
 */
fun MainTab.tabIconRes(): Int = when (this) {
  MainTab.HistoryTab -> GymSessionStrings.ic_nav_history
  MainTab.HomeTab -> GymSessionStrings.ic_nav_home
  MainTab.GymTab -> GymSessionStrings.ic_nav_gym
  MainTab.MeTab -> GymSessionStrings.ic_nav_me
}
