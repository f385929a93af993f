/*
 * Holder type; Adapter only carries the lenient flag it was built with.
 */
package app.di3

/**
 * JsonReader tag type for values read from the old cache format, which stored them inside the
 * item file: [Adapter] says whether the value is to be read leniently.
 */
class Lenient {
    class Adapter(val lenient: Boolean)
}
