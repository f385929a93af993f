/*
 * Runtime-retained Moshi qualifier marking a field or parameter for a matching custom adapter.
 */
package si.garratia.impactwrap.workout.data.model;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface DoubleEmptyListToNull {
}
