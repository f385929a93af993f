/*
 * Decides which screen the app opens on at startup and then finishes itself. On create it injects
 * dependencies and waits for the first login state from LaunchViewModel. It then checks Google
 * Play services and picks a destination in a fixed order: the login screen, an achievement from a
 * notification, a gym membership approval, a deep link, or a return to an existing task. If none
 * of those applies, the user's profile decides between signup, a running workout or the home tab.
 * Exceptions other than coroutine cancellation go to the error handler, whose callback finishes
 * the activity.
 */
package si.garratia.impactwrap.oneplatform.ui

import achievements2.AchievementDetailsScreenKey
import achievements.AchievementsRepository
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.bags.BagApi
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import injection.InjectionSupport.Injector
import kotlinx.coroutines.Dispatchers
import app.errordialog.ErrorHandler
import navigation.keys.MainBottomNavigationScreenKey
import navigation.keys.SignupRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.ErrorLogger
import navigation.instructions.OpenScreenOrMoveToTop
import navigation.instructions.ReplaceHistory
import si.AchievementItem
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.oneplatform.logic.notifications.NotificationAchievementData
import si.garratia.impactwrap.oneplatform.ui.login.LoginLandingActivity
import si.garratia.impactwrap.oneplatform.ui.login.link.HandleDeepLinkActivity
import si.garratia.impactwrap.oneplatform.utils.ComposeHolderActivity
import app.gym.model.ProfileInfo
import userprofile.toInitialProfile
import intents.WorkoutIntents
import app.workout5.WorkoutServiceStatus
import javax.inject.Provider
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

class LaunchActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Separate from lifecycleScope and used by the bare launch calls in the two open helpers,
     * whose background work is started just before finish(). SupervisorJob keeps one failing child
     * from cancelling the others.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Implementing CoroutineScope through this scope lets plain launch calls run on the main
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    @Inject lateinit var launchViewModelFactory: LaunchViewModel.ViewModelFactory
    @Inject lateinit var achievementsRepository: AchievementsRepository
    @Inject lateinit var workoutServiceStatus: WorkoutServiceStatus
    @Inject lateinit var gymRepository: BagApi
    /**
     * Read when a logged-in user has no profile: true makes that case throw instead of only being
     * logged.
     */
    @Inject lateinit var testBuild: Provider<Boolean>
    @Inject lateinit var userErrorHandler: ErrorHandler

    /**
     * Created lazily on first access, which happens inside the coroutine after injection has set
     * launchViewModelFactory.
     */
    private val launchViewModel by viewModels<LaunchViewModel> { ViewModelProviderFactory() }

    /**
     * Starts markSeen in the background and opens the achievement details. With a running workout
     * the screen is hosted in ComposeHolderActivity; otherwise it goes through the main activity's
     * navigation intent.
     */
    private fun openAchievementScreen(achievement: AchievementItem) {
        launch { achievementsRepository.markSeen(achievement) }
        val instruction = OpenScreenOrMoveToTop(AchievementDetailsScreenKey(achievement.id))
        startActivity(
            if (workoutServiceStatus.isRunning())
                ComposeHolderActivity.createIntent(this, instruction)
            else MainActivityIntents.createTargetNavigationIntent(this, instruction)
        )
        finish()
    }

    /**
     * Starts a bag summary request in the background, then opens the main bottom navigation on the
     * Gym tab.
     */
    private fun openGymMembershipApproved() {
        launch { gymRepository.getBagSummary() }
        startActivity(
            MainActivityIntents.createTargetNavigationIntent(
                context = this,
                targetNavigation = OpenScreenOrMoveToTop(
                    MainBottomNavigationScreenKey(
                        selectedTab = MainBottomNavigationScreenKey.MainTab.Gym
                    )
                )
            )
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The injected fields feed the view model factory and every later step, so injection runs
        // first.
        Injector.inject(this)
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // Suspends until the view model publishes its non-null state; first() then stops
            // collecting.
            val loginState = launchViewModel.loginStateFlow.first()

            try {
                val playServices = GoogleApiAvailability.getInstance()
                val availabilityResult = playServices.isGooglePlayServicesAvailable(this@LaunchActivity)

                // On any result other than SUCCESS, Play services' own dialog is shown, and
                // cancelling it finishes the activity. getErrorDialog can return null, in which
                // case no dialog appears; either way routing stops here.
                if (availabilityResult != ConnectionResult.SUCCESS) {
                    val dialog = playServices
                        .getErrorDialog(this@LaunchActivity, availabilityResult, 1) { finish() }
                    dialog?.show()
                    return@launch
                }
                if (!loginState.isUserSignIn) {
                    startActivity(LoginLandingActivity.createIntent(this@LaunchActivity, false))
                    finish()
                    return@launch
                }

                // The achievement extra is parsed from JSON and is null when the extra is absent.
                // Checks run in order, so extras holding both "achievement" and "deepLink" open
                // only the achievement.
                val achievement = intent.extras?.getString("achievement")?.let {
                    NotificationAchievementData.fromJson(it)
                }?.toAchievementItem()
                val deepLink = intent.extras?.getString("deepLink")
                val gymMembershipApproved = intent.extras?.getString("type") == "GYM_MEMBERSHIP_APPROVED"

                if (achievement != null) {
                    openAchievementScreen(achievement)
                    return@launch
                } else if(gymMembershipApproved) {
                    openGymMembershipApproved()
                    return@launch
                } else if (deepLink != null) {
                    startActivity(
                        HandleDeepLinkActivity.launcher.createIntent(
                            source = this@LaunchActivity, deepLinkData = deepLink, isTaskRoot = isTaskRoot
                        )
                    )
                    // The deep link activity is told whether this is the task root, and this
                    // activity finishes only when it is not.
                    if (!isTaskRoot) finish()
                    return@launch
                } else if (!isTaskRoot &&
                    intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    intent.action != null &&
                    intent.action?.contains(Intent.ACTION_MAIN) == true) {
                    // Launched from the launcher on top of an existing task: just return to it
                    finish()
                    return@launch
                }
            } catch (cancellationException: CancellationException) {
                return@launch
            } catch (exception: Exception) {
                userErrorHandler.showException(this@LaunchActivity, exception) { finish() }
                return@launch
            }

            // A failure while reading userInfo is logged and then treated as a missing profile. If
            // the logging itself throws, the error dialog is shown and routing stops.
            val profile = try {
                loginState.userInfo
            } catch (e: Exception) {
                try {
                    ErrorLogger.log(e, "Launch loading error")
                } catch (cancellationException: CancellationException) {
                    return@launch
                } catch (exception: Exception) {
                    userErrorHandler.showException(this@LaunchActivity, exception) { finish() }
                    return@launch
                }
                null
            }

            try {
                val templateMetaData = workoutServiceStatus.templateMetaData
                if (profile == null) {
                    val ex = Exception("Profile is null when user is logged in")
                    // In test builds the exception reaches the catch below and shows the error
                    // dialog. Otherwise it is only logged, and the user is sent to the login
                    // screen.
                    if (testBuild.get()) throw ex else ErrorLogger.log(ex)
                    startActivity(LoginLandingActivity.createIntent(this@LaunchActivity, false))
                } else {
                    // A first, last or screen name that is null or blank sends the user to signup
                    // with a prefilled profile. ReplaceHistory is used there, so back navigation
                    // does not return to earlier screens.
                    if (profile.userData.firstName.isNullOrBlank() || profile.userData.lastName.isNullOrBlank() || profile.userData.screenName.isNullOrBlank()) {
                        val profileInfo = toInitialProfile(ProfileInfo.fromUserData(profile.userData))

                        startActivity(
                            MainActivityIntents.createTargetNavigationIntent(
                                this@LaunchActivity,
                                ReplaceHistory(
                                    SignupRequest(loggedIn = true, profile = profileInfo)
                                )
                            )
                        )
                    } else {
                        // A workout is resumed only when the service is running and its metadata
                        // is present. Running with null metadata falls through to the home tab.
                        if (workoutServiceStatus.isRunning() && templateMetaData != null) {
                            startActivity(
                                WorkoutIntents.createIntent(
                                    this@LaunchActivity, templateMetaData.workoutId, templateMetaData.packId
                                )
                            )
                        } else {
                            val intent = MainActivityIntents.createHomeTabIntent(this@LaunchActivity)
                            // Forwards OPEN_ON_GYM_TAB from the launch intent, defaulting to
                            // false.
                            intent.putExtra("OPEN_ON_GYM_TAB", this@LaunchActivity.intent.getBooleanExtra("OPEN_ON_GYM_TAB", false))
                            startActivity(intent)
                        }
                    }
                }

                // Reached after any profile branch has started its screen. If startActivity
                // throws, the catch below handles the error instead.
                finish()
            } catch (cancellationException: CancellationException) {
                return@launch
            } catch (exception: Exception) {
                userErrorHandler.showException(this@LaunchActivity, exception) { finish() }
            }
        }
    }

    /**
     * Adapts the androidx factory API to the injected factory and hands it this activity's launch
     * intent. modelClass is ignored and the result is cast, so this factory can only produce
     * LaunchViewModel.
     */
    private inner class ViewModelProviderFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return launchViewModelFactory.create(intent) as T
        }
    }
}
