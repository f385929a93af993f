/*
 * Single-method interface; each implementation decides how the root is built or kept.
 */
package app.readonly

import app.codec.JsonRoot

/** A source of read-only values that hands out the JSON root they come from. */
interface ReadOnlySource {
    fun getRootValue(): JsonRoot
}
