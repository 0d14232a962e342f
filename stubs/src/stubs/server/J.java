// Stand-in API server (stubs/): small JSON building helpers.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;

final class J {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private J() {
    }

    /** An object from key, value pairs (String, Number, Boolean, JsonElement or null values). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return strings((Collection<?>) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray strings(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object s : items) a.add(el(s));
        return a;
    }

    static String str(JsonElement e) {
        return GSON.toJson(e);
    }

    /** A body as a one-block text description list. */
    static JsonArray text(String text) {
        JsonArray a = new JsonArray();
        a.add(o("type", "text", "text", text));
        return a;
    }
}
