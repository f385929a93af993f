/*
 * Gives drawable ids as public static ints: drawable1 to drawable25 are fixed literals, and the
 * named fields copy from R.drawable when the class initializes. Only Icons.close is final; every
 * other field can be reassigned by any code, and because they are not constants they cannot appear
 * as switch case labels. Several names start from one resource, so editing that resource reaches
 * all of its aliases, while reassigning a field reaches only that field.
 */
package app.res;

import app.R;

public abstract class DrawableIds {
    /**
     * The literal values stay as written and do not follow the R class, so a resource change does
     * not update them.
     */
    public static int drawable1 = 2131230910;

    public static int drawable2 = 2131230911;

    public static int drawable3 = 2131230913;

    public static int drawable4 = 2131230914;

    public static int drawable5 = 2131230921;

    public static int drawable6 = 2131230924;

    public static int drawable7 = 2131230928;

    public static int drawable8 = 2131230929;

    public static int drawable9 = 2131230931;

    public static int drawable10 = 2131231059;

    public static int drawable11 = 2131231074;

    public static int drawable12 = 2131231076;

    public static int drawable13 = 2131231090;

    public static int drawable14 = 2131231102;

    public static int drawable15 = 2131231121;

    public static int drawable16 = 2131231136;

    public static int drawable17 = 2131231161;

    public static int drawable18 = 2131231167;

    public static int drawable19 = 2131231169;

    public static int drawable20 = 2131231170;

    public static int drawable21 = 2131231171;

    public static int drawable22 = 2131231176;

    public static int drawable23 = 2131231184;

    public static int drawable24 = 2131231269;

    public static int drawable25 = 2131231291;

    /**
     * ERROR_ICON and errorIcon both start from R.drawable.error_icon; they stay equal only until
     * one of them is reassigned.
     */
    public static int ERROR_ICON = R.drawable.error_icon;
    public static int FIRST_ITEM_BACKGROUND = R.drawable.first_item_background;
    public static int ITEM_BACKGROUND = R.drawable.item_background;
    /**
     * Icons.close reads the same R.drawable.close entry as the outer close field, but only this
     * one is final, so the outer one is the copy that can change at run time.
     */
    public abstract static class Icons {
        public static final int close = R.drawable.close;
    }
    public static int PACK_IMAGE_BACKGROUND = R.drawable.pack_image_background;
    public static int PACK_PLACEHOLDER_BACKGROUND = R.drawable.pack_placeholder_background;
    /**
     * TAG_BACKGROUND and tagBackground both copy R.drawable.tag_background and are independent
     * fields after initialization.
     */
    public static int TAG_BACKGROUND = R.drawable.tag_background;
    public static int backIcon = R.drawable.back_icon;
    public static int batteryBackground = R.drawable.battery_background;
    /**
     * The enabled and disabled variants of the bottom and center icons are separate entries, so a
     * caller chooses the field to match the state it shows.
     */
    public static int bottomIconDisabled = R.drawable.bottom_icon_disabled;
    public static int bottomIconEnabled = R.drawable.bottom_icon_enabled;
    public static int centerIconDisabled = R.drawable.center_icon_disabled;
    public static int centerIconEnabled = R.drawable.center_icon_enabled;
    public static int chartFill = R.drawable.chart_fill;
    public static int close = R.drawable.close;
    /**
     * decrease and decreaseIcon read different drawables despite their similar names.
     */
    public static int decrease = R.drawable.decrease;
    public static int decreaseIcon = R.drawable.decrease_icon;
    public static int deleteIcon = R.drawable.delete_icon;
    public static int diameterIcon = R.drawable.diameter_icon;
    public static int empty_state_icon = R.drawable.empty_state_icon;
    public static int errorBackground = R.drawable.error_background;
    public static int errorIcon = R.drawable.error_icon;
    public static int firstStatusIcon = R.drawable.first_status_icon;
    public static int heightIcon = R.drawable.height_icon;
    public static int icAverageDuration = R.drawable.ic_average_duration;
    public static int icMaxWeight = R.drawable.ic_max_weight;
    public static int icRounds = R.drawable.ic_rounds;
    public static int icSoundOff = R.drawable.ic_sound_off;
    public static int icSoundOn = R.drawable.ic_sound_on;
    public static int icStreak = R.drawable.ic_streak;
    public static int icTonnes = R.drawable.ic_tonnes;
    public static int medal = R.drawable.medal;
    public static int muted = R.drawable.muted;
    public static int no_sessions_icon = R.drawable.no_sessions_icon;
    public static int no_workouts_icon = R.drawable.no_workouts_icon;
    public static int offline = R.drawable.offline;
    public static int order = R.drawable.order;
    /**
     * placeholder and placeholderImage read different drawables, so swapping one for the other
     * changes what is drawn.
     */
    public static int placeholder = R.drawable.placeholder;
    public static int placeholderImage = R.drawable.placeholder_image;
    public static int proTipImage = R.drawable.pro_tip_image;
    public static int rankingDefaultIcon = R.drawable.ranking_default_icon;
    public static int rankingDurationIcon = R.drawable.ranking_duration_icon;
    public static int reactionBackgroundOther = R.drawable.reaction_background_other;
    public static int reactionBackgroundSelf = R.drawable.reaction_background_self;
    public static int readyIcon = R.drawable.ready_icon;
    public static int readyImage = R.drawable.ready_image;
    public static int secondStatusIcon = R.drawable.second_status_icon;
    public static int setup_guide = R.drawable.setup_guide;
    public static int skipIntro = R.drawable.skip_intro;
    /**
     * streakActive, streakCompleted and streakFrozen are three distinct drawables, one per field.
     */
    public static int streakActive = R.drawable.streak_active;
    public static int streakCompleted = R.drawable.streak_completed;
    public static int streakFrozen = R.drawable.streak_frozen;
    public static int tagBackground = R.drawable.tag_background;
    public static int thirdStatusIcon = R.drawable.third_status_icon;
    /**
     * muted, unmuted, volumeOff and volumeOn each read their own drawable; none of them is an
     * alias of another.
     */
    public static int unmuted = R.drawable.unmuted;
    public static int volumeOff = R.drawable.volume_off;
    public static int volumeOn = R.drawable.volume_on;
    public static int weightIcon = R.drawable.weight_icon;
}
