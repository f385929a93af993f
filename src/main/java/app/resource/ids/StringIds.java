/*
 * Holds string resource ids as public static, non-final int fields: forty-four fixed literals,
 * then thirty copied from R.string during class initialization.
 */
package app.resource.ids;

import app.R;

public abstract class StringIds {
    /**
     * Fixed literals with nothing in the code tying them to any R.string entry, so keeping them in
     * step is left to whoever edits this list.
     */
    public static int string_7f130283 = 2132017795;
    public static int string_7f130284 = 2132017796;
    public static int string_7f130293 = 2132017811;
    public static int string_7f130298 = 2132017816;
    public static int string_7f1302a2 = 2132017826;
    public static int string_7f1302a3 = 2132017827;
    public static int string_7f1302a6 = 2132017830;
    public static int string_7f1302aa = 2132017834;
    public static int string_7f1302f6 = 2132017910;
    public static int string_7f1302f8 = 2132017912;
    public static int string_7f13033a = 2132017978;
    public static int string_7f130344 = 2132017988;
    public static int string_7f130345 = 2132017989;
    public static int string_7f130346 = 2132017990;
    public static int string_7f130347 = 2132017991;
    public static int string_7f13036e = 2132018030;
    public static int string_7f13036f = 2132018031;
    public static int string_7f13037e = 2132018046;
    /**
     * From here the literals are numerically smaller than those above; fields are read by name, so
     * their order in this list has no effect at run time.
     */
    public static int string_7f13002e = 2132017198;
    public static int string_7f13002f = 2132017199;
    public static int string_7f130036 = 2132017206;
    public static int string_7f13005b = 2132017243;
    public static int string_7f130089 = 2132017289;
    public static int string_7f130099 = 2132017305;
    public static int string_7f1300c4 = 2132017348;
    public static int string_7f1300dd = 2132017373;
    public static int string_7f130167 = 2132017511;
    public static int string_7f130174 = 2132017524;
    public static int string_7f130178 = 2132017528;
    public static int string_7f13017e = 2132017534;
    public static int string_7f13017f = 2132017535;
    public static int string_7f13018f = 2132017551;
    public static int string_7f130190 = 2132017552;
    public static int string_7f130192 = 2132017554;
    public static int string_7f130196 = 2132017558;
    public static int string_7f1301ec = 2132017644;
    public static int string_7f1301f4 = 2132017652;
    public static int string_7f130255 = 2132017749;
    public static int string_7f130258 = 2132017752;
    public static int string_7f130259 = 2132017753;
    public static int string_7f13025a = 2132017754;
    public static int string_7f13025b = 2132017755;
    public static int string_7f130269 = 2132017769;
    public static int string_7f130281 = 2132017793;

    /**
     * Copied from R.string in declaration order during class initialization; the first access to
     * any field of this class, literal or copied, runs that whole step.
     */
    public static int action_button_disabled_label = R.string.action_button_disabled_label;
    public static int action_button_enabled_label = R.string.action_button_enabled_label;
    public static int amountValue = R.string.amount_value;
    public static int averageDuration = R.string.average_duration;
    public static int averageWeight = R.string.average_weight;
    public static int countLabel = R.string.count_label;
    public static int countValue = R.string.count_value;
    public static int defaultButtonLabel = R.string.default_button_label;
    /**
     * Some names keep underscores while others are camelCase; each is its own field, so a caller
     * has to use the exact spelling.
     */
    public static int display_permission_dialog_message = R.string.display_permission_dialog_message;
    public static int distance = R.string.distance;
    public static int exercises = R.string.exercises;
    public static int heartRateLabel = R.string.heart_rate_label;
    public static int heartRateTitle = R.string.heart_rate_title;
    /**
     * heart_rate_format, heartRateLabel and heartRateTitle are three separate fields read from
     * three different R.string entries, so reassigning one leaves the others untouched.
     */
    public static int heart_rate_format = R.string.heart_rate_format;
    public static int iwScoreTitle = R.string.iw_score_title;
    public static int maxWeight = R.string.max_weight;
    public static int openEndedCountLabel = R.string.open_ended_count_label;
    public static int repetitions = R.string.repetitions;
    public static int restTitle = R.string.rest_title;
    public static int restUpper = R.string.rest_upper;
    public static int rounds = R.string.rounds;
    public static int roundsFormat = R.string.rounds_format;
    public static int streak = R.string.streak;
    public static int time = R.string.time;
    public static int tonnes = R.string.tonnes;
    public static int valuesSeparator = R.string.values_separator;
    public static int weightValue = R.string.weight_value;
    public static int workouts_tab_title = R.string.workouts_tab_title;
    public static int zonePercent = R.string.zone_percent;
    public static int zonePercentEmpty = R.string.zone_percent_empty;
}
