/*
 * Collects the gym session screens' resource ids in one holder. Most are strings from R.string;
 * the four ic_nav ids come from R.drawable, although the holder is named for strings. Every value
 * is copied into a static constant when the class is initialised. The names are how screens refer
 * to the ids, so renaming one means changing its callers.
 */
package gym;

import app.R;

/**
 * Resource ids (drawable, string) that the screens read through this holder.
 */
public abstract class GymSessionStrings {
    public static final int A = R.string.gym_session_a;
    public static final int A0 = R.string.gym_session_a0;
    public static final int B0 = R.string.gym_session_b0;
    /**
     * The upper-case dialog, call-to-action and share constants are ordinary string ids like the
     * rest; their casing carries no other meaning.
     */
    public static final int GYM_SESSION_BACKGROUND_DIALOG_TITLE = R.string.gym_session_background_dialog_title;
    public static final int GYM_SESSION_CTA = R.string.gym_session_cta;
    public static final int GYM_SESSION_SHARE_TITLE = R.string.gym_session_share_title;
    public static final int GYM_SESSION_SHARE_VIA = R.string.gym_session_share_via;
    public static final int K = R.string.gym_session_k;
    public static final int L = R.string.gym_session_l;
    public static final int M0 = R.string.gym_session_m0;
    public static final int T0 = R.string.gym_session_t0;
    public static final int U0 = R.string.gym_session_u0;
    /**
     * The bag number text is a format string, so callers pass their arguments through getString
     * with arguments rather than reading it plain.
     */
    public static final int bagNumberFormat = R.string.gym_session_bag_number_format;
    public static final int bagTitle = R.string.gym_session_bag_title;
    public static final int cancel = R.string.gym_session_cancel;
    public static final int d0 = R.string.gym_session_d0;
    /**
     * dateAfterMax, invalidDay and invalidYear are kept apart here, so each date-entry failure can
     * show its own text.
     */
    public static final int dateAfterMax = R.string.gym_session_date_after_max;
    public static final int defaultWorkoutListTitle = R.string.gym_session_default_workout_list_title;
    public static final int diameter = R.string.gym_session_diameter;
    public static final int emptyValue = R.string.gym_session_empty_value;
    public static final int entryInProgress = R.string.gym_session_entry_in_progress;
    public static final int entryJoinNow = R.string.gym_session_entry_join_now;
    public static final int height = R.string.gym_session_height;
    public static final int hrmTitle = R.string.gym_session_hrm_title;
    /**
     * The navigation icons are drawable ids; passing them to a string lookup would fail with a
     * resource type mismatch.
     */
    public static final int ic_nav_gym = R.drawable.gym_session_ic_nav_gym;
    public static final int ic_nav_history = R.drawable.gym_session_ic_nav_history;
    public static final int ic_nav_home = R.drawable.gym_session_ic_nav_home;
    public static final int ic_nav_me = R.drawable.gym_session_ic_nav_me;
    /**
     * The imperial and metric ids are separate strings, so a units choice picks one id rather than
     * formatting a single text.
     */
    public static final int imperialUnits = R.string.gym_session_imperial_units;
    public static final int invalidDay = R.string.gym_session_invalid_day;
    public static final int invalidYear = R.string.gym_session_invalid_year;
    /**
     * The location texts come as title and message pairs, one pair for disabled location and one
     * for a missing permission.
     */
    public static final int locationDisabledMessage = R.string.gym_session_location_disabled_message;
    public static final int locationDisabledTitle = R.string.gym_session_location_disabled_title;
    public static final int locationPermissionMessage = R.string.gym_session_location_permission_message;
    public static final int locationPermissionTitle = R.string.gym_session_location_permission_title;
    public static final int metricUnits = R.string.gym_session_metric_units;
    public static final int n0 = R.string.gym_session_n0;
    /**
     * The privacy policy and terms of service texts also come as title and body pairs.
     */
    public static final int privacyPolicyBody = R.string.gym_session_privacy_policy_body;
    public static final int privacyPolicyTitle = R.string.gym_session_privacy_policy_title;
    public static final int selectGymSubtitle = R.string.gym_session_select_gym_subtitle;
    public static final int selectGymTitle = R.string.gym_session_select_gym_title;
    /**
     * The in-progress and not-started session texts are distinct from the entry texts further up,
     * which cover joining.
     */
    public static final int sessionInProgress = R.string.gym_session_session_in_progress;
    public static final int sessionNotStarted = R.string.gym_session_session_not_started;
    public static final int termsOfServiceBody = R.string.gym_session_terms_of_service_body;
    public static final int termsOfServiceTitle = R.string.gym_session_terms_of_service_title;
    public static final int v = R.string.gym_session_v;
    public static final int w = R.string.gym_session_w;
    public static final int weight = R.string.gym_session_weight;
    public static final int x = R.string.gym_session_x;
    public static final int y = R.string.gym_session_y;
    public static final int z = R.string.gym_session_z;
}
