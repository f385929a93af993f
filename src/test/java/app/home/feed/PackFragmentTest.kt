package app.home.feed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.auth.authRepository
import app.common.ChartState
import app.common.ResourceController
import app.errordialog.ErrorHandler
import app.homefeed.cache.HomeFeedCacheManager
import app.homefeed.cache.HomeFeedService
import app.datetime.DeviceClock
import app.network2.MoshiModule
import app.purchase.HomeFeedApi
import app.purchase.PackEnrollApi
import app.purchase.PacksCacheManagerFactory
import app.purchase.PendingTransactionStore
import app.purchase.PurchaseFlow
import app.workout.V2Service
import app.workout.WorkoutInfoRepository
import app.workout.json.SegmentAdapterFactory
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import launcher.WorkoutDetailsLauncher
import navigation.keys.PackScreenKey
import network.BackendFixture
import network.templateServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import si.garratia.impactwrap.workout.data.model.HeartRateData
import viewmodel.ViewModelFactory

/**
 * The pack screen (H3) over the replacement backend: the free starter pack is started (enrolled)
 * from its action button, then left again through the leave-pack button and its dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PackFragmentTest {
    private val fixture = BackendFixture()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val moshi = MoshiModule.createMoshi(MoshiModule.defaultAdapters(), setOf(SegmentAdapterFactory()))
    private val analytics = object : Analytics {
        override fun logEvent(eventName: String, bundle: Bundle) = Unit
    }

    /** The store, as it answers on a machine without Play billing: no offering, nothing bought. */
    private val store = object : PurchaseFlow {
        override fun observePurchases(): Flow<ChartState<Offering>> =
            flowOf(ChartState.ChartStateLoading<Offering?>(null) as ChartState<Offering>)

        override fun startPurchase(activity: Activity, purchasePackage: Package, reservationId: String, eventsId: String) =
            emptyFlow<app.billing.PurchaseResult>()
    }

    private val details = object : WorkoutDetailsLauncher {
        override fun createWorkoutIntent(context: Context, templateId: String, navigateRoutes: WorkoutDetailsLauncher.Params?) =
            Intent("workout-details").putExtra("id", templateId)
        override fun createHeartRateIntent(context: Context, hrData: HeartRateData) = Intent()
        override fun createShareWorkoutIntent(context: Context, workoutSummaryId: String, token: String?) = Intent()
        override fun createTrainingIntent(context: Context, workoutId: String, afterPurchasePackTemplateId: String?, showSharePrompt: Boolean, token: String?) = Intent()
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun freePackIsEnrolledThenLeft() {
        fixture.signUp()
        val services = fixture.templateServices()
        val feed = HomeFeedCacheManager(context, Provider { moshi }, services.create(HomeFeedService::class.java) { }, DeviceClock)
        val packs = PacksCacheManagerFactory.newInstance(
            context, Provider { moshi },
            services.create(HomeFeedApi::class.java) { },
            services.create(PackEnrollApi::class.java) { },
            feed,
            WorkoutInfoRepository(context, services.create(V2Service::class.java) { }, Provider { moshi }),
        )
        val viewModel = HomeFeedViewModelFactory.createFeedViewModel(
            packs, store, authRepository(context, analytics), PendingTransactionStore(context, Provider { moshi }),
            ResourceController(CoroutineScope(SupervisorJob() + Dispatchers.Main), object : app.errors.ErrorHandler { override fun report(throwable: Throwable) = Unit }),
        )
        val errors = ErrorHandler(context, false) { }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                WorkoutViewModelProvider.createInstance(ViewModelFactory(Provider { viewModel }), errors, details, analytics)
        }
        val fragment = PackFragment.create(activity.supportFragmentManager, "pack-starter", "Starter pack", null, PackScreenKey.PackDestination.HomeFeed)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        val action = view.requireViewById<android.widget.Button>(app.R.id.actionButton)
        val leave = view.requireViewById<View>(app.R.id.labelPrimary)

        awaitUntil { viewModel.packStateFlow().value is ChartState.ChartStateLoading && action.visibility == View.VISIBLE }
        assertFalse(viewModel.packStateFlow().value.data!!.isEnrolled)
        assertEquals(View.GONE, leave.visibility)

        action.performClick() // "Start": a free pack is joined at once
        awaitUntil { viewModel.packStateFlow().value.data?.isEnrolled == true }
        awaitUntil { leave.visibility == View.VISIBLE }
        // Joining opens the pack's first workout.
        assertEquals("workout-details", shadowOf(activity).nextStartedActivity.action)

        leave.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitUntil { viewModel.packStateFlow().value.data?.isEnrolled == false }
        awaitUntil { leave.visibility == View.GONE }
        assertTrue(action.isEnabled)
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
