// Stand-in for com.zhuinden:state-bundle (StateBundle), which no package registry serves.
// Written from this project's callers: only the members they use, backed by a plain map.
package com.zhuinden.statebundle

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A key-value bundle of saved state that can itself be written into a Parcel, so it survives
 * process death inside an Android Bundle.
 */
class StateBundle() : Parcelable {
    private val map = LinkedHashMap<String, Any?>()

    constructor(other: StateBundle) : this() {
        map.putAll(other.map)
    }

    fun containsKey(key: String): Boolean = map.containsKey(key)

    operator fun get(key: String): Any? = map[key]

    fun keySet(): Set<String> = map.keys

    fun isEmpty(): Boolean = map.isEmpty()

    fun size(): Int = map.size

    fun remove(key: String): Any? = map.remove(key)

    fun putString(key: String, value: String?) = apply { map[key] = value }
    fun putInt(key: String, value: Int) = apply { map[key] = value }
    fun putLong(key: String, value: Long) = apply { map[key] = value }
    fun putFloat(key: String, value: Float) = apply { map[key] = value }
    fun putDouble(key: String, value: Double) = apply { map[key] = value }
    fun putBoolean(key: String, value: Boolean) = apply { map[key] = value }
    fun putParcelable(key: String, value: Parcelable?) = apply { map[key] = value }
    fun putSerializable(key: String, value: Serializable?) = apply { map[key] = value }
    fun putBundle(key: String, value: StateBundle?) = apply { map[key] = value }
    fun putParcelableArrayList(key: String, value: ArrayList<out Parcelable>?) = apply { map[key] = value }

    /**
     * Each getter casts the stored value directly, so a value of another type under the key throws
     * ClassCastException in this stub, while Android's Bundle, which StateBundle follows, logs a
     * warning and returns null or the default instead.
     */
    fun getString(key: String): String? = map[key] as String?
    fun getInt(key: String, defaultValue: Int = 0): Int = map[key] as Int? ?: defaultValue
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = map[key] as Boolean? ?: defaultValue
    fun getBundle(key: String): StateBundle? = map[key] as StateBundle?

    @Suppress("UNCHECKED_CAST")
    fun <T : Parcelable> getParcelable(key: String): T? = map[key] as T?

    @Suppress("UNCHECKED_CAST")
    fun <T : Parcelable> getParcelableArrayList(key: String): ArrayList<T>? = map[key] as ArrayList<T>?

    override fun equals(other: Any?): Boolean = other is StateBundle && other.map == map

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = "StateBundle$map"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(map.size)
        for ((key, value) in map) {
            dest.writeString(key)
            // writeValue handles strings, boxed numbers, Parcelables (StateBundle included),
            // Serializables and lists of those.
            dest.writeValue(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StateBundle> {
            override fun createFromParcel(source: Parcel): StateBundle {
                val bundle = StateBundle()
                repeat(source.readInt()) {
                    val key = source.readString()!!
                    bundle.map[key] = source.readValue(StateBundle::class.java.classLoader)
                }
                return bundle
            }

            override fun newArray(size: Int): Array<StateBundle?> = arrayOfNulls(size)
        }
    }
}
