/*
 * Parcelable key for the bottom-navigation screen, holding the selected tab and an optional Int
 * key for scrolling history to the top.
 */
package navigation.keys

import android.os.Parcelable
import gymstyle.GymStyles
import kotlinx.parcelize.Parcelize
import tabstyle.TabStyles

@Parcelize
data class MainBottomNavigationScreenKey(
  val selectedTab: MainTab = MainTab.Home,
  val scrollHistoryToTopKey: Int? = null,
) : ScreenKey() {

  override val destination: ScreenKey.Destination
    get() = ScreenKey.Destination.NavigationStateImpl(
        when (selectedTab) {
          MainTab.History, MainTab.Home, MainTab.Me -> TabStyles.mainTab
          MainTab.Gym -> GymStyles.gymTab
        },
    )

  sealed class MainTab : Parcelable {
    @Parcelize data object Home : MainTab()

    @Parcelize data object History : MainTab()

    @Parcelize data object Me : MainTab()

    @Parcelize data object Gym : MainTab()
  }
}
