package screens

import android.os.Parcelable
import com.zhuinden.simplestack.ScopeKey
import conditions.NavigationCondition

/**
 * A navigation key: one entry of the back stack. It is Parcelable so that the back stack and
 * navigation instructions survive in intents and saved state, and it owns a scope for the
 * services of its screen.
 */
interface Screen : Parcelable, ScopeKey {

    /** Conditions checked before this screen opens; none by default. */
    fun conditions(): List<NavigationCondition> = emptyList()

    /** Equal keys share one scope; keys that must not share one differ in toString (a tag). */
    override fun getScopeTag(): String = "${javaClass.name}:$this"
}
