/*
 * Routes an incoming URI to one screen and then finishes itself. onCreate joins host and path,
 * drops "/s/" segments and takes the first segment after several prefixes built from
 * baseDeepLinkUrl. It also takes a path trimmed by UriPathUtils. A fixed order of checks picks the
 * target: reset password, then a login redirect for logged-out users, then id-based screens, then
 * bare paths, and otherwise the email login handler. startWithBackStack puts the main activity
 * under a target unless a workout is running, and the shouldFinishAffinity extra decides whether
 * the task below is cleared.
 */
package si.garratia.impactwrap.oneplatform.ui.login.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import app.screen2.SetGoalScreenKey

import app.uri.UriPathUtils

import workouts.WorkoutRepository

import app.workout5.WorkoutServiceStatus

import app.auth.UserAuthRepository

import injection.InjectionSupport.Injector as SupportInjection

import javax.inject.Inject

import navigation.instructions.OpenScreenOrMoveToTop

import app.navigation.history.HistoryWorkoutDetailsKey
import navigation.keys.LeaderboardKey as LeaderboardScreenKey
import navigation.keys.PackScreenKey
import navigation.keys.WorkoutPacksListScreenKey

import presentation.FocusAchievementsTab

import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.oneplatform.ui.login.EmailLoginActivity
import si.garratia.impactwrap.oneplatform.ui.login.LoginLandingActivity
import si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutInfoActivity
import si.garratia.impactwrap.oneplatform.ui.main.workouts.list.WorkoutListActivity
import si.garratia.impactwrap.oneplatform.utils.ComposeHolderActivity

/**
 * This activity routes incoming deep links to the matching screens.
 */
class HandleDeepLinkActivity : FragmentActivity() {

  companion object {
    /**
     * openPacks and openWorkoutList read screenTitleExtra, and the end of onCreate reads
     * finishAffinity.
     */
    fun createIntent(
        context: Context,
        uri: String,
        screenTitleExtra: String? = null,
        finishAffinity: Boolean = false
    ): Intent {
      return Intent(context, HandleDeepLinkActivity::class.java)
          .apply {
              data = Uri.parse(uri)
              putExtra("ScreenTitleExtra", screenTitleExtra)
              putExtra("shouldFinishAffinity", finishAffinity)
          }
    }

    /** Opens a deep link from a push; from the task root it also clears the task below it. */
    val launcher = Launcher

    object Launcher {
      fun createIntent(source: Context, deepLinkData: String, isTaskRoot: Boolean = false): Intent =
          HandleDeepLinkActivity.createIntent(source, deepLinkData, finishAffinity = isTaskRoot)
    }
  }

  @Inject
  lateinit var userRepository: UserAuthRepository

  @Inject
  lateinit var workoutRepository: WorkoutRepository

  @Inject
  lateinit var workoutServiceStatus: WorkoutServiceStatus

  /**
   * With a value such as "a.b/c", isResetPasswordLink compares the host to "a.b", and the results
   * prefix becomes "a.b/c/results/".
   */
  @Inject
  lateinit var baseDeepLinkUrl: String

  private fun openSessions() {
    startActivity(MainActivityIntents.createTargetNavigationIntent(this, FocusAchievementsTab))
  }

  /**
   * startActivities stacks the array with the last intent on top, so back from the target lands on
   * the main activity. While a workout is running, the main intent is left out.
   */
  private fun startWithBackStack(intent: Intent, withMainActivity: Boolean = true) {
    startActivities(
        if (withMainActivity && !workoutServiceStatus.isRunning()) {
          arrayOf(MainActivityIntents.createMainIntent(this), intent)
        } else {
          arrayOf(intent)
        }
    )
  }

  private fun openResults() {
    // At the task root there is no screen below, so home opens with homeTab = true; otherwise the
    // scroll-to-top intent is sent.
    startActivity(if (isTaskRoot) {
      MainActivityIntents.createHomeTabIntent(this, homeTab = true)
    } else {
      MainActivityIntents.createScrollToTopIntent(this)
    })
  }

  private fun openLeaderboard(leaderboardId: String) {
    startActivity(MainActivityIntents.createTargetNavigationIntent(this,
        OpenScreenOrMoveToTop(LeaderboardScreenKey(leaderboardId = leaderboardId, loadIfEmpty = true))))
  }

  private fun openPack(packId: String) {
    startActivity(
        MainActivityIntents.createTargetNavigationIntent(
            this,
            OpenScreenOrMoveToTop(PackScreenKey(packId = packId, hasHeaderImage = true))
        )
    )
  }

  private fun openPacks() {
    startActivity(MainActivityIntents.createTargetNavigationIntent(this,
        OpenScreenOrMoveToTop(WorkoutPacksListScreenKey(
            intent.getStringExtra("ScreenTitleExtra")))))
  }

  private fun openResetPassword(data: Uri) {
    // Email login starts first, so back from the reset page returns to it.
    startActivity(EmailLoginActivity.createIntent(this, false))
    startActivity(ResetPasswordActivity.createIntent(this, data))
  }

  private fun openSetWeeklyGoal() {
    startActivity(MainActivityIntents.createTargetNavigationIntent(this, OpenScreenOrMoveToTop(
        screen = SetGoalScreenKey())))
  }

  private fun openHomeWorkout(workoutId: String) {
    startWithBackStack(
        WorkoutInfoActivity.createIntent(this, workoutId)
    )
  }

  private fun openSharedResults(id: String, shareToken: String?) {
    // Without a share token, the workout repository cache is cleared before the details open.
    if (shareToken == null) {
      workoutRepository.clearCache()
    }
    val key = HistoryWorkoutDetailsKey(
        workoutId = id,
        isGymWorkout = false,
        shareToken = shareToken
    )
    val target = OpenScreenOrMoveToTop(key)
    // No main activity is placed beneath. While a workout runs, the details are hosted in
    // ComposeHolderActivity rather than in the main navigation.
    startWithBackStack(
        if (workoutServiceStatus.isRunning()) {
          ComposeHolderActivity.createIntent(
              this,
              target
          )
        } else {
          MainActivityIntents.createTargetNavigationIntent(this, target)
        },
        withMainActivity = false
    )
  }

  private fun openWorkoutList() {
    startWithBackStack(
        WorkoutListActivity.newIntent(this, intent.getStringExtra("ScreenTitleExtra"))
    )
  }

  private fun isResetPasswordLink(data: Uri?): Boolean {
    // The mode must equal "resetPassword", and the host must match the part of baseDeepLinkUrl
    // before its first '/', ignoring case. A null host fails the match.
    return data != null &&
        data.getQueryParameter("mode") == "resetPassword" &&
        data.host.equals(baseDeepLinkUrl.substringBefore('/'), ignoreCase = true)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    SupportInjection.inject(this)
    super.onCreate(savedInstanceState)
    // Without data there is nothing to route, so the activity finishes at once.
    val data = intent?.data ?: run {
      finish()
      return
    }
    // Scheme and query are dropped. For example, host "h" with path "/s/results/7" gives
    // "h/s/results/7", and then "h/results/7".
    val url = data.host.orEmpty() + data.path.orEmpty()
    val cleanUrl = url.replace("/s/", "/")
    // The value is null when the "shared" parameter is absent.
    val shareToken = data.getQueryParameter("shared")
    val resultDeepId = UriPathUtils.firstSegmentAfter(cleanUrl,
        "$baseDeepLinkUrl/results/")
    val homeWorkoutDeepId = UriPathUtils.firstSegmentAfter(cleanUrl,
        "$baseDeepLinkUrl/home-workouts/")
    val packDeepId = UriPathUtils.firstSegmentAfter(cleanUrl,
        "$baseDeepLinkUrl/packs/")
    val leaderboardDeepId = UriPathUtils.firstSegmentAfter(cleanUrl,
        "$baseDeepLinkUrl/leaderboards/")
    val sessionsDeepId = UriPathUtils.firstSegmentAfter(cleanUrl,
        "$baseDeepLinkUrl/sessions/")
    val finalPath = UriPathUtils.trimToPath(cleanUrl, baseDeepLinkUrl)
    val user = userRepository.isLoggedIn()
    // The value is true only when the result, home-workout and pack ids and finalPath are all
    // null.
    val emptyPath = (resultDeepId == null && homeWorkoutDeepId == null && finalPath == null &&
        packDeepId == null)
    val isResetPasswordLink = isResetPasswordLink(data)

    // Reset links are checked before the login state, so they open even for logged-out users.
    if (isResetPasswordLink) {
      openResetPassword(data)
    } else if (!user && !emptyPath) {
      // A logged-out user with a non-empty path goes to the landing screen, which receives the
      // full link as a string.
      startActivity(LoginLandingActivity.createIntent(this, true, data.toString()))
    } else if (!resultDeepId.isNullOrBlank()) {
      openSharedResults(resultDeepId, shareToken)
    } else if (!homeWorkoutDeepId.isNullOrBlank()) {
      openHomeWorkout(homeWorkoutDeepId)
    } else if (!packDeepId.isNullOrBlank()) {
      openPack(packDeepId)
    } else if (!leaderboardDeepId.isNullOrBlank()) {
      openLeaderboard(leaderboardDeepId)
    } else if (!sessionsDeepId.isNullOrBlank()) {
      openSessions()
    } else if (!finalPath.isNullOrBlank()) {
      // finalPath is matched exactly, and any other non-blank path opens the home tab.
      when (finalPath) {
        "results" -> openResults()
        "home-workouts" -> openWorkoutList()
        "user/set-weekly-goal" -> openSetWeeklyGoal()
        "packs" -> openPacks()
        "sessions" -> openSessions()
        else ->
          startActivity(MainActivityIntents.createHomeTabIntent(this))
      }
    } else {
      // Must be from email
      startActivity(EmailLinkLoginActivity.createIntent(this, data))
    }
    // Launcher sets this extra from isTaskRoot. Either way this activity closes after starting its
    // target.
    if (this.intent.getBooleanExtra("shouldFinishAffinity", false)) {
      finishAffinity()
    } else {
      finish()
    }
  }
}
