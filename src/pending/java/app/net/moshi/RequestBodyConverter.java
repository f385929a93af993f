package app.net.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import li.e_2;

import ni.i_2;

import xh.c0_2;
import xh.x_2;

final class RequestBodyConverter implements i_2 {
    private static final x_2 MEDIA_TYPE = x_2.e("application/json; charset=UTF-8");
    private final JsonAdapter adapter;

    RequestBodyConverter(JsonAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The whole value is written to the buffer before the body is built, so an adapter failure
     * throws before any body exists.
     */
    @Override
    public c0_2 a(Object value) throws IOException {
        e_2 buffer = new e_2();
        JsonWriter writer = JsonWriter.of(buffer);
        adapter.toJson(writer, value);
        return c0_2.c(MEDIA_TYPE, buffer.N());
    }
}
