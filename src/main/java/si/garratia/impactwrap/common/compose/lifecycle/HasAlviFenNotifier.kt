/*
 * Lets this package refer to alvifen.HasAlviFenNotifier as the same type.
 */
package si.garratia.impactwrap.common.compose.lifecycle

typealias HasAlviFenNotifier = alvifen.HasAlviFenNotifier
