package workout

/** How a segment (or its timer) ended. */
enum class LoopResult {
    /** It ran to its end. */
    NORMAL,
    /** The user skipped to the next segment. */
    SKIP,
    /** The user went back to the previous segment. */
    GO_TO_PREVIOUS,
    /** The user finished the workout. */
    END_WORKOUT,
}
