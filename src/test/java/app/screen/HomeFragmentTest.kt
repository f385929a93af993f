/*
 * Drives the home screen in Robolectric against a signed-up backend fixture that holds one
 * uploaded workout. A HomeFeedCacheManager reads that backend and feeds the view model. A custom
 * FragmentFactory hands the screen its view models, a navigator that records instructions, and
 * analytics that do nothing. The first test runs the main looper until a Pack item arrives, then
 * checks the order of the sections and what a tap on the workout opens. The second test builds a
 * bare FeedRecyclerAdapter with one rich label and checks that clicking its link reaches the
 * callback.
 */
package app.screen

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import alvifen.AlviFenNotifier
import alvifen.HasAlviFenNotifier
import app.analytics.Analytics
import app.auth.authRepository
import app.common.ChartState
import app.datetime.DeviceClock
import app.errordialog.ErrorHandler
import app.feed.FeedRecyclerAdapter
import app.navigation.history.HistoryWorkoutDetailsKey
import app.homefeed.cache.HomeFeedCacheManager
import app.homefeed.cache.HomeFeedService
import app.livedata.SensorLiveData
import app.navigation.Navigator
import app.network2.MoshiModule
import app.purchase.PurchaseFlow
import app.workout.json.SegmentAdapterFactory
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import keys.FragmentKey
import navigation.ScopeExitListener
import navigation.instructions.OpenScreen
import navigation.instructions.NavigationInstruction
import network.BackendFixture
import network.templateServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sensor.SensorViewModel
import start.StartWorkout
import start.findByText
import start.layOut
import start.tapText
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.home.data.model.Link
import viewmodel.ViewModelFactory

/**
 * The home tab (H1) over the replacement backend: the feed shows its sections (labels, weekly
 * progress, the recent workouts, the free workout, the packs, the workouts and the pro tips).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeFragmentTest {
    /** A screen host, as the main activity is for the home tab. */
    class HostActivity : FragmentActivity(), HasAlviFenNotifier {
        /**
         * Each host activity builds its own notifier, so none carries over from one test to the
         * next.
         */
        override val alviFenNotifier = AlviFenNotifier()
    }

    /**
     * An empty rule sets no content of its own; it finds composables hosted by the activity's
     * views, which the link button in the second test needs.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for each test, so each test gets its own backend, and tearDown
     * closes it.
     */
    private val fixture = BackendFixture()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The Moshi instance the cache manager gets through its Provider: the default adapters plus
     * the segment adapter factory.
     */
    private val moshi = MoshiModule.createMoshi(MoshiModule.defaultAdapters(), setOf(SegmentAdapterFactory()))
    private val analytics = object : Analytics {
        // Every event is dropped.
        override fun logEvent(eventName: String, bundle: Bundle) = Unit
    }

    /** The store without Play billing: no offering, so no store prices. */
    private val store = object : PurchaseFlow {
        // Emits one loading state with a null offering and then completes, so the feed never
        // receives a loaded offering.
        override fun observePurchases(): Flow<ChartState<Offering>> =
            flowOf(ChartState.ChartStateLoading<Offering?>(null) as ChartState<Offering>)

        // A purchase emits no result.
        override fun startPurchase(activity: Activity, purchasePackage: Package, reservationId: String, eventsId: String) =
            emptyFlow<app.billing.PurchaseResult>()
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun feedShowsItsSections() {
        // The account exists before the upload, and the feed's recent-workouts row later shows the
        // uploaded title "Hook ladder".
        fixture.signUp()
        StartWorkout.upload("Hook ladder")
        // The service comes from the fixture's template services, so the cache loads the fixture's
        // feed.
        val feed = HomeFeedCacheManager(context, Provider { moshi }, fixture.templateServices().create(HomeFeedService::class.java) { }, DeviceClock)
        val feedViewModel = FeedViewModelFactory.createViewModel(feed, store, authRepository(context, analytics))
        val sensorViewModel = SensorViewModel(object : SensorLiveData() {})
        // Records every navigation instead of performing it, so the test can later assert that
        // exactly one screen was opened.
        val opened = mutableListOf<NavigationInstruction>()
        val navigator = object : Navigator {
            override fun navigate(navigationInstruction: NavigationInstruction) { opened += navigationInstruction }
        }
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        // Ignores className and always returns the screen from ScreenFactory, so whatever
        // FragmentCreator asks the manager for is this wired screen.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = ScreenFactory.createScreen(
                ViewModelFactory(Provider { feedViewModel }), ViewModelFactory(Provider { sensorViewModel }),
                navigator, ErrorHandler(context, false) { }, analytics, true,
            )
        }
        // commitNow adds the fragment synchronously, so its view exists when the next line looks
        // up the list.
        val fragment = FragmentCreator(ScopeExitListener()).createFragment(FragmentKey, activity.supportFragmentManager)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(res.Ids.list_recycler_view)!!
        val adapter = list.adapter as FeedRecyclerAdapter

        // Polls for up to 10 seconds: each round runs the pending main-looper tasks, then sleeps
        // 10 ms so background loading can post. It stops once a Pack item is present; if time runs
        // out, the section assertion below fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (adapter.items.none { it is HomeFeedItem.Pack } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The sections in the order of stubs/backend/seed/feed.json, each run of items of one kind
        // counted once.
        val sections = adapter.items.map { it::class.simpleName!! }
            .fold(mutableListOf<String>()) { runs, kind -> if (runs.lastOrNull() != kind) runs += kind; runs }
        // Worked case: Label, Progress, Label stays three entries because the two labels are not
        // adjacent, while three Packs in a row become one "Pack".
        assertEquals(listOf("Label", "Progress", "Label", "WorkoutHistory", "FreeWorkout", "Label", "Pack", "Label", "Workout", "ProTips"), sections)

        // The recent workout's row opens its details from its title; with no comment or reactions
        // it names nobody.
        layOut(list)
        // The row must be laid out first, so that tapText can find and tap the title text.
        tapText(list, "Hook ladder")
        // single() also asserts that the feed holds exactly one recent workout.
        val workout = adapter.items.filterIsInstance<HomeFeedItem.WorkoutHistory>().single().additionalProperties.summary
        // single() fails if the tap opened nothing or opened more than one screen.
        assertEquals(HistoryWorkoutDetailsKey(workout.id, false), (opened.single() as OpenScreen).screen)
        // A name built from a missing reactor would read "Reacted by null"; no such text may
        // appear.
        assertNull(findByText(list, "Reacted by null"))
    }

    @Test
    fun aRichLabelsButtonShowsItsLinksTextAndOpensItsLink() {
        val opened = mutableListOf<String>()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // A plain list with a linear layout manager, with no fragment or backend behind it.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // The click callback's second argument is ignored; only the URL is recorded.
        list.adapter = FeedRecyclerAdapter(1080, onLinkClick = { url, _ -> opened += url }).apply {
            items = listOf(HomeFeedItem.RichLabel("Go further", null, Link("See plans", "http://127.0.0.1/plans")))
        }
        activity.setContentView(list)
        // Laying out binds the row, so its composed button exists before the compose rule looks
        // for it.
        layOut(list)

        compose.onNodeWithText("See plans").performClick()

        // The URL reaches the callback unchanged, and only once.
        assertEquals(listOf("http://127.0.0.1/plans"), opened)
    }
}
