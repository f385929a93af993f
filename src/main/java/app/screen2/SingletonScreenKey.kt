/*
 * Parcelable object key whose equality is by identity and whose hash derives from its class name.
 */
package app.screen2

import kotlinx.parcelize.Parcelize
import transitions.ZoneEnterExitTransitions

@Parcelize
object SingletonScreenKey : ZoneEnterExitTransitions() {
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = toString().hashCode()

    override fun toString(): String = SingletonScreenKey::class.java.name
}
