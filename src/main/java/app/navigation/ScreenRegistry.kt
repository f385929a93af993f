package app.navigation

import com.zhuinden.simplestack.Backstack
import navigation.MainScreenHolder
import navigation.Router
import navigation.ScopeConfig

/**
 * The screens one back stack can show: for each screen-key class the holder of the screen class
 * that shows it, and for each screen class the registration ([ScopeConfig]) that builds it.
 */
class ScreenRegistry(
    val backStack: Backstack,
    private val keyMappers: Map<Class<*>, Any>,
    private val screenFactories: Map<Class<*>, Any>,
) {
    /**
     * The router of the back stack: each key class leads, through the screen class its holder
     * names, to that screen's registration. Keys whose screen has no registration are left out.
     */
    fun router(): Router = Router(
        keyMappers.mapNotNull { (keyClass, mapper) ->
            val screenClass = (mapper as? MainScreenHolder)?.mainScreenClass ?: return@mapNotNull null
            (screenFactories[screenClass] as? ScopeConfig)?.let { keyClass to it }
        }.toMap()
    )
}
