/*
 * Listens for local broadcasts that carry an AchievementItem under "ACHIEVEMENT_RECEIVED_EXTRA",
 * but only while the bound activity is resumed and the user is logged in. For each such item it
 * marks the achievement received and opens that achievement's details screen. bindActivity creates
 * one receiver per activity and ties it to the activity lifecycle: onResume registers it and
 * onPause unregisters it. When the workout service reports it is running, the details screen opens
 * through ComposeHolderActivity. Otherwise it opens through the main activity's target navigation
 * intent.
 */
package achievements

import achievementdata.AchievementsRepository
import si.AchievementItem
import achievements2.AchievementDetailsScreenKey
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.auth.UserAuthRepository
import app.workout5.WorkoutServiceStatus
import dispatch.core.MainCoroutineScope
import kotlinx.coroutines.launch
import navigation.instructions.OpenScreenOrMoveToTop
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.oneplatform.utils.ComposeHolderActivity
import androidx.core.content.IntentCompat

class AchievementsActivityObserver(
    private val workoutServiceStatus: WorkoutServiceStatus,
    private val achievementsRepository: AchievementsRepository,
    private val scope: MainCoroutineScope,
    private val userRepository: UserAuthRepository
) : AchievementDetailsReceiver {
    override fun bindActivity(activity: ComponentActivity) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    // Intents without this extra, or whose extra is not an AchievementItem, yield
                    // null and are ignored.
                    val achievementItem: AchievementItem? =
                        IntentCompat.getParcelableExtra(
                            it,
                            "ACHIEVEMENT_RECEIVED_EXTRA",
                            AchievementItem::class.java
                        )

                    // The repository update is launched in the coroutine scope and not awaited, so
                    // navigation starts before it finishes.
                    achievementItem?.let { achievement ->
                        scope.launch { achievementsRepository.markAchievementReceived(achievement) }

                        activity.startActivity(
                            if (workoutServiceStatus.isRunning()) {
                                ComposeHolderActivity.createIntent(
                                    activity,
                                    OpenScreenOrMoveToTop(
                                        AchievementDetailsScreenKey(
                                            achievementId = achievement.id
                                        )
                                    )
                                )
                            } else {
                                MainActivityIntents.createTargetNavigationIntent(
                                    activity,
                                    OpenScreenOrMoveToTop(
                                        AchievementDetailsScreenKey(
                                            achievementId = achievement.id
                                        )
                                    )
                                )
                            }
                        )
                    }
                }
            }
        }
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                // Unregistering on pause stops this receiver from starting activities while the
                // activity is not in the foreground.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
            }

            override fun onResume(owner: LifecycleOwner) {
                // Login is checked again on every resume, so a user who logs in elsewhere gets the
                // receiver on the next resume.
                if (userRepository.isLoggedIn()) {
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(
                        receiver,
                        AchievementDetailsReceiver.createIntentFilter()
                    )
                }
            }
        })
    }

}
