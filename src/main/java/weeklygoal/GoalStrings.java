/*
 * Holds the string ids of the weekly goal screens: seven goal options, a success screen and a
 * three-part header.
 */
package weeklygoal;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class GoalStrings {
    /**
     * Seven options, numbered 1 to 7, each with a title and a subtitle; the field names keep that
     * numbering, so a screen can take the pair for an option by its number.
     */
    public static final int goal1Subtitle = R.string.goal_goal1_subtitle;
    public static final int goal1Title = R.string.goal_goal1_title;
    public static final int goal2Subtitle = R.string.goal_goal2_subtitle;
    public static final int goal2Title = R.string.goal_goal2_title;
    public static final int goal3Subtitle = R.string.goal_goal3_subtitle;
    public static final int goal3Title = R.string.goal_goal3_title;
    public static final int goal4Subtitle = R.string.goal_goal4_subtitle;
    public static final int goal4Title = R.string.goal_goal4_title;
    public static final int goal5Subtitle = R.string.goal_goal5_subtitle;
    public static final int goal5Title = R.string.goal_goal5_title;
    public static final int goal6Subtitle = R.string.goal_goal6_subtitle;
    public static final int goal6Title = R.string.goal_goal6_title;
    public static final int goal7Subtitle = R.string.goal_goal7_subtitle;
    public static final int goal7Title = R.string.goal_goal7_title;
    /**
     * The four texts of the goal_set_success screen: button, description, link and title.
     */
    public static final int goalSetSuccessButton = R.string.goal_set_success_button;
    public static final int goalSetSuccessDescription = R.string.goal_set_success_description;
    public static final int goalSetSuccessLink = R.string.goal_set_success_link;
    public static final int goalSetSuccessTitle = R.string.goal_set_success_title;
    /**
     * The header's start, middle and end pieces are separate strings.
     */
    public static final int headerEnd = R.string.goal_header_end;
    public static final int headerMiddle = R.string.goal_header_middle;
    public static final int headerStart = R.string.goal_header_start;
}
