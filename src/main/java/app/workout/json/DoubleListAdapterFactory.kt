/*
 * Lets Moshi read a List<Double> property annotated with DoubleEmptyListToNull, turning an empty
 * or all-null list into null. The factory returns null for every other type or annotation set so
 * Moshi keeps searching; the adapter parses through Moshi's ordinary list adapter and then
 * post-processes the result.
 */
package app.workout.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import si.garratia.impactwrap.workout.data.model.DoubleEmptyListToNull

class DoubleListAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != List::class.java) return null

        val elementType = Types.collectionElementType(type, List::class.java)
        // Both primitive double and boxed Double element types qualify.
        if (elementType != Double::class.javaPrimitiveType && elementType != Double::class.javaObjectType) return null

        if (annotations.any { it is DoubleEmptyListToNull }) {
            // The delegate is requested without annotations, so Moshi doesn't route it back into
            // this factory.
            return EmptyListToNullAdapter(moshi.adapter(Types.newParameterizedType(List::class.java, elementType)))
        }
        return null
    }

    private class EmptyListToNullAdapter(
        private val listAdapter: JsonAdapter<List<Double?>>
    ) : JsonAdapter<List<Double?>>() {

        override fun fromJson(reader: JsonReader): List<Double?>? {
            val list = listAdapter.fromJson(reader)
            // all is true on an empty list, so [] and [null, null] both give null, while [1.0,
            // null] gives [1.0].
            if (list != null && list.all { it == null }) return null
            return list?.let { it.filterNotNull() }
        }

        override fun toJson(writer: JsonWriter, value: List<Double?>?) {
            listAdapter.toJson(writer, value)
        }
    }
}
