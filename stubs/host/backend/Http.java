/*
 * Stand-in for the teacher backend's web front (not served here): reads each request the app
 * sends to any of its server names (http and https), hands calls under /teacher/ to Api and
 * answers them as JSON, and serves the downloads under /download/ (the ring firmware file and the
 * app update file whose addresses the upgrade list and the version call give).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

class Http implements HttpHandler {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One call: its method, the path split after /teacher/, its parameters and body. */
    static class Request {
        String method, token, base;
        String[] path;
        final Map<String, String> params = new LinkedHashMap<>();
        JsonObject json;

        String get(String name) {
            String v = params.get(name);
            if (v == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v == null ? "" : v.trim();
        }

        int getInt(String name, int otherwise) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** The id after the route's name, e.g. 7 for v1/teacher/7. */
        String id() {
            return path.length > 2 ? path[2] : "";
        }
    }

    private final Api api;

    Http(Api api) {
        this.api = api;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/teacher/")) {
                Request r = read(ex, path.substring("/teacher/".length()));
                Map<String, Object> reply = api.call(r);
                int code = reply == null ? 404 : 200;
                if (reply == null) reply = Api.fail("接口不存在: " + r.method + " " + String.join("/", r.path));
                send(ex, code, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/download/firmware/") && path.endsWith(".bin")) {
                String v = path.substring("/download/firmware/".length(), path.length() - 4);
                send(ex, 200, "application/octet-stream", firmwareFile(v));
            } else if (path.startsWith("/download/app/") && path.endsWith(".apk")) {
                String v = path.substring("/download/app/".length(), path.length() - 4);
                send(ex, 200, "application/vnd.android.package-archive", appFile(v));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Request read(HttpExchange ex, String route) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = route.split("/", -1);
        for (int i = 0; i < r.path.length; i++) r.path[i] = decode(r.path[i]);
        r.token = ex.getRequestHeaders().getFirst("access-token");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = (ex instanceof HttpsExchange ? "https://" : "http://") + (host == null ? "localhost" : host);
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(body);
        String text = body.toString(StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json") || text.trim().startsWith("{")) {
            JsonElement e = text.isBlank() ? null : JsonParser.parseString(text);
            if (e != null && e.isJsonObject()) r.json = e.getAsJsonObject();
        } else {
            parseForm(text, r.params);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!k.isEmpty()) into.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A ring firmware image as FirewareActivity reads it: a 32-byte header (bytes 4-7 the start
     * address, 8-11 the CRC32 of the image, byte 12 the header length, bytes 16-31 the version
     * name) and then the image the app sends to the ring in packets.
     */
    static byte[] firmwareFile(String version) {
        byte[] image = new byte[2048];
        for (int i = 0; i < image.length; i++) image[i] = (byte) ((i * 31 + version.hashCode()) & 0xFF);
        CRC32 crc = new CRC32();
        crc.update(image);
        byte[] file = new byte[32 + image.length];
        long c = crc.getValue();
        file[0] = (byte) (image.length >> 24);
        file[1] = (byte) (image.length >> 16);
        file[2] = (byte) (image.length >> 8);
        file[3] = (byte) image.length;
        file[6] = (byte) 0x80;
        file[8] = (byte) (c >> 24);
        file[9] = (byte) (c >> 16);
        file[10] = (byte) (c >> 8);
        file[11] = (byte) c;
        file[12] = 32;
        byte[] name = version.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(name, 0, file, 16, Math.min(16, name.length));
        System.arraycopy(image, 0, file, 32, image.length);
        return file;
    }

    /** The app update package of a release (a small stand-in file, not an installable app). */
    static byte[] appFile(String version) {
        return ("teacher app update " + version + "\n").repeat(64).getBytes(StandardCharsets.UTF_8);
    }
}
