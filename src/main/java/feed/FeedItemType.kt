/*
 * Pairs each home feed entry kind with its fixed string key, one distinct key per constant;
 * UNKNOWN is an ordinary constant with a key of its own.
 */
package feed

/**
 * The kinds of home feed entries. [key] is the entry's "type" in the feed JSON, and a label's
 * "relatesTo" names the key of the entries it heads.
 */
enum class FeedItemType(val key: String) {
    WORKOUT_HISTORY("workoutHistory"),
    WORKOUT("workout"),
    PACK("pack"),
    FREE_WORKOUT("freeWorkout"),
    RICH_LABEL("richLabel"),
    LABEL("label"),
    PRO_TIPS("proTips"),
    PROGRESS("progress"),
    UNKNOWN("unknown"),
}
