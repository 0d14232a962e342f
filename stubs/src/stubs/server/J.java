// Stand-in API server (stubs/): small JSON building helpers.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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

    /** A body as its description blocks: each line holding an uploaded picture's address ("http://host/uploads/...") an image block, the text around them text blocks. */
    static JsonArray text(String text) {
        JsonArray a = new JsonArray();
        List<String> lines = new ArrayList<>();
        for (String line : text == null ? new String[0] : text.split("\n", -1)) {
            if (!line.trim().matches("https?://[^/\\s]+/uploads/\\S+")) {
                lines.add(line);
                continue;
            }
            if (!String.join("\n", lines).trim().isEmpty()) a.add(o("type", "text", "text", String.join("\n", lines)));
            lines.clear();
            a.add(o("type", "image", "detail", o("src", line.trim(), "width", 0, "height", 0)));
        }
        if (a.size() == 0 || !String.join("\n", lines).trim().isEmpty()) a.add(o("type", "text", "text", text == null ? null : String.join("\n", lines)));
        return a;
    }
}
