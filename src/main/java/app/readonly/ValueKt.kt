/*
 * Gives every ReadOnlySource a getRoot extension that returns getRootValue's result as a JsonRoot.
 */
package app.readonly

import app.codec.JsonRoot

fun ReadOnlySource.getRoot(): JsonRoot = getRootValue()
