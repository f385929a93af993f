package sizing

/** The size of the screen's content in whole dp. */
data class ContentSize(
    val width: Int,
    val height: Int
)
