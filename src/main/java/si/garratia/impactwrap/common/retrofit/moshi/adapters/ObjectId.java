package si.garratia.impactwrap.common.retrofit.moshi.adapters;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * JSON qualifier annotation; idKey lists the keys that identify the object.
 */
@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectId {
    /**
     * Has no default, so every use must supply idKey.
     */
    String[] idKey();
}
