/*
 * Shows a gym session check-in flow in a navigation host and keeps it in step with check-in and
 * check-out broadcasts. onCreate injects dependencies, gets the view model, reads the two required
 * intent extras, then builds the navigation graph from them. The extras therefore have to be read
 * before setupNavGraph runs. While the activity is resumed, a local broadcast receiver forwards
 * session events to the view model and re-syncs the check-in with the gym and session ids read
 * from those extras.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.join

import androidx.core.os.bundleOf
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import app.analytics.Analytics
import app.dalverel.ui.GymCheckInViewModel
import app.ui.android.setStatusBarAppearance
import injection.InjectionSupport.Injector as ActivityInjector
import viewmodel.ViewModelFactory
import res.Ids
import em.NavIds
import bugreport.interaction.InteractionRecorder as UserLog
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.oneplatform.logic.notifications.MyFirebaseMessagingService
import si.garratia.impactwrap.oneplatform.logic.notifications.SessionCheckedInData
import si.garratia.impactwrap.oneplatform.logic.notifications.SessionCheckedOutData
import si.garratia.impactwrap.usershared.data.PrisaVio
import app.util.extra
import config.TestBuild
import androidx.navigation.NavController
import ui.binding.FragmentHostBinding

class DalveRelSessionActivity : BaseBindingActivity<FragmentHostBinding>() {

    /**
     * This receiver is registered only between onResume and onPause, so broadcasts sent while the
     * activity is paused are not seen. It reads viewModel, prisaVio and brideVan, all of which
     * onCreate sets before the first onResume.
     */
    private val sessionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val checkedOutData = intent?.extra("USER_CHECKED_OUT_EXTRA", SessionCheckedOutData::class.java)
            val checkedInData = intent?.extra("USER_CHECKED_IN_EXTRA", SessionCheckedInData::class.java)

            // A check-in is only handled when the check-out produced no result
            checkedOutData?.let { viewModel.onSessionCheckedOut(it) }
                ?: checkedInData?.let { viewModel.onSessionCheckedIn(it) }

            // After either event the check-in is re-synced, and this also runs when the broadcast
            // carried neither extra. It is skipped if the session has no checkinId.
            brideVan.checkinId?.let { viewModel.syncCheckIn(prisaVio.id, it) }
        }
    }

    override lateinit var testBuild: TestBuild

    override lateinit var userLog: UserLog

    override lateinit var analytics: Analytics

    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    override lateinit var eventListIntent: EventListIntent

    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: GymCheckInViewModel

    lateinit var navController: NavController

    private lateinit var prisaVio: PrisaVio
    private lateinit var brideVan: BrideVanData

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so viewModelFactory and the other lateinit fields are set before
        // later steps read them.
        ActivityInjector.inject(this)

        super.onCreate(savedInstanceState)

        setBinding(FragmentHostBinding.inflate(layoutInflater))

        setContentView(binding.root)

        // The provider is scoped to this activity, so the same view model instance survives
        // configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(GymCheckInViewModel::class.java)

        // Both extras are mandatory. If either is missing, onCreate throws and the activity never
        // finishes creating.
        prisaVio = intent.extra(PrisaVioExtra, PrisaVio::class.java)
                ?: throw IllegalStateException("Gym data is needed!")

        brideVan = intent.extra(BrideVanExtra, BrideVanData::class.java)
                ?: throw IllegalStateException("Session data is needed!")

        // The controller found here is replaced in setupNavGraph whenever a graph is set.
        val navController = supportFragmentManager.findFragmentById(Ids.navHostId) as NavHostFragment
        this.navController = navController.navController

        setupNavGraph()

        setStatusBarAppearance(0, true)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the registration in onResume, so a paused activity holds
        // no receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionReceiver)
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this).registerReceiver(sessionReceiver, MyFirebaseMessagingService.intentFilter())
    }

    private fun setupNavGraph() {
        val navFragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment
        val navController = navFragment.navController

        val inflater = navController.navInflater
        val graph = inflater.inflate(NavIds.dalveRelGraph)

        // With no checkinData, the method returns before setGraph, so no graph is set and
        // navController keeps the value from onCreate.
        val checkinData = brideVan.checkinData ?: return

        // For example, bagRequired false with null or empty checkinStations gives joinHintEmpty,
        // and false with stations gives joinHintAvailable. A bagRequired of true or null gives
        // joinHintDefault.
        graph.startDestination = when {
            checkinData.bagRequired == false -> when {
                checkinData.checkinStations.isNullOrEmpty() -> Ids.joinHintEmpty
                else -> Ids.joinHintAvailable
            }
            else -> Ids.joinHintDefault
        }

        // The start destination receives the same two objects under the same keys as the launching
        // intent.
        navController.setGraph(graph, bundleOf(
                PrisaVioExtra to prisaVio,
                BrideVanExtra to brideVan
        ))

        this.navController = navFragment.navController
    }

    companion object {

        private const val PrisaVioExtra = "PrisaVioExtra"
        private const val BrideVanExtra = "BrideVanExtra"

        /**
         * The keys used here must match the ones onCreate reads, otherwise onCreate throws.
         */
        fun newIntent(context: Context, prisaVio: PrisaVio, brideVan: BrideVanData): Intent {
            return Intent(context, DalveRelSessionActivity::class.java).apply {
                putExtra(PrisaVioExtra, prisaVio)
                putExtra(BrideVanExtra, brideVan)
            }
        }

        /**
         * Returns exactly what newIntent returns.
         */
        fun createIntent(context: Context, prisaVio: PrisaVio, brideVan: BrideVanData): Intent = newIntent(context, prisaVio, brideVan)
    }
}
