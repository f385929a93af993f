/*
 * Each gear kind has two states: one for a paired device and one for the prompt to connect it.
 */
package app.home

/** What a gear tile of the profile (Me) tab shows: a paired bag or heart-rate monitor, or the prompt to connect one. */
enum class GearState {
    BAG,
    CONNECT_BAG,
    HRM,
    CONNECT_HRM,
}
