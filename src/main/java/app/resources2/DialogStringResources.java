/*
 * Groups int constants in one place: a series of ordinal-named fields holding fixed literal
 * values, followed by named fields that copy their values from app.R string entries. Every field
 * is public, static and not final, so any code can reassign one, and each later read anywhere in
 * the process then sees the new value. Nothing here resolves the ids to text; callers must pass
 * them to a Context or Resources lookup.
 */
package app.resources2;

import app.R;

public abstract class DialogStringResources {
  /**
   * From first through fiftySecond the values rise in declaration order; fiftyThird is declared
   * right after first, out of sequence, and holds the largest value in the series.
   */
  public static int first = 2132017191;

  public static int fiftyThird = 2132018057;

  public static int second = 2132017200;

  public static int third = 2132017201;

  public static int fourth = 2132017209;

  public static int fifth = 2132017213;

  public static int sixth = 2132017214;

  public static int seventh = 2132017215;

  public static int eighth = 2132017216;

  public static int ninth = 2132017227;

  public static int tenth = 2132017228;

  public static int eleventh = 2132017229;

  public static int twelfth = 2132017244;

  public static int thirteenth = 2132017299;

  public static int fourteenth = 2132017301;

  public static int fifteenth = 2132017351;

  public static int sixteenth = 2132017364;

  public static int seventeenth = 2132017365;

  public static int eighteenth = 2132017367;

  public static int nineteenth = 2132017369;

  public static int twentieth = 2132017371;

  public static int twentyFirst = 2132017374;

  public static int twentySecond = 2132017375;

  public static int twentyThird = 2132017378;

  public static int twentyFourth = 2132017393;

  public static int twentyFifth = 2132017398;

  public static int twentySixth = 2132017399;

  public static int twentySeventh = 2132017403;

  public static int twentyEighth = 2132017404;

  public static int twentyNinth = 2132017487;

  public static int thirtieth = 2132017489;

  public static int thirtyFirst = 2132017508;

  public static int thirtySecond = 2132017523;

  public static int thirtyThird = 2132017570;

  public static int thirtyFourth = 2132017649;

  public static int thirtyFifth = 2132017733;

  public static int thirtySixth = 2132017768;

  public static int thirtySeventh = 2132017776;

  public static int thirtyEighth = 2132017788;

  public static int thirtyNinth = 2132017812;

  public static int fortieth = 2132017837;

  public static int fortyFirst = 2132017840;

  public static int fortySecond = 2132017848;

  public static int fortyThird = 2132017887;

  public static int fortyFourth = 2132017892;

  public static int fortyFifth = 2132017893;

  public static int fortySixth = 2132017909;

  public static int fortySeventh = 2132017918;

  public static int fortyEighth = 2132017942;

  public static int fortyNinth = 2132017950;

  public static int fiftieth = 2132017957;

  public static int fiftyFirst = 2132018026;

  public static int fiftySecond = 2132018053;

  /**
   * From here on each field takes its value from an app.R string entry rather than a literal, so
   * it follows whatever id that entry has.
   */
  public static int A = R.string.resources2_a;
  /**
   * B and the lowercase b further down both read R.string.resources2_b; they start equal but can
   * be reassigned independently, so changing one does not change the other.
   */
  public static int B = R.string.resources2_b;
  /**
   * CANCEL and cancel share R.string.cancel, and the same holds for ERROR_TITLE and errorTitle,
   * OPEN_SETTINGS and openSettings, and SETTINGS and settings; code that reassigns one of a pair
   * must decide whether to reassign the other too.
   */
  public static int CANCEL = R.string.cancel;
  public static int ERROR_TITLE = R.string.error_title;
  public static int GENERIC_MESSAGE = R.string.generic_message;
  public static int LEAVE = R.string.leave;
  /**
   * NO reads the prefixed R.string.resources2_no entry, while its partner YES reads the unprefixed
   * R.string.yes.
   */
  public static int NO = R.string.resources2_no;
  public static int OPEN_SETTINGS = R.string.open_settings;
  public static int SETTINGS = R.string.settings;
  public static int YES = R.string.yes;
  public static int accountExistsTitle = R.string.account_exists_title;
  public static int alertTitle = R.string.alert_title;
  public static int altBottomAction = R.string.alt_bottom_action;
  public static int b = R.string.resources2_b;
  public static int batteryOptimizationWarningChannelName = R.string.battery_optimization_warning_channel_name;
  public static int bluetoothPermissionMessage = R.string.bluetooth_permission_message;
  public static int bluetoothPermissionTitle = R.string.bluetooth_permission_title;
  public static int buttonLabel = R.string.button_label;
  public static int c = R.string.resources2_c;
  public static int cancel = R.string.cancel;
  public static int cancelDownload = R.string.cancel_download;
  public static int confirm = R.string.confirm;
  public static int confirmDownload = R.string.confirm_download;
  public static int connectedLabel = R.string.connected_label;
  public static int connectingLabel = R.string.connecting_label;
  public static int connectionErrorTitle = R.string.connection_error_title;
  public static int defaultBottomAction = R.string.default_bottom_action;
  public static int defaultErrorTitle = R.string.default_error_title;
  /**
   * Despite its name this holds a string resource id, not a URL; the text must be resolved through
   * Resources before use.
   */
  public static int downloadWearAppUrl = R.string.download_wear_app_url;
  public static int errorMessage = R.string.error_message;
  public static int errorTitle = R.string.error_title;
  public static int exitCancel = R.string.exit_cancel;
  public static int exitConfirm = R.string.exit_confirm;
  public static int exitMessage = R.string.exit_message;
  public static int exitTitle = R.string.exit_title;
  public static int genericErrorDescription = R.string.generic_error_description;
  public static int leaderboardTeaser = R.string.leaderboard_teaser;
  public static int legendDuration = R.string.legend_duration;
  public static int legendName = R.string.legend_name;
  public static int legendPosition = R.string.legend_position;
  public static int legendRankingValue = R.string.legend_ranking_value;
  public static int loginErrorMessage = R.string.login_error_message;
  public static int loginErrorTitle = R.string.login_error_title;
  /**
   * Field names mix upper case, camelCase and snake_case, as here; each must be referenced exactly
   * as spelled.
   */
  public static int max_streak_title = R.string.max_streak_title;
  public static int missingPermissionLabel = R.string.missing_permission_label;
  public static int negativeButtonStringResId = R.string.negative_button_string_res_id;
  public static int networkError = R.string.network_error;
  public static int networkErrorDescription = R.string.network_error_description;
  public static int networkErrorTitle = R.string.network_error_title;
  public static int noValue = R.string.no_value;
  public static int offLabel = R.string.off_label;
  public static int openSettings = R.string.open_settings;
  public static int pause_updated = R.string.pause_updated;
  public static int pausedTitle = R.string.paused_title;
  public static int permissionDismiss = R.string.permission_dismiss;
  public static int permissionMessage = R.string.permission_message;
  public static int permissionTitle = R.string.permission_title;
  public static int pickerTitle = R.string.picker_title;
  public static int positiveButtonStringResId = R.string.positive_button_string_res_id;
  public static int pushNotificationsChannelName = R.string.push_notifications_channel_name;
  public static int serviceErrorDescription = R.string.service_error_description;
  public static int serviceErrorTitle = R.string.service_error_title;
  public static int sessionButtonText = R.string.session_button_text;
  public static int settings = R.string.settings;
  public static int shareChooserTitle = R.string.share_chooser_title;
  public static int something_went_wrong = R.string.something_went_wrong;
  public static int topBarAction = R.string.top_bar_action;
  public static int unequal_teams_dash = R.string.unequal_teams_dash;
  public static int workoutChannelName = R.string.workout_channel_name;
  /**
   * Like A, B, b and c, the fields x, y and z read the resources2_-prefixed entries of R.string.
   */
  public static int x = R.string.resources2_x;
  public static int y = R.string.resources2_y;
  public static int z = R.string.resources2_z;
}
