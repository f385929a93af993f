/*
 * Collects string ids as public static mutable ints. string1 to string60 are fixed literals; the
 * remaining fields copy values from app.R.string when StringIds is first initialized, in
 * declaration order. Because nothing is final, the fields are not constant expressions, so they
 * cannot label switch cases, and any assignment to one changes what every later reader gets. The
 * class declares no methods and is abstract, so it is used only through its static fields.
 */
package app.res;

public abstract class StringIds {
    /**
     * The literals are fixed values that do not follow the R class, and their order is not
     * numeric: string26 is 2132017879 while string27 is 2132017180, so no field's value can be
     * derived from its neighbor's.
     */
    public static int string1 = 2132017512;

    public static int string2 = 2132017530;

    public static int string3 = 2132017538;

    public static int string4 = 2132017594;

    public static int string5 = 2132017595;

    public static int string6 = 2132017729;

    public static int string7 = 2132017734;

    public static int string8 = 2132017735;

    public static int string9 = 2132017736;

    public static int string10 = 2132017737;

    public static int string11 = 2132017738;

    public static int string12 = 2132017739;

    public static int string13 = 2132017740;

    public static int string14 = 2132017741;

    public static int string15 = 2132017742;

    public static int string16 = 2132017743;

    public static int string17 = 2132017744;

    public static int string18 = 2132017771;

    public static int string19 = 2132017774;

    public static int string20 = 2132017793;

    public static int string21 = 2132017799;

    public static int string22 = 2132017809;

    public static int string23 = 2132017854;

    public static int string24 = 2132017877;

    public static int string25 = 2132017878;

    public static int string26 = 2132017879;

    public static int string27 = 2132017180;

    public static int string28 = 2132017886;

    public static int string29 = 2132017252;

    public static int string30 = 2132017934;

    public static int string31 = 2132017261;

    public static int string32 = 2132017993;

    public static int string33 = 2132017303;

    public static int string34 = 2132017994;

    public static int string35 = 2132017311;

    public static int string36 = 2132018003;

    public static int string37 = 2132017370;

    public static int string38 = 2132018014;

    public static int string39 = 2132017387;

    public static int string40 = 2132018015;

    public static int string41 = 2132017388;

    public static int string42 = 2132018019;

    public static int string43 = 2132017390;

    public static int string44 = 2132017392;

    public static int string45 = 2132017394;

    public static int string46 = 2132017395;

    public static int string47 = 2132017396;

    public static int string48 = 2132017397;

    public static int string49 = 2132017401;

    public static int string50 = 2132017405;

    public static int string51 = 2132017406;

    public static int string52 = 2132017407;

    public static int string53 = 2132017408;

    public static int string54 = 2132017409;

    public static int string55 = 2132017410;

    public static int string56 = 2132017411;

    public static int string57 = 2132017412;

    public static int string58 = 2132017413;

    public static int string59 = 2132017414;

    public static int string60 = 2132017415;

    /**
     * Every reference here spells out app.R because the class declares a static field named R; in
     * an expression the field obscures the type, so a plain R.string would be read as a member of
     * an int and fail to compile.
     */
    public static int BAG_TAKEN_BODY = app.R.string.bag_taken_body;
    public static int I = app.R.string.res_i;
    /**
     * Titles and bodies are separate entries, for example LOCATION_PRECONDITION_TITLE and
     * LOCATION_PRECONDITION_BODY, so showing one message takes two ids.
     */
    public static int LOCATION_PRECONDITION_BODY = app.R.string.location_precondition_body;
    public static int LOCATION_PRECONDITION_TITLE = app.R.string.location_precondition_title;
    /**
     * OK and ok both copy R.string.res_ok, as V and v both copy res_v; each pair starts equal but
     * can diverge once one field is reassigned.
     */
    public static int OK = app.R.string.res_ok;
    public static int POSITION_TAKEN_BODY = app.R.string.position_taken_body;
    public static int R = app.R.string.res_r;
    public static int RATE_LIMIT_BODY = app.R.string.rate_limit_body;
    public static int RATE_LIMIT_TITLE = app.R.string.rate_limit_title;
    public static int SELF_CHECK_IN_CHECKED_IN_MESSAGE = app.R.string.self_check_in_checked_in_message;
    public static int SELF_CHECK_IN_OTHER_MESSAGE = app.R.string.self_check_in_other_message;
    public static int SELF_CHECK_IN_TITLE = app.R.string.self_check_in_title;
    public static int TAKEN_TITLE = app.R.string.taken_title;
    public static int TASK_FAILURE_MESSAGE = app.R.string.task_failure_message;
    public static int TASK_FAILURE_TITLE = app.R.string.task_failure_title;
    public static int V = app.R.string.res_v;
    public static int accountExistsMessage = app.R.string.account_exists_message;
    public static int achievementsTitle = app.R.string.achievements_title;
    public static int adjust_location_settings_prompt = app.R.string.adjust_location_settings_prompt;
    public static int all_pack_not_available = app.R.string.all_pack_not_available;
    public static int app_link = app.R.string.app_link;
    public static int b0 = app.R.string.res_b0;
    public static int backDescription = app.R.string.back_description;
    public static int badgeLink = app.R.string.badge_link;
    public static int batteryPercent = app.R.string.battery_percent;
    public static int bottomTextDisabled = app.R.string.bottom_text_disabled;
    public static int bottomTextEnabled = app.R.string.bottom_text_enabled;
    public static int buttonLabel = app.R.string.button_label;
    public static int centerSubtitleDisabled = app.R.string.center_subtitle_disabled;
    public static int centerSubtitleEnabled = app.R.string.center_subtitle_enabled;
    public static int centerTitle = app.R.string.center_title;
    public static int check_in_missing_session_msg = app.R.string.check_in_missing_session_msg;
    public static int check_in_validation_error_msg = app.R.string.check_in_validation_error_msg;
    public static int confirm = app.R.string.confirm;
    public static int connectionErrorMessage = app.R.string.connection_error_message;
    public static int data_not_available = app.R.string.data_not_available;
    /**
     * distanceKilometers and distanceMiles are separate entries, so picking a unit means picking
     * the field.
     */
    public static int distanceKilometers = app.R.string.distance_kilometers;
    public static int distanceMiles = app.R.string.distance_miles;
    public static int e0 = app.R.string.res_e0;
    public static int errorDescription = app.R.string.error_description;
    /**
     * error_dialog_title_generic and generic_error_title read two different entries, so they can
     * hold different text even though their names are close.
     */
    public static int error_dialog_title_generic = app.R.string.error_dialog_title_generic;
    public static int generic_error_title = app.R.string.generic_error_title;
    public static int goalButtonLabel = app.R.string.goal_button_label;
    public static int headerText = app.R.string.header_text;
    public static int icon = app.R.string.icon;
    public static int j = app.R.string.res_j;
    public static int k = app.R.string.res_k;
    public static int l = app.R.string.res_l;
    public static int label = app.R.string.label;
    public static int linkNotHandled = app.R.string.link_not_handled;
    public static int location_not_available_title = app.R.string.location_not_available_title;
    public static int max_streak_desc = app.R.string.max_streak_desc;
    public static int no_gyms_message = app.R.string.no_gyms_message;
    public static int no_gyms_title = app.R.string.no_gyms_title;
    public static int no_home_feed_yet = app.R.string.no_home_feed_yet;
    public static int no_items_title = app.R.string.no_items_title;
    public static int no_location_permission_message = app.R.string.no_location_permission_message;
    public static int no_location_permission_title = app.R.string.no_location_permission_title;
    public static int no_sessions_message = app.R.string.no_sessions_message;
    public static int no_sessions_title = app.R.string.no_sessions_title;
    public static int no_workout_yet = app.R.string.no_workout_yet;
    public static int notInGymMessage = app.R.string.not_in_gym_message;
    public static int ok = app.R.string.res_ok;
    public static int openSettings = app.R.string.open_settings;
    public static int p = app.R.string.res_p;
    public static int packworkouts_not_available = app.R.string.packworkouts_not_available;
    public static int provide_error_msg_network = app.R.string.provide_error_msg_network;
    public static int readyIconDescription = app.R.string.ready_icon_description;
    public static int readyImageDescription = app.R.string.ready_image_description;
    public static int resourceNotFoundMessage = app.R.string.resource_not_found_message;
    public static int resourceNotFoundTitle = app.R.string.resource_not_found_title;
    public static int retry = app.R.string.retry;
    public static int selfCheckInProhibited = app.R.string.self_check_in_prohibited;
    public static int setGoal = app.R.string.set_goal;
    public static int setGoalButton = app.R.string.set_goal_button;
    /**
     * support_link, support_link_failed and support_link_text are three distinct entries, each
     * read through its own field.
     */
    public static int support_link = app.R.string.support_link;
    public static int support_link_failed = app.R.string.support_link_failed;
    public static int support_link_text = app.R.string.support_link_text;
    public static int t = app.R.string.res_t;
    public static int the_search_has_not_returned = app.R.string.the_search_has_not_returned;
    public static int titleLink = app.R.string.title_link;
    public static int v = app.R.string.res_v;
    public static int wifi_tutorial = app.R.string.wifi_tutorial;
    /**
     * workout_not_found_msg and workout_not_found_title pair up like the other title and message
     * fields, and each is read separately.
     */
    public static int workout_not_found_msg = app.R.string.workout_not_found_msg;
    public static int workout_not_found_title = app.R.string.workout_not_found_title;
    public static int workouts_not_available = app.R.string.workouts_not_available;
}
