/*
 * Holds a Class reference to the main screen's class.
 */
package navigation

class MainScreenHolder(val mainScreenClass: Class<*>) {}
