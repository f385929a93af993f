/*
 * Converts UserBag objects to and from JSON with Moshi's streaming reader and writer. The
 * constructor gets one adapter per value kind from the supplied Moshi, and both directions reuse
 * them field by field. Reading collects every problem with a required field and throws them
 * together only after the whole object has been consumed. Writing emits all fourteen names in a
 * fixed order. A top-level null is refused, so nullable use needs nullSafe().
 */
package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class UserBagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserBag>() {
    /**
     * A key's position in this list is the index that selectName returns, so reordering it means
     * renumbering the when branches in fromJson; for example "company" is 4 and "macAddress" is 5.
     */
    private val options = JsonReader.Options.of("name", "height", "weight", "diameter", "company",
        "macAddress", "type", "boxType", "image", "hardPunchThreshold", "initialImpactThreshold",
        "minimumPunchThreshold", "goodPunchAngle", "bagSourcePath")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(),
        "height")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "company")

    /**
     * The boxed Double type lets a JSON null become a Kotlin null for the optional thresholds and
     * the angle.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType,
        emptySet(), "hardPunchThreshold")

    /**
     * Keys may come in any order, and a repeated key overwrites the earlier value. Required values
     * are checked only after the closing brace has been read.
     */
    override fun fromJson(reader: JsonReader): UserBag? {
        var name: String? = null
        var height: Double? = null
        var weight: Double? = null
        var diameter: Double? = null
        var company: String? = null
        var macAddress: String? = null
        var type: String? = null
        var boxType: String? = null
        var image: String? = null
        var hardPunchThreshold: Double? = null
        var initialImpactThreshold: Double? = null
        var minimumPunchThreshold: Double? = null
        var goodPunchAngle: Double? = null
        var bagSourcePath: String? = null
        // Set when a required property was present but explicitly null, so it is not also reported as missing
        var nameWasNull = false
        var heightWasNull = false
        var weightWasNull = false
        var diameterWasNull = false
        var macAddressWasNull = false
        // Reading continues past a bad required value, so all problems end up in a single
        // exception rather than only the first one.
        var `$missing`: MutableSet<String?> = mutableSetOf()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val nameValue = stringAdapter.fromJson(reader)
                    if (nameValue == null) {
                        // For {"name": null, "name": "Bag"} this message is already recorded, so
                        // the later valid value still makes the parse fail.
                        `$missing`.add(Util.unexpectedNull("name", "name", reader).message)
                        nameWasNull = true
                    } else {
                        name = nameValue
                    }
                }
                1 -> {
                    val heightValue = doubleAdapter.fromJson(reader)
                    if (heightValue == null) {
                        `$missing`.add(Util.unexpectedNull("height", "height", reader).message)
                        heightWasNull = true
                    } else {
                        height = heightValue
                    }
                }
                2 -> {
                    val weightValue = doubleAdapter.fromJson(reader)
                    if (weightValue == null) {
                        `$missing`.add(Util.unexpectedNull("weight", "weight", reader).message)
                        weightWasNull = true
                    } else {
                        weight = weightValue
                    }
                }
                3 -> {
                    val diameterValue = doubleAdapter.fromJson(reader)
                    if (diameterValue == null) {
                        `$missing`.add(Util.unexpectedNull("diameter", "diameter", reader).message)
                        diameterWasNull = true
                    } else {
                        diameter = diameterValue
                    }
                }
                4 -> {
                    company = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    val macAddressValue = stringAdapter.fromJson(reader)
                    if (macAddressValue == null) {
                        `$missing`.add(Util.unexpectedNull("macAddress", "macAddress", reader).message)
                        macAddressWasNull = true
                    } else {
                        macAddress = macAddressValue
                    }
                }
                6 -> {
                    type = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    boxType = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    image = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    hardPunchThreshold = nullableDoubleAdapter.fromJson(reader)
                }
                10 -> {
                    initialImpactThreshold = nullableDoubleAdapter.fromJson(reader)
                }
                11 -> {
                    minimumPunchThreshold = nullableDoubleAdapter.fromJson(reader)
                }
                12 -> {
                    goodPunchAngle = nullableDoubleAdapter.fromJson(reader)
                }
                13 -> {
                    bagSourcePath = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Skips the whole value, including any nested object or array, so extra keys
                    // in the input are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is reported here as missing, while a key seen only as null was
        // already reported and is not counted twice.
        if (!nameWasNull && name == null) {
            `$missing`.add(Util.missingProperty("name", "name", reader).message)
        }
        if (!heightWasNull && height == null) {
            `$missing`.add(Util.missingProperty("height", "height", reader).message)
        }
        if (!weightWasNull && weight == null) {
            `$missing`.add(Util.missingProperty("weight", "weight", reader).message)
        }
        if (!diameterWasNull && diameter == null) {
            `$missing`.add(Util.missingProperty("diameter", "diameter", reader).message)
        }
        if (!macAddressWasNull && macAddress == null) {
            `$missing`.add(Util.missingProperty("macAddress", "macAddress", reader).message)
        }
        // For input without height and weight, this throws one exception whose message has two
        // lines.
        if (`$missing`.isNotEmpty()) {
            throw JsonDataException(`$missing`.joinToString("\n"))
        }
        // The !! operands cannot be null here, because a null or absent required value always
        // added a message and threw above. Optional values that were absent are passed explicitly
        // as null, which matches the constructor defaults.
        return UserBag(
                name = name!!,
                height = height!!,
                weight = weight!!,
                diameter = diameter!!,
                macAddress = macAddress!!,
                company = company,
                type = type,
                boxType = boxType,
                image = image,
                hardPunchThreshold = hardPunchThreshold,
                initialImpactThreshold = initialImpactThreshold,
                minimumPunchThreshold = minimumPunchThreshold,
                goodPunchAngle = goodPunchAngle,
                bagSourcePath = bagSourcePath
        )
    }

    /**
     * Writes every property, in the same order as the options list and under the names that
     * fromJson reads back.
     */
    override fun toJson(writer: JsonWriter, value: UserBag?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("height")
        doubleAdapter.toJson(writer, value.height)
        writer.name("weight")
        doubleAdapter.toJson(writer, value.weight)
        writer.name("diameter")
        doubleAdapter.toJson(writer, value.diameter)
        // A null optional value goes through the nullable adapter. Moshi's writer drops such a
        // name entirely unless serializeNulls is enabled.
        writer.name("company")
        nullableStringAdapter.toJson(writer, value.company)
        writer.name("macAddress")
        stringAdapter.toJson(writer, value.macAddress)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("boxType")
        nullableStringAdapter.toJson(writer, value.boxType)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("hardPunchThreshold")
        nullableDoubleAdapter.toJson(writer, value.hardPunchThreshold)
        writer.name("initialImpactThreshold")
        nullableDoubleAdapter.toJson(writer, value.initialImpactThreshold)
        writer.name("minimumPunchThreshold")
        nullableDoubleAdapter.toJson(writer, value.minimumPunchThreshold)
        writer.name("goodPunchAngle")
        nullableDoubleAdapter.toJson(writer, value.goodPunchAngle)
        writer.name("bagSourcePath")
        nullableStringAdapter.toJson(writer, value.bagSourcePath)
        writer.endObject()
    }

    /**
     * Yields "GeneratedJsonAdapter(UserBag)", which is 29 characters and fits the starting
     * capacity of 32.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("UserBag").append(')')
    }
}
