/*
 * Holds int constants equal to R.string ids with a bride_van_ prefix, so screens read them through
 * one class; some ids appear under two names.
 */
package bridevan;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class BrideVanStrings {
    /**
     * Upper-case names map to the lower-case resource name: BAG_REMOVE_TEXT is
     * bride_van_bag_remove_text.
     */
    public static final int BAG_REMOVE_TEXT = R.string.bride_van_bag_remove_text;
    public static final int BAG_REMOVE_TITLE = R.string.bride_van_bag_remove_title;
    public static final int EMPTY_BAG_TEXT = R.string.bride_van_empty_bag_text;
    /**
     * LEAVE_SESSION_MESSAGE and leave_session_message hold the same id, as do the
     * LEAVE_SESSION_TITLE, LOCATION_PERMISSION_MESSAGE and LOCATION_PERMISSION_TITLE pairs, so
     * editing one of those resources changes both names.
     */
    public static final int LEAVE_SESSION_MESSAGE = R.string.bride_van_leave_session_message;
    public static final int LEAVE_SESSION_TITLE = R.string.bride_van_leave_session_title;
    public static final int LOCATION_PERMISSION_MESSAGE = R.string.bride_van_location_permission_message;
    public static final int LOCATION_PERMISSION_TITLE = R.string.bride_van_location_permission_title;
    /**
     * The LOCATION_REQUIRED ids have no lower-case twin.
     */
    public static final int LOCATION_REQUIRED_MESSAGE = R.string.bride_van_location_required_message;
    public static final int LOCATION_REQUIRED_TITLE = R.string.bride_van_location_required_title;
    public static final int favorite = R.string.bride_van_favorite;
    /**
     * The gym_session_ ids are resources of their own, apart from the general leave-session and
     * location ids.
     */
    public static final int gym_session_leave_session_message = R.string.bride_van_gym_session_leave_session_message;
    public static final int gym_session_leave_session_title = R.string.bride_van_gym_session_leave_session_title;
    public static final int gym_session_location_disabled_message = R.string.bride_van_gym_session_location_disabled_message;
    public static final int gym_session_location_disabled_title = R.string.bride_van_gym_session_location_disabled_title;
    public static final int gym_session_location_permission_message = R.string.bride_van_gym_session_location_permission_message;
    public static final int gym_session_location_permission_title = R.string.bride_van_gym_session_location_permission_title;
    public static final int i_dont_care = R.string.bride_van_i_dont_care;
    /**
     * camelCase names become snake_case: invalidDuration maps to bride_van_invalid_duration.
     */
    public static final int invalidDuration = R.string.bride_van_invalid_duration;
    /**
     * leaveGymMessage and leaveGymTitle are separate resources from the gym_session_leave_session
     * ids.
     */
    public static final int leaveGymMessage = R.string.bride_van_leave_gym_message;
    public static final int leaveGymTitle = R.string.bride_van_leave_gym_title;
    public static final int leave_session_message = R.string.bride_van_leave_session_message;
    public static final int leave_session_title = R.string.bride_van_leave_session_title;
    public static final int location_disabled_message = R.string.bride_van_location_disabled_message;
    public static final int location_disabled_title = R.string.bride_van_location_disabled_title;
    public static final int location_permission_message = R.string.bride_van_location_permission_message;
    public static final int location_permission_title = R.string.bride_van_location_permission_title;
    public static final int notAvailable = R.string.bride_van_not_available;
    public static final int percentageRange = R.string.bride_van_percentage_range;
    public static final int repeatTitle = R.string.bride_van_repeat_title;
    public static final int selectedBagLabel = R.string.bride_van_selected_bag_label;
    public static final int stationCountFormat = R.string.bride_van_station_count_format;
    public static final int stationNumber = R.string.bride_van_station_number;
    public static final int stationSubtitle = R.string.bride_van_station_subtitle;
    public static final int workoutNameHint = R.string.bride_van_workout_name_hint;
}
