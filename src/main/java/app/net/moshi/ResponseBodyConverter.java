/*
 * Turns a response body into an object with the given adapter. It skips a leading UTF-8 byte order
 * mark, parses exactly one JSON value, and rejects anything left after it. The body is closed in
 * every outcome.
 */
package app.net.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonDataException;

import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;

import retrofit2.Converter;

import okhttp3.ResponseBody;

final class ResponseBodyConverter implements Converter {
    private static final ByteString UTF8_BOM = ByteString.decodeHex("EFBBBF");
    private final JsonAdapter adapter;

    ResponseBodyConverter(JsonAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Casts its argument, so anything but ResponseBody fails with ClassCastException.
     */
    @Override
    public Object convert(Object value) throws IOException {
        return fromResponseBody((ResponseBody) value);
    }

    public Object fromResponseBody(ResponseBody value) throws IOException {
        BufferedSource source = value.source();
        try {
            // rangeEquals compares the first three bytes without consuming them, so a body without
            // the mark is read from its start unchanged.
            if (source.rangeEquals(0L, UTF8_BOM)) {
                source.skip(UTF8_BOM.size());
            }
            JsonReader reader = JsonReader.of(source);
            Object result = adapter.fromJson(reader);
            // Any non-whitespace after the first value ends in an exception rather than a silently
            // partial result.
            if (reader.peek() == JsonReader.Token.END_DOCUMENT) {
                return result;
            }
            throw new JsonDataException("JSON document was not fully consumed.");
        } finally {
            value.close();
        }
    }
}
