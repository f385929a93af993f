/*
 * Describes a punching bag's size, optional labels and optional punch-detection thresholds as an
 * immutable value. It is built either from an Android Parcel or from an untyped map through
 * fromMap. The Parcel constructor and writeToParcel must keep the same field order, because Parcel
 * data carries no field names.
 */
package userdata

import android.os.Parcel
import android.os.Parcelable
import app.errors.ParseException
import app.util.asNonEmptyString
import app.util.InvalidFormatException

data class Bag(
	val name: String,
	val height: Double,
	val weight: Double,
	val diameter: Double,
	val type: String? = null,
	val boxType: String? = null,
	val image: String? = null,
	val company: String? = null,
	val macAddress: String? = null,

	// Bag knowledge
	val hardPunchThreshold: Double? = null,
	val initialImpactThreshold: Double? = null,
	val minimumPunchThreshold: Double? = null,
	val goodPunchAngle: Double? = null,

	val bagSourcePath: String? = null

) : Parcelable


{
	// Reads fields in exactly the order writeToParcel writes them. The !! on name throws if the
	// parcel holds a null string there.
	constructor(parcel: Parcel) : this(
			parcel.readString()!!,
			parcel.readDouble(),
			parcel.readDouble(),
			parcel.readDouble(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readValue(Double::class.java.classLoader) as Double?,
			parcel.readValue(Double::class.java.classLoader) as Double?,
			parcel.readValue(Double::class.java.classLoader) as Double?,
			parcel.readValue(Double::class.java.classLoader) as Double?,
			parcel.readString()
	)

	override fun describeContents(): Int
	{
		// Zero means the parcel holds no special objects such as file descriptors.
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int)
	{
		parcel.writeString(name)
		// The three required measurements use writeDouble. The nullable thresholds below use
		// writeValue, so a null survives the round trip back to Double?.
		parcel.writeDouble(height)
		parcel.writeDouble(weight)
		parcel.writeDouble(diameter)
		parcel.writeString(type)
		parcel.writeString(boxType)
		parcel.writeString(image)
		parcel.writeString(company)
		parcel.writeString(macAddress)
		// writeValue tags each value with its type, which lets readValue in the constructor return
		// null or a Double.
		parcel.writeValue(hardPunchThreshold)
		parcel.writeValue(initialImpactThreshold)
		parcel.writeValue(minimumPunchThreshold)
		parcel.writeValue(goodPunchAngle)
		parcel.writeString(bagSourcePath)
	}

	companion object CREATOR : Parcelable.Creator<Bag>
	{

		override fun createFromParcel(parcel: Parcel): Bag
		{
			return Bag(parcel)
		}

		override fun newArray(size: Int): Array<Bag?>
		{
			// Android uses this to allocate typed arrays when unparceling lists of bags.
			return arrayOfNulls(size)
		}

		/**
		 * Requires name, height, weight and diameter to be present and non-null. Numeric fields
		 * accept any Number, so an Int height of 30 becomes 30.0. A value of the wrong type raises
		 * ParseException naming the field and its actual class.
		 */
		fun fromMap(id: String, map: Map<String, Any?>): Bag
		{
			return try
			{
				Bag(
						name = (map["name"] ?: throw ParseException("Missing field Bag.name")).let {
							try { it as String } catch (e: ClassCastException) { throw ParseException("Bag.name should be ${String::class.java.name}, but is ${it.javaClass.name}") }
						},
						height = (map["height"] ?: throw ParseException("Missing field Bag.height")).let {
							// The cast targets Number rather than Double so that integer and long
							// map values are accepted too.
							try { it as Number } catch (e: ClassCastException) { throw ParseException("Bag.height should be ${Number::class.java.name}, but is ${it.javaClass.name}") }
						}.toDouble(),
						weight = (map["weight"] ?: throw ParseException("Missing field Bag.weight")).let {
							try { it as Number } catch (e: ClassCastException) { throw ParseException("Bag.weight should be ${Number::class.java.name}, but is ${it.javaClass.name}") }
						}.toDouble(),
						diameter = (map["diameter"] ?: throw ParseException("Missing field Bag.diameter")).let {
							try { it as Number } catch (e: ClassCastException) { throw ParseException("Bag.diameter should be ${Number::class.java.name}, but is ${it.javaClass.name}") }
						}.toDouble(),
						type = map["type"].asNonEmptyString("Bag.type"),
						boxType = map["boxType"].asNonEmptyString("Bag.boxType"),
						image = map["image"].asNonEmptyString("Bag.image"),
						company = map["company"].asNonEmptyString("Bag.company"),
						macAddress = map["macAddress"].asNonEmptyString("Bag.macAddress"),
						hardPunchThreshold = map["hardPunchThreshold"]?.let {
							// An absent or null key skips the cast through ?.let and leaves the
							// threshold null. Only a non-null non-number fails.
							try { it as Number } catch (e: ClassCastException) { throw ParseException("Bag.hardPunchThreshold should be ${Number::class.java.name}, but is ${it.javaClass.name}") }
						}?.toDouble(),
						initialImpactThreshold = map["initialImpactThreshold"]?.let {
							try { it as Number } catch (e: ClassCastException) { throw ParseException("Bag.initialImpactThreshold should be ${Number::class.java.name}, but is ${it.javaClass.name}") }
						}?.toDouble(),
						minimumPunchThreshold = map["minimumPunchThreshold"]?.let {
							try { it as Number } catch (e: ClassCastException) { throw ParseException("Bag.minimumPunchThreshold should be ${Number::class.java.name}, but is ${it.javaClass.name}") }
						}?.toDouble(),
						goodPunchAngle = map["goodPunchAngle"]?.let {
							try { it as Number } catch (e: ClassCastException) { throw ParseException("Bag.goodPunchAngle should be ${Number::class.java.name}, but is ${it.javaClass.name}") }
						}?.toDouble(),
						bagSourcePath = map["bagSourcePath"].asNonEmptyString("Bag.bagSourcePath")
				)
			}
			catch (e: Exception)
			{
				// Any failure, including those from asNonEmptyString, is rethrown with the object
				// id attached and the original as cause.
				throw InvalidFormatException("Object $id has invalid format", e)
			}
		}
	}
}
