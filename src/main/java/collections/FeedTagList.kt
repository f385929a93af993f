package collections

/** A read-only list that Compose treats as stable. */
typealias FeedTagList<T> = kotlinx.collections.immutable.ImmutableList<T>
