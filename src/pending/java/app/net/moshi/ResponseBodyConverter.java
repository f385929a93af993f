package app.net.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.f_2;

import java.io.IOException;

import li.g_2;
import li.h_2;

import ni.i_2;

import xh.e0_2;

final class ResponseBodyConverter implements i_2 {
    private static final h_2 UTF8_BOM = h_2.g("EFBBBF");
    private final JsonAdapter adapter;

    ResponseBodyConverter(JsonAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Casts its argument, so anything but e0_2 fails with ClassCastException.
     */
    @Override
    public Object a(Object value) throws IOException {
        return fromResponseBody((e0_2) value);
    }

    public Object fromResponseBody(e0_2 value) throws IOException {
        g_2 source = value.i();
        try {
            // Skips the UTF8_BOM prefix when present, so the reader does not start on those bytes.
            if (source.u0(0L, UTF8_BOM)) {
                source.skip(UTF8_BOM.F());
            }
            JsonReader reader = JsonReader.of(source);
            Object result = adapter.fromJson(reader);
            // Content after the first value throws instead of being silently ignored.
            if (reader.peek() == JsonReader.Token.END_DOCUMENT) {
                return result;
            }
            throw new f_2("JSON document was not fully consumed.");
        } finally {
            value.close();
        }
    }
}
