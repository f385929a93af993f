/*
 * Writes a value as JSON through the given adapter into an in-memory buffer. It then wraps those
 * bytes as a request body typed application/json with UTF-8.
 */
package app.net.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import okio.Buffer;

import retrofit2.Converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class RequestBodyConverter implements Converter {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    private final JsonAdapter adapter;

    RequestBodyConverter(JsonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(Object value) throws IOException {
        Buffer buffer = new Buffer();
        JsonWriter writer = JsonWriter.of(buffer);
        adapter.toJson(writer, value);
        // readByteString drains the whole buffer into an immutable byte string, so the body's
        // length is known before sending.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
