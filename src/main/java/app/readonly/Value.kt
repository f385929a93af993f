package app.readonly

/** Base type of the read-only values, such as [ReadOnlyMap] and [Label]. */
sealed class Value
