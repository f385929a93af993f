/*
 * Hosts EditProfileFragment in a plain FragmentActivity and drives the form through its views. A
 * FragmentFactory injects the fragment's view model factory, error handler and analytics, plus a
 * navigator that records every instruction. Before each test the user signs up on the backend
 * fixture, the device is given a Wi-Fi connection, and the form opens with a profile whose names,
 * weight and height are set. The tests check that a valid edit saves and navigates once, that
 * emptying a mandatory field disables saving, and that the birthday dialog rejects an impossible
 * day. viewModel() builds a fresh EditProfileViewModel, with its own preferences and settings
 * store, each time one is requested.
 */
package app.home

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.auth.UserAuthRepository
import app.auth.WorkoutUploadManager
import app.auth.authRepository
import app.datetime.DeviceClock
import app.errordialog.ErrorHandler
import app.gym.model.ProfileInfo
import app.homefeed.cache.HomeFeedCacheManager
import app.homefeed.cache.HomeFeedService
import app.messaging.PushRegistrationManager
import app.navigation.Navigator
import app.workout6.SyncTarget
import datastore.SettingsStoreFactory
import java.nio.file.Files
import java.util.UUID
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import navigation.instructions.NavigationInstruction
import network.BackendFixture
import network.templateServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import si.garratia.impactwrap.oneplatform.ui.common.YearlyDatePicker
import viewmodel.ViewModelFactory

/**
 * Edit profile (P2) as EditProfileFragment builds it from its view model over the replacement
 * backend: an edited name is saved to the profile, weight and height each in their own field, and
 * the screen closes; with a mandatory field emptied, saving stays off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditProfileFragmentTest {
    private val fixture = BackendFixture()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This scope runs the settings DataStore; tearDown cancels it so the store's coroutines stop
     * with the test.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val analytics = object : Analytics {
        override fun logEvent(eventName: String, bundle: Bundle) = Unit
    }
    /**
     * The save test treats the first recorded instruction as the screen closing.
     */
    private val navigated = mutableListOf<NavigationInstruction>()
    private lateinit var repository: UserAuthRepository
    private lateinit var fragment: EditProfileFragment

    @Before
    fun openTheForm() {
        fixture.signUp()
        repository = authRepository(context, analytics)
        // The profile on the backend is the base the form's ProfileInfo is copied from.
        val user = runBlocking { repository.getUserInfo() }.userData
        // The device is online on Wi-Fi, as saving asks.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Capabilities are attached to the currently active network, the one a connectivity check
        // would query.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)

        // The Provider calls viewModel() on every request, so no view model state is shared
        // between requests.
        val viewModels = ViewModelFactory(Provider { viewModel() })
        val navigator = object : Navigator {
            override fun navigate(navigationInstruction: NavigationInstruction) {
                navigated += navigationInstruction
            }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // AppCompat dialogs and widgets require a Theme.AppCompat theme on their context, which a
        // plain FragmentActivity does not have.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        // The factory is installed before the manager is handed to newInstance, so any
        // EditProfileFragment it instantiates gets these dependencies. Other class names fall back
        // to the default construction.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == EditProfileFragment::class.java.name) {
                    EditProfileFragment(viewModels, ErrorHandler(context, false) { }, navigator, false, analytics)
                } else {
                    super.instantiate(classLoader, className)
                }
        }
        // Fixed names, weight and height make the later assertions predictable: weight stays 80
        // and height 180 after only the first name changes.
        fragment = EditProfileFragment.newInstance(
            activity.supportFragmentManager,
            ProfileInfo.fromUserData(user).copy(firstName = "Ana", lastName = "Kos", screenName = "ak", weightKg = 80.0, heightCentimeters = 180.0),
            null,
            null,
            false,
            null,
        )
        // commitNow attaches the fragment synchronously, so its views exist before any test
        // touches them.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @After
    fun tearDown() {
        scope.cancel()
        fixture.close()
    }

    @Test
    fun anEditedNameIsSavedAndTheScreenCloses() {
        field(app.R.id.firstName).setText("Maja")
        assertTrue(saveButton().isEnabled)

        saveButton().performClick()
        // Unlike a failing wait, this loop just stops at the deadline; the size assertion below
        // then reports the failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (navigated.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // Exactly one instruction means the screen closed once and was not asked to navigate
        // twice.
        assertEquals(1, navigated.size)
        val saved = runBlocking { repository.getUserInfo() }.userData
        assertEquals("Maja", saved.firstName)
        // Weight and height come back through their own fields unchanged; the tolerance allows for
        // any unit conversion along the way.
        assertEquals(80.0, saved.weight!!, 0.01)
        assertEquals(180.0, saved.height!!, 0.01)
    }

    @Test
    fun withTheLastNameEmptiedSavingStaysOff() {
        field(app.R.id.firstName).setText("Maja")
        field(app.R.id.lastName).setText("")
        // Validation runs on the main looper, so it is idled before the button's state is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(saveButton().isEnabled)
    }

    @Test
    fun aBirthdayOnTheTwentyNinthOfFebruaryInAYearWithoutItIsRefused() {
        fragment.requireView().requireViewById<android.view.View>(app.R.id.birthday).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The birthday field opens its picker as a dialog fragment tagged "DateSelector" in the
        // same fragment manager.
        val dialog = (fragment.parentFragmentManager.findFragmentByTag("DateSelector") as DialogFragment).requireDialog()
        val picker = dialog.requireViewById<YearlyDatePicker>(app.R.id.yearlyDatePicker)
        // The spinner's second entry is chosen, and the looper is idled so its selection listener
        // runs before the text fields are filled.
        picker.binding.entrySpinner.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        picker.binding.entryName.setText("29")
        picker.binding.entryText.setText("2023")

        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A refused date leaves the dialog open and sets an error on the day field instead of
        // closing.
        assertTrue(dialog.isShowing)
        assertNotNull(picker.binding.entryName.error)
    }

    /**
     * Each form field is a wrapper view whose inner EditText carries the id inputEditTextId.
     */
    private fun field(id: Int): EditText =
        fragment.requireView().requireViewById<android.view.View>(id).requireViewById(app.R.id.inputEditTextId)

    private fun saveButton(): Button = fragment.requireView().requireViewById(app.R.id.saveButton)

    private fun viewModel(): EditProfileViewModel {
        // A random name gives every view model fresh, empty preferences.
        val preferences = context.getSharedPreferences("edit-profile-" + UUID.randomUUID(), Context.MODE_PRIVATE)
        val push = PushRegistrationManager(
            context,
            context.getSystemService(ConnectivityManager::class.java)!!,
            preferences,
            fixture.cloudFunctions,
            Provider { repository },
        )
        val feed = HomeFeedCacheManager(
            context,
            Provider { fixture.moshi },
            fixture.templateServices().create(HomeFeedService::class.java) { },
            DeviceClock,
        )
        // The SyncTarget does nothing, and its status never emits a value.
        val healthConnect = object : SyncTarget {
            override val status: LiveData<*> = MutableLiveData<Any>()
            override suspend fun syncWorkouts() = Unit
            override suspend fun uploadWorkouts() = Unit
            override suspend fun downloadWorkouts() = Unit
            override suspend fun pushItems(items: List<Any>) = Unit
        }
        // Each store gets its own temporary file, because DataStore does not allow two active
        // instances on the same file.
        val file = Files.createTempDirectory("settings").resolve("settings.preferences_pb").toFile()
        val settings = SettingsStoreFactory.createStore(PreferenceDataStoreFactory.create(scope = scope) { file })
        return UserProfileViewModelFactory.newInstance(
            repository,
            push,
            feed,
            WorkoutUploadManager(context, Provider { fixture.moshi }),
            healthConnect,
            emptySet(),
            settings,
            analytics,
        )
    }
}
