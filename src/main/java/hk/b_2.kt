package hk

import screens.ReusableScreen

/**
 * An [a_2] key that, opened right on top of a key of its own class, replaces it.
 */
abstract class b_2 : a_2(), ReusableScreen
