/*
 * Holds a three-part numeric version that can be ordered, compared for equality, printed as
 * "major.minor.patch" and parsed back from text. The nested adapter lets Moshi read and write a
 * Version as a plain JSON string by going through parse and toString.
 */
package si.garratia.impactwrap.bluetooth.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class Version(
    private val major: Int,
    private val minor: Int,
    private val patch: Int
) : Comparable<Version> {

    /**
     * Compares part by part and returns the difference of the first unequal part, so only the sign
     * matters. For example, 1.4.0 against 1.2.9 returns 2, and equal versions return 0.
     */
    fun compareVersions(other: Version): Int {
        if (this.major != other.major) {
            return this.major - other.major
        }

        if (this.minor != other.minor) {
            return this.minor - other.minor
        }

        return this.patch - other.patch
    }

    override operator fun compareTo(other: Version): Int {
        return compareVersions(other)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false
        if (major != other.major)
            return false
        if (minor != other.minor)
            return false
        return patch == other.patch
    }

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append(major).append('.').append(minor).append('.').append(patch)
        }.toString()
    }

    class JsonAdapter {

        @FromJson
        fun fromJson(json: String): Version = parse(json)

        @ToJson
        fun toJson(version: Version): String = version.toString()
    }

    companion object {

        fun parse(version: String): Version {
            // find takes the first "digits.digits" found anywhere in the text, with an optional
            // ".digits" after it. So "v2.10-beta" gives 2.10.0, and any surrounding text is
            // ignored.
            val matchResult = Regex("(\\d+)\\.(\\d+)(\\.(\\d+))?").find(version)
                ?: throw IllegalArgumentException("Invalid version string: $version")

            // toInt throws NumberFormatException when a matched digit run is too large for an Int.
            val major = matchResult.groups[1]!!.value.toInt()
            val minor = matchResult.groups[2]!!.value.toInt()
            // Group 4 is the digits of the optional third part, since group 3 also includes the
            // dot. When there is no third part, patch becomes 0.
            val patch = matchResult.groups[4]?.value?.toInt() ?: 0

            return Version(major, minor, patch)
        }
    }
}
