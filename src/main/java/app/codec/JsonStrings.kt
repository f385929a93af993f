/*
 * Writes a Kotlin string as a quoted JSON string literal into a StringBuilder that the caller
 * supplies.
 */
package app.codec

/** Writes strings as JSON string literals. */
object JsonStrings {
    /** Appends [value] to [builder] in double quotes, escaping what JSON requires. */
    fun appendQuoted(builder: StringBuilder, value: String) {
        builder.append('"')
        for (c in value) {
            when (c) {
                '"' -> builder.append("\\\"")
                '\\' -> builder.append("\\\\")
                '\n' -> builder.append("\\n")
                '\r' -> builder.append("\\r")
                '\t' -> builder.append("\\t")
                '\b' -> builder.append("\\b")
                '\u000C' -> builder.append("\\f")
                else -> if (c < ' ') builder.append("\\u%04x".format(c.code)) else builder.append(c)
            }
        }
        builder.append('"')
    }
}
