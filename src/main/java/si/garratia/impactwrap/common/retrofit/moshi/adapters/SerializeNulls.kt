package si.garratia.impactwrap.common.retrofit.moshi.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Adds the JsonQualifier that indicates the use of the
 * [SerializeNulls.SerializeNullsAdapterFactory] on the specific JSON element.
 */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class SerializeNulls {

  /**
   * Json adapter factory that adds support for using the [SerializeNulls]
   * JsonQualifier to identify JSON entities that should include
   * null properties, by making the next adapter serialize null values.
   *
   * @see [SerializeNulls]
   */
  class SerializeNullsAdapterFactory : JsonAdapter.Factory {

    /**
     * Applies only when the requested type carries SerializeNulls; for any other type this returns
     * null and Moshi moves on to the next factory.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
      val delegateAnnotations = Types.nextAnnotations(annotations, SerializeNulls::class.java)
          ?: return null

      // Delegates to the adapter Moshi would use without this qualifier, so only null handling
      // changes while the field format stays the same.
      return moshi.nextAdapter<Any?>(this, type, delegateAnnotations).serializeNulls()
    }
  }
}
