package app.res

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recording.R

/**
 * The navigation graphs hold every destination and action that their activities navigate to.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationGraphsTest {
    @Navigator.Name("fragment")
    private class FragmentDestinations : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
        override fun popBackStack() = true
    }

    private fun inflate(graphId: Int): NavGraph {
        val provider = NavigatorProvider()
        provider.addNavigator(NavGraphNavigator(provider))
        provider.addNavigator(FragmentDestinations())
        return NavInflater(ApplicationProvider.getApplicationContext<Context>(), provider).inflate(graphId)
    }

    private fun NavGraph.assertAction(from: Int, action: Int, to: Int) {
        val node = if (from == 0) this else findNode(from)!!
        assertEquals(to, node.getAction(action)!!.destinationId)
    }

    @Test
    fun workoutGraphHasTheScreensAndStepsOfAWorkout() {
        val graph = inflate(R.xml.navigation_workout)
        listOf(R.id.waitingForWorkoutFragment, R.id.introVideoFragment, R.id.countdownFragment,
            R.id.inProgressFullScreenFragment, R.id.pauseScreenFragment, R.id.waitingToContinueFragment)
            .forEach { assertNotNull(graph.findNode(it)) }
        graph.assertAction(R.id.waitingForWorkoutFragment, R.id.action_waitingForWorkoutFragment_to_introVideoFragment, R.id.introVideoFragment)
        graph.assertAction(R.id.waitingForWorkoutFragment, R.id.action_waitingForWorkoutFragment_to_countdownFragment, R.id.countdownFragment)
        graph.assertAction(R.id.introVideoFragment, nav.Destinations.introVideoNext, R.id.countdownFragment)
        graph.assertAction(R.id.pauseScreenFragment, R.id.action_pauseFragment_to_waitingToContinue, R.id.waitingToContinueFragment)
        listOf(R.id.action_global_to_connecting, R.id.action_global_to_inProgress, R.id.action_global_countdown,
            R.id.action_global_countdownFullScreen)
            .forEach { assertNotNull(graph.findNode(graph.getAction(it)!!.destinationId)) }
    }

    @Test
    fun bagSetupGraphLeadsFromTheBagListToTheExitScreen() {
        val graph = inflate(app.R.xml.bag_setup_navigation)
        val select = graph.startDestinationId
        val place = graph.findNode(select)!!.getAction(bagsetup.BagSetupStepIds.bag_setup_second_step)!!.destinationId
        val connecting = graph.findNode(place)!!.getAction(res.Ids.bagSetupNext)!!.destinationId
        graph.assertAction(connecting, res.Ids.bagSetupCompleted, res.Ids.exitOnBackDestination)
        assertNotNull(graph.findNode(graph.findNode(select)!!.getAction(bagsetup.BagSetupStepIds.bag_setup_first_step)!!.destinationId))
    }

    @Test
    fun sessionGraphHasEveryStartAndResultScreen() {
        val graph = inflate(em.NavIds.dalveRelGraph)
        listOf(res.Ids.joinHintDefault, res.Ids.joinHintAvailable, res.Ids.joinHintEmpty, res.Ids.claim_success_destination,
            res.Ids.dalveRelResultFragment, res.Ids.CONFIRM_BAG_DESTINATION, res.Ids.SESSION_RESULT_DESTINATION)
            .forEach { assertNotNull(graph.findNode(it)) }
    }
}
