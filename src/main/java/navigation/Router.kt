/*
 * Router maps a key to its registration by exact class lookup, so a subclass of a registered key
 * class is not found. keyClassOf goes the other way, from a Compose screen class to its key type.
 */
package navigation

import java.lang.reflect.ParameterizedType
import screens.Screen

/**
 * Finds the registration ([ScopeConfig]) of the screen that shows a key, by the key's class.
 */
class Router(private val configs: Map<Class<*>, ScopeConfig>) {

    /** Throws IllegalStateException for a key whose class has no screen registered. */
    fun configFor(key: Screen): ScopeConfig =
        configs[key.javaClass] ?: throw IllegalStateException("No screen is registered for ${key.javaClass.name}")

    companion object {
        /**
         * The key class that a Compose screen class (a `navigation.screens.Screen<K>`, such as a
         * [MainScreenHolder.mainScreenClass]) shows, read from its type argument; null when the
         * class does not name one.
         */
        fun keyClassOf(screenClass: Class<*>): Class<*>? {
            // Walks superclasses up to Object, testing each generic superclass for Screen as its
            // raw type.
            var type: Class<*>? = screenClass
            while (type != null && type != Any::class.java) {
                val superType = type.genericSuperclass
                if (superType is ParameterizedType && superType.rawType == navigation.screens.Screen::class.java) {
                    // Example: for a screen extending Base<BarKey>, where Base<K> extends
                    // Screen<K>, the argument found is the variable K, so the result is null.
                    return when (val argument = superType.actualTypeArguments[0]) {
                        is Class<*> -> argument
                        is ParameterizedType -> argument.rawType as Class<*>
                        else -> null
                    }
                }
                type = type.superclass
            }
            return null
        }
    }
}
