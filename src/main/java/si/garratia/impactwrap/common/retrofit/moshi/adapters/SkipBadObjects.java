package si.garratia.impactwrap.common.retrofit.moshi.adapters;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * JSON qualifier annotation marking that objects which fail to parse are skipped.
 */
@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface SkipBadObjects {
}
