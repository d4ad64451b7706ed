// Stand-in for the app's REST backend (AppConfig.baseUrl), written for this project: one parsed
// request. Parameters come from the query string and from the body, which is either JSON
// (Retrofit @Body maps) or form-encoded (@FormUrlEncoded / @Field); param() reads both alike.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    public final String method;
    /** Path below /api/, without a leading slash, e.g. "service/account/login". */
    public final String path;
    public final Headers headers;
    public final String body;
    /** Query and form parameters (a form field overrides a query parameter of the same name). */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The body as JSON, if it was a JSON object; else null. */
    public final JsonObject json;

    public Request(String method, String path, String query, Headers headers, String body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body == null ? "" : body;
        parseForm(query, params);
        String type = headers.getFirst("Content-Type");
        String trimmed = this.body.trim();
        JsonObject parsed = null;
        boolean looksJson = (type != null && type.toLowerCase().contains("json")) || trimmed.startsWith("{");
        if (!trimmed.isEmpty() && looksJson) {
            try {
                JsonElement e = JsonParser.parseString(trimmed);
                if (e.isJsonObject()) parsed = e.getAsJsonObject();
            } catch (RuntimeException ex) {
                throw ApiError.failed("Malformed JSON body");
            }
        } else if (!trimmed.isEmpty()) {
            parseForm(this.body, params);
        }
        this.json = parsed;
    }

    /** A parameter from the JSON body, the form body or the query; null if absent or JSON null. */
    public String param(String name) {
        if (json != null && json.has(name)) {
            JsonElement e = json.get(name);
            if (e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return params.get(name);
    }

    /** The parameter, or an error answer naming it when it is absent or blank. */
    public String required(String name) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) throw ApiError.failed("Missing parameter: " + name);
        return v;
    }

    public int intParam(String name, int fallback) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) return fallback;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.failed("Parameter " + name + " must be a number");
        }
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
