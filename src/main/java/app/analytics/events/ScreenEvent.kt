/*
 * Defines the fixed set of screen-view analytics events, each pairing an event name string with a
 * map of WorkoutParam keys to optional string values. Screens that carry no extra data are
 * singleton objects, and their map stays empty because it comes from the constructor default.
 * Screens that carry identifiers are data classes, and each places its constructor arguments into
 * the map under a fixed key. Because the class is sealed, a when over ScreenEvent can cover every
 * case without an else branch.
 */
package app.analytics.events

/**
 * eventName is the string reported as the event name, and params holds the values attached to it.
 * The params default is evaluated on each construction, so every object gets its own empty map
 * rather than sharing one.
 */
sealed class ScreenEvent(
        open val eventName: String,
        val params: HashMap<WorkoutParam, String?> = HashMap(),
) {
    object AchievementsListOpen : ScreenEvent("achievements_list_open")

    /**
     * Data class equality and hashCode come from the constructor properties, so two events with
     * the same achievementId compare equal. The id is private, so outside code can read it only
     * through params.
     */
    data class ACHIEVEMENT_DETAILS(private val achievementId: String) :
            ScreenEvent(
                    "achievement_details_open",
                    hashMapOf(WorkoutParam.ACHIEVEMENT_ID to achievementId),
            )

    object AddCustomBag : ScreenEvent("add_custom_bag")

    data class CHART_FULLSCREEN(private val name: String) :
            ScreenEvent(
                    "chart_fullscreen_open",
                    hashMapOf(WorkoutParam.CHART_NAME to name),
            )

    object ClassLeaderboardOpen : ScreenEvent("class_leaderboard_open")

    object BagConnectedOpen : ScreenEvent("bag_connected_open")

    object BagConnectingOpen : ScreenEvent("bag_connecting_open")

    object CreateWorkoutOpen : ScreenEvent("create_workout_open")

    object CropImageOpen : ScreenEvent("crope_image_open")

    object EmailLinkExpiredOpen : ScreenEvent("email_link_expired_open")

    object EmailLoginOpen : ScreenEvent("email_login_open")

    object EmailSentOpen : ScreenEvent("email_sent_open")

    object FirmwareUpdateOpen : ScreenEvent("firmware_update_open")

    object ForgotPasswordOpen : ScreenEvent("forgot_password_open")

    object AboutOpen : ScreenEvent("about_open")

    object LandingOpen : ScreenEvent("landing_open")

    object SetGoalOpen : ScreenEvent("set_goal_open")

    object SetGoalCelebrationOpen : ScreenEvent("set_goal_celebration_open")

    object SetGoalPromptOpen : ScreenEvent("set_goal_prompt_open")

    object SignupOpen : ScreenEvent("signup_open")

    object TermsOfServiceOpen : ScreenEvent("terms_of_service_open")

    object PrivacyPolicyOpen : ScreenEvent("privacy_policy_open")

    /**
     * A single-entry map: PACK_DETAILS("p1") yields params of PACK_ID to p1 under the name
     * pack_details_open.
     */
    data class PACK_DETAILS(private val packId: String) :
            ScreenEvent("pack_details_open", hashMapOf(WorkoutParam.PACK_ID to packId))

    object PackListOpen : ScreenEvent("pack_list_open")

    object GymBagSelectionOpen : ScreenEvent("gym_bag_selection_open")

    data class GYM_DETAILS(private val gymId: String) :
            ScreenEvent("gym_details", hashMapOf(WorkoutParam.GYM_ID to gymId))

    object DalveRelSessionOpen : ScreenEvent("gym_join_session_open")

    object DalveRelSessionSuccessOpen : ScreenEvent("gym_join_session_success_open")

    object GymLeaderboardOpen : ScreenEvent("gym_leaderboard_open")

    object GymListOpen : ScreenEvent("gym_list_open")

    object BrideVanListOpen : ScreenEvent("gym_session_list_open")

    object GymStationSelectionOpen : ScreenEvent("gym_station_selection_open")

    object HomeFeedOpen : ScreenEvent("home_feed_open")

    object HrmExplanationOpen : ScreenEvent("hrm_explanation_open")

    object RenteTorOpen : ScreenEvent("hrm_setup_open")

    object PlaceYourImpactWrapOpen : ScreenEvent("place_your_impact_wrap_open")

    data class WORKOUT_HISTORY_DETAILS(private val workoutId: String) :
            ScreenEvent(
                    "workout_history_details_open",
                    hashMapOf(WorkoutParam.WORKOUT_ID to workoutId),
            )

    object WorkoutHistoryListOpen : ScreenEvent("workout_history_list_open")

    object WorkoutIntroVideoOpen : ScreenEvent("workout_intro_video_open")

    object WorkoutListOpen : ScreenEvent("workout_list_open")

    /**
     * packId may be null, but hashMapOf still stores the PACK_ID key. For WORKOUT_DETAILS("w1",
     * null), params holds two entries: WORKOUT_ID to w1 and PACK_ID to null. This is why the map's
     * values are typed String?.
     */
    data class WORKOUT_DETAILS(private val workoutId: String, private val packId: String?) :
            ScreenEvent(
                    "workout_details_open",
                    hashMapOf(
                            WorkoutParam.WORKOUT_ID to workoutId,
                            WorkoutParam.PACK_ID to packId,
                    ),
            )

    object WorkoutCountdownOpen : ScreenEvent("workout_countdown_open")

    object WorkoutProgressOpen : ScreenEvent("workout_progress_open")

    object WorkoutReadyOpen : ScreenEvent("workout_ready_open")

    object ShareWorkoutOpen : ScreenEvent("share_workout_open")

    object StreakDetailsOpen : ScreenEvent("streak_details_open")

    object TalreRexOpen : ScreenEvent("streak_share_open")

    object ProfileOpen : ScreenEvent("profile_open")

    object EditProfileOpen : ScreenEvent("edit_profile_open")

    /**
     * Like every object case here, this event carries only its name, since its params is the empty
     * default map.
     */
    object SelectBagOpen : ScreenEvent("select_bag_open")
}
