/*
 * Wraps a string-keyed map of values so it is both a Value and a read-only Map. Every query is
 * handed to the wrapped map, and the map prints as a JSON-style object.
 */
package app.readonly

import app.codec.JsonStrings

class ReadOnlyMap(private val content: Map<String, Value>) : Value(), Map<String, Value> {
    override val entries: Set<Map.Entry<String, Value>> get() = content.entries
    override val keys: Set<String> get() = content.keys
    override val size: Int get() = content.size
    override val values: Collection<Value> get() = content.values

    override fun containsKey(key: String): Boolean = content.containsKey(key)

    override fun containsValue(value: Value): Boolean = content.containsValue(value)

    override operator fun get(key: String): Value? = content[key]

    override fun isEmpty(): Boolean = content.isEmpty()

    /**
     * The wrapped map is compared with other directly. Since this class is a Map, it matches any
     * Map with the same entries, plain or wrapped.
     */
    override fun equals(other: Any?): Boolean = content == other

    override fun hashCode(): Int = content.hashCode()

    /**
     * Keys are quoted through JsonStrings, and each value is written by its own toString, giving
     * the form {"key":value,...}.
     */
    override fun toString(): String = content.entries.joinToString(",", "{", "}") { (key, value) ->
        buildString {
            JsonStrings.appendQuoted(this, key)
            append(':')
            append(value)
        }
    }

    companion object
}
