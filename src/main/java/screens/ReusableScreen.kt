package screens

/**
 * A key that, opened right on top of a key of the same class, replaces it instead of stacking.
 */
interface ReusableScreen : Screen
