/*
 * Compose screen that shows one tab's content at a time above a bottom bar. The selected tab lives
 * in saveable state keyed by the screen key. A tap on another tab updates that state and passes
 * the tab to selectTab. A tap on the tab already shown only calls the reset notifier.
 */
package app.mainnav

import alvifen.LocalAlviFenNotifier
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.gym.screen.BrideVanListScreenKey
import app.navigation.Navigator
import app.navigation.history.HistoryWorkoutListScreenKey
import app.screen.FragmentCreator
import keys.FragmentKey
import navigation.keys.MainBottomNavigationScreenKey
import navigation.keys.MainBottomNavigationScreenKey.MainTab
import navigation.screens.Screen
import screen.keys.MeScreenKey
import si.garratia.impactwrap.oneplatform.ui.main.me.MeFragmentFactory2
import workouthistory.ui.list.HistoryWorkoutListScreen
import bridevan.list.BrideVanListScreen as GymListScreen

/**
 * The main screen: the four tabs (home, gym, history, me) above a bottom navigation bar. The tab
 * of the key is shown first; picking the shown tab again resets its screen to its start state.
 */
class MainBottomNavigationScreen(
    private val achievementsContract: AchievementsContract,
    private val historyWorkoutListScreen: HistoryWorkoutListScreen,
    private val gymListScreen: GymListScreen,
    private val mainTabFragmentFactory: FragmentCreator,
    private val meTabFragmentFactory: MeFragmentFactory2,
    private val navigator: Navigator,
) : Screen<MainBottomNavigationScreenKey>() {

    @Composable
    override fun Content(key: MainBottomNavigationScreenKey) {
        // Keyed on Unit, so start() runs when Content enters the composition and not on each
        // recomposition; it runs again only if the screen leaves and comes back.
        LaunchedEffect(Unit) { achievementsContract.start() }

        // A new key (for example from a notification) selects its tab; coming back to the same key
        // (back from a screen opened on a tab) keeps the tab that was shown.
        var selectedTab by rememberSaveable(key) { mutableStateOf(key.selectedTab) }
        // Remembered once for the whole screen, so the me tab gets the same MeScreenKey each time
        // it is shown rather than a new key on every switch.
        val meKey = rememberSaveable { MeScreenKey() }
        // Read during composition, because a composition local cannot be read inside the onClick
        // lambda below.
        val resetNotifier = LocalAlviFenNotifier.current

        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // Only the selected tab is composed; switching tabs removes the previous tab's
                // content from the composition.
                when (selectedTab) {
                    MainTab.Home -> mainTabFragmentFactory.content(FragmentKey)
                    MainTab.Gym -> gymListScreen.content(BrideVanListScreenKey())
                    // Passes the screen key's scrollHistoryToTopKey on to the history list key.
                    MainTab.History -> historyWorkoutListScreen.content(
                        HistoryWorkoutListScreenKey(scrollHistoryToTopKey = key.scrollHistoryToTopKey)
                    )
                    MainTab.Me -> meTabFragmentFactory.content(meKey)
                }
            }
            BottomNavigation(backgroundColor = MaterialTheme.colors.surface) {
                TABS.forEach { tab ->
                    BottomNavigationItem(
                        selected = tab == selectedTab,
                        onClick = {
                            if (tab == selectedTab) {
                                // A tap on the tab already shown changes no selection; it only
                                // asks the reset notifier to reset.
                                resetNotifier.reset()
                            } else {
                                // The local state changes what is shown right away; selectTab
                                // records the same tab through the contract.
                                selectedTab = tab
                                achievementsContract.selectTab(tab)
                            }
                        },
                        icon = { Icon(painterResource(tab.tabIconRes()), contentDescription = null) },
                        label = { Text(stringResource(tab.tabLabelRes())) },
                    )
                }
            }
        }
    }

    private companion object {
        /**
         * The bar shows its items in this order.
         */
        val TABS = listOf(MainTab.Home, MainTab.Gym, MainTab.History, MainTab.Me)
    }
}
