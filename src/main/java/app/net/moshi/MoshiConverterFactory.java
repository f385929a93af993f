/*
 * Supplies Retrofit with Moshi-backed converters: objects become JSON request bodies, and JSON
 * response bodies become objects. For each declared type, Moshi is asked for an adapter keyed by
 * that type plus any JSON qualifier annotations. The adapter is wrapped in whichever modes are on
 * and handed to RequestBodyConverter or ResponseBodyConverter. create is the only way to build an
 * instance, and it passes false for all three modes.
 */
package app.net.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class MoshiConverterFactory extends Converter.Factory {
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

    public static MoshiConverterFactory create(Moshi moshi) {
        // Fails at setup rather than at the first conversion.
        if (moshi == null) throw new NullPointerException("moshi == null");
        return new MoshiConverterFactory(moshi, false, false, false);
    }

    @Override
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only parameter annotations are searched for qualifiers; method annotations play no part
        // in choosing the adapter.
        JsonAdapter<?> adapter = moshi.adapter(type, jsonAnnotations(parameterAnnotations));
        // Each wrapper returns a new adapter around the previous one, so nullSafe, then lenient,
        // then nonNull is also the nesting order.
        if (this.nullSafe) {
            adapter = adapter.nullSafe();
        }
        if (this.lenient) {
            adapter = adapter.lenient();
        }
        if (this.nonNull) {
            adapter = adapter.nonNull();
        }
        return new RequestBodyConverter(adapter);
    }

    @Override // Converter.Factory
    public Converter responseBodyConverter(final Type type, final Annotation[] annotationArr, Retrofit retrofit) {
        JsonAdapter<?> adapter = moshi.adapter(type, jsonAnnotations(annotationArr));
        if (this.nullSafe) {
            adapter = adapter.nullSafe();
        }
        if (this.lenient) {
            adapter = adapter.lenient();
        }
        if (this.nonNull) {
            adapter = adapter.nonNull();
        }
        return new ResponseBodyConverter(adapter);
    }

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
