package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The API server stand-in's files: uploads (the object storage: PUT stores the bytes under the
 * path, GET serves them back), the publish page's editor (/tinymce/index.html) and the app
 * download of the update check (/download/...).
 */
final class Files {

    private Files() {
    }

    static void serve(ApiServer server, HttpExchange ex, ApiServer.Call c) throws IOException {
        Store s = server.store;
        if ("PUT".equals(c.method) || "POST".equals(c.method)) {
            synchronized (s) {
                // This keeps any PUT or POST outside /api/ as it was sent, without checking its
                // signature or credentials, unlike object storage, which refuses an upload whose
                // signature does not match.
                s.uploads.put(c.path, c.body);
            }
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(c.body)) + "\"");
            ApiServer.send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        if (c.path.equals("/tinymce/index.html")) {
            ApiServer.send(ex, 200, "text/html; charset=utf-8", resource("/server/editor.html"));
            return;
        }
        if (c.path.startsWith("/download/")) {
            ApiServer.send(ex, 200, "application/vnd.android.package-archive", appPackage(c.path));
            return;
        }
        byte[] bytes;
        synchronized (s) {
            bytes = s.uploads.get(c.path);
        }
        if (bytes == null && c.path.startsWith("/images/")) {
            bytes = resource("/server/placeholder.png");
        }
        if (bytes == null) {
            ApiServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ApiServer.send(ex, 200, c.path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    /** The app package the update check's download serves at this path. */
    static byte[] appPackage(String path) {
        // In this stub the download is one line of text naming the path, not an installable APK,
        // though it is sent with the APK content type.
        return ("app package " + path).getBytes(StandardCharsets.UTF_8);
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = Files.class.getResourceAsStream(name)) {
            if (in != null) {
                return in.readAllBytes();
            }
        }
        return java.nio.file.Files.readAllBytes(java.nio.file.Path.of("stubs" + name));
    }

    /** The text fields of a multipart/form-data body. */
    static void parseMultipart(String contentType, byte[] body, Map<String, String> into) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd || part.substring(0, headerEnd).contains("filename=")) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            into.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
