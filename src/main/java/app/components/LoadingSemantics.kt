/*
 * A single Boolean semantics key, IsLoading, which nodes can set and tests can match.
 */
package app.components

import androidx.compose.ui.semantics.SemanticsPropertyKey

/** Semantics of a button that can be loading: tests and accessibility tell it from a disabled one. */
object LoadingSemantics {
    val IsLoading = SemanticsPropertyKey<Boolean>("IsLoading")
}
