/*
 * Two theme identifiers held as static ints that can be reassigned and are not compile-time
 * constants.
 */
package app.ui3;

public abstract class ThemeIds {
	public static int theme7f15012c = 2132082988;
	public static int theme7f15014f = 2132083023;
}
