/*
 * Lists the error and empty states the app can show, each bundling three resource ids: a title
 * string, a message string and an icon drawable. The constructor stores them in that order and
 * three getters return them unchanged. Title and message ids mostly come from StringIds. Icons
 * come from DialogDrawableResources or DrawableIds. Several constants share a title, message or
 * icon, so code that needs to tell cases apart must compare the constants, not their resource ids.
 */
package app.errordialog;

import app.dialog.DialogDrawableResources;
import app.resources2.DialogStringResources;
import app.res.DrawableIds;
import app.res.StringIds;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorType {

    /**
     * Arguments are title, message, icon, in the order the constructor takes them.
     */
    WORKOUT_NOT_FOUND(
            StringIds.workout_not_found_title,
            StringIds.workout_not_found_msg,
            DialogDrawableResources.error_icon
    ),

    /**
     * Shares its title with SOMETHING_WRONG and with the three later constants that also use
     * error_dialog_title_generic.
     */
    NETWORK_ERROR(
            StringIds.error_dialog_title_generic,
            StringIds.provide_error_msg_network,
            DialogDrawableResources.error_icon
    ),

    /**
     * The only constant whose message comes from DialogStringResources rather than StringIds.
     */
    SOMETHING_WRONG(
            StringIds.error_dialog_title_generic,
            DialogStringResources.something_went_wrong,
            DialogDrawableResources.error_icon
    ),

    /**
     * Uses its own icon from DrawableIds, unlike the first constants, which use the shared dialog
     * error icon.
     */
    NO_SESSIONS(
            StringIds.no_sessions_title,
            StringIds.no_sessions_message,
            DrawableIds.no_sessions_icon
    ),

    NO_ITEMS(
            StringIds.no_items_title,
            StringIds.the_search_has_not_returned,
            DialogDrawableResources.error_icon
    ),

    NO_GYMS(
            StringIds.no_gyms_title,
            StringIds.no_gyms_message,
            DialogDrawableResources.error_icon
    ),

    NO_LOCATION_PERMISSION(
            StringIds.no_location_permission_title,
            StringIds.no_location_permission_message,
            DialogDrawableResources.error_icon
    ),

    LOCATION_NOT_AVAILABLE(
            StringIds.location_not_available_title,
            StringIds.adjust_location_settings_prompt,
            DialogDrawableResources.error_icon
    ),
    NO_WORKOUTS_YET(
            StringIds.generic_error_title,
            StringIds.no_workout_yet,
            DrawableIds.no_workouts_icon
    ),
    NO_AVAILABLE_WORKOUTS(
            StringIds.data_not_available,
            StringIds.workouts_not_available,
            DrawableIds.no_workouts_icon
    ),
    /**
     * Shares its title with NO_AVAILABLE_WORKOUTS and its message with NO_AVAILABLE_PACKS.
     */
    NO_AVAILABLE_PACK_WORKOUTS(
            StringIds.data_not_available,
            StringIds.packworkouts_not_available,
            DrawableIds.no_workouts_icon
    ),
    NO_AVAILABLE_PACKS(
            StringIds.all_pack_not_available,
            StringIds.packworkouts_not_available,
            DrawableIds.no_workouts_icon
    ),
    /**
     * The last three constants all use the empty_state_icon drawable.
     */
    NO_HOME_FEED_YET(
            StringIds.error_dialog_title_generic,
            StringIds.no_home_feed_yet,
            DrawableIds.empty_state_icon
    ),
    SELF_CHECK_IN_PROHIBITED(
            StringIds.error_dialog_title_generic,
            StringIds.check_in_validation_error_msg,
            DrawableIds.empty_state_icon
    ),
    SELF_CHECK_IN_PROHIBITED_MISSING_SESSION(
            StringIds.error_dialog_title_generic,
            StringIds.check_in_missing_session_msg,
            DrawableIds.empty_state_icon
    ),
    /**
     * The semicolon ends the constant list. Declaration order fixes ordinal() and the order of
     * values(), so inserting a constant shifts the ordinals of those after it.
     */
    ;

    /**
     * Takes the three ids as plain ints, with no check that they point to existing resources.
     */
    ErrorType(int titleRes, int messageRes, int iconRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.iconRes = iconRes;
    }


    private final int titleRes;
    private final int messageRes;
    private final int iconRes;

    /**
     * Returns the drawable id given to the constructor.
     */
    public int getIconRes() {
        return iconRes;
    }

    private static final EnumEntries<ErrorType> entries = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the message string id given to the constructor.
     */
    public int getMessageRes() {
        return messageRes;
    }

    /**
     * Returns the title string id given to the constructor.
     */
    public int getTitleRes() {
        return titleRes;
    }

}
