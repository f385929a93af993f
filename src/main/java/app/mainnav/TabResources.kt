/*
 * Maps each MainTab to its label and icon resource IDs. Both when expressions have no else branch,
 * so a new tab will not compile until both mappings include it.
 */
package app.mainnav

import res.GymResIds
import gym.GymSessionStrings
import navigation.keys.MainBottomNavigationScreenKey.MainTab

fun MainTab.tabLabelRes(): Int = when (this) {
  MainTab.History -> GymResIds.history
  MainTab.Home -> GymResIds.home
  MainTab.Gym -> GymResIds.gym
  MainTab.Me -> GymResIds.me
}

fun MainTab.tabIconRes(): Int = when (this) {
  MainTab.History -> GymSessionStrings.ic_nav_history
  MainTab.Home -> GymSessionStrings.ic_nav_home
  MainTab.Gym -> GymSessionStrings.ic_nav_gym
  MainTab.Me -> GymSessionStrings.ic_nav_me
}
