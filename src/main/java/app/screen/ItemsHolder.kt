/*
 * Pairs a list of items of any type with an expanded flag.
 */
package app.screen

class ItemsHolder(
    val items: List<*>,
    val expanded: Boolean
)
