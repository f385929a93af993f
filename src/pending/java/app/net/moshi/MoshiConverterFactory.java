package app.net.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import ni.e0_2;
import ni.i_2;

/**
 * Builds request and response converters from one Moshi instance and applies the same flags, in
 * the same order, to both.
 */
public final class MoshiConverterFactory extends i_2.a_2 {
    private final Moshi moshi;
    private final boolean lenient;

    private final boolean nonNull;
    private final boolean nullSafe;

    private MoshiConverterFactory(Moshi moshi, boolean nullSafe, boolean lenient, boolean nonNull) {
        this.moshi = moshi;
        this.nullSafe = nullSafe;
        this.lenient = lenient;
        this.nonNull = nonNull;
    }

    /**
     * Both flags and the lenient setting are false here, so instances made by this method skip
     * every adapter wrapper below.
     */
    public static MoshiConverterFactory create(Moshi moshi) {
        if (moshi == null) throw new NullPointerException("moshi == null");
        return new MoshiConverterFactory(moshi, false, false, false);
    }

    @Override
    public i_2 c(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, e0_2 retrofit) {
        JsonAdapter<?> adapter = moshi.adapter(type, jsonAnnotations(parameterAnnotations));
        // The wrappers stack as nullSafe, then lenient, then nonNull, so reordering them changes
        // which wrapper ends up outermost.
        if (this.nullSafe) {
            adapter = adapter.f();
        }
        if (this.lenient) {
            adapter = adapter.a();
        }
        if (this.nonNull) {
            adapter = adapter.i();
        }
        return new RequestBodyConverter(adapter);
    }

    @Override // i_2.a_2
    public i_2 d(final Type type, final Annotation[] annotationArr, e0_2 retrofit) {
        JsonAdapter<?> adapter = moshi.adapter(type, jsonAnnotations(annotationArr));
        if (this.nullSafe) {
            adapter = adapter.f();
        }
        if (this.lenient) {
            adapter = adapter.a();
        }
        if (this.nonNull) {
            adapter = adapter.i();
        }
        return new ResponseBodyConverter(adapter);
    }

    /**
     * Keeps only annotations whose type carries JsonQualifier, in declaration order, and equal
     * ones collapse. With none, no set is allocated and an empty set is returned.
     */
    private static Set<Annotation> jsonAnnotations(Annotation[] annotations) {
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (result == null) result = new LinkedHashSet<>();
                result.add(annotation);
            }
        }
        return result != null ? Collections.unmodifiableSet(result) : Collections.<Annotation>emptySet();
    }

}
