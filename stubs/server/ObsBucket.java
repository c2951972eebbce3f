// Stand-in for Huawei Cloud OBS, the object storage that the app uploads evidence to, which can't
// be had here (part of the local stand-in server). The app's OBS client (the served
// esdk-obs-android) reaches it when the setting ApiUrls.OBS_ENDPOINT_PROPERTY points at this
// server: with an IP endpoint the client asks in path style, /<bucket>/<object key>. It keeps the
// objects of the app's bucket (put whole, or in parts: initiate, upload parts, complete), answers
// their metadata and serves them back. Signatures are not checked.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class ObsBucket {

    /** The bucket the app names (ObsUploader2). */
    static final String BUCKET = "gzc-shdf";

    private static final Map<String, Store.StoredFile> objects = new HashMap<>();
    private static final Map<String, TreeMap<Integer, byte[]>> uploads = new HashMap<>();

    private ObsBucket() {
    }

    static void register() {
        synchronized (objects) {
            objects.clear();
            uploads.clear();
        }
        BackendStub.handle("/" + BUCKET + "/", ObsBucket::handle);
    }

    /** The object stored under this key, or null. */
    static Store.StoredFile object(String key) {
        synchronized (objects) {
            return key == null ? null : objects.get(key);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(BUCKET.length() + 2);
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        byte[] body = readAll(exchange);
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("PUT") && query.containsKey("uploadId")) {
                TreeMap<Integer, byte[]> parts;
                synchronized (objects) {
                    parts = uploads.get(query.get("uploadId"));
                    if (parts != null) {
                        parts.put(Integer.parseInt(query.get("partNumber")), body);
                    }
                }
                if (parts == null) {
                    error(exchange, 404, "NoSuchUpload");
                    return;
                }
                exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                send(exchange, 200, null, new byte[0]);
            } else if (method.equals("PUT")) {
                Store.StoredFile file = put(key, body);
                exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                BackendStub.store().log("OBS put " + key + " (" + file.file.length() + " bytes)");
                send(exchange, 200, null, new byte[0]);
            } else if (method.equals("POST") && query.containsKey("uploads")) {
                String uploadId = UUID.randomUUID().toString().replace("-", "");
                synchronized (objects) {
                    uploads.put(uploadId, new TreeMap<>());
                }
                send(exchange, 200, "application/xml", xml("InitiateMultipartUploadResult",
                        "<Bucket>" + BUCKET + "</Bucket><Key>" + escape(key) + "</Key><UploadId>" + uploadId + "</UploadId>"));
            } else if (method.equals("POST") && query.containsKey("uploadId")) {
                TreeMap<Integer, byte[]> parts;
                synchronized (objects) {
                    parts = uploads.remove(query.get("uploadId"));
                }
                if (parts == null) {
                    error(exchange, 404, "NoSuchUpload");
                    return;
                }
                ByteArrayOutputStream whole = new ByteArrayOutputStream();
                for (byte[] part : parts.values()) {
                    whole.write(part);
                }
                byte[] content = whole.toByteArray();
                put(key, content);
                BackendStub.store().log("OBS put " + key + " in " + parts.size() + " parts (" + content.length + " bytes)");
                send(exchange, 200, "application/xml", xml("CompleteMultipartUploadResult",
                        "<Location>/" + BUCKET + "/" + escape(key) + "</Location><Bucket>" + BUCKET + "</Bucket><Key>"
                                + escape(key) + "</Key><ETag>\"" + md5(content) + "\"</ETag>"));
            } else if (method.equals("HEAD") || method.equals("GET")) {
                Store.StoredFile file = object(key);
                if (file == null) {
                    error(exchange, 404, "NoSuchKey");
                    return;
                }
                byte[] content = Files.readAllBytes(file.file.toPath());
                exchange.getResponseHeaders().set("ETag", "\"" + md5(content) + "\"");
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                if (method.equals("HEAD")) {
                    exchange.getResponseHeaders().set("Content-Length", String.valueOf(content.length));
                    exchange.sendResponseHeaders(200, -1);
                    exchange.close();
                } else {
                    send(exchange, 200, "application/octet-stream", content);
                }
            } else {
                error(exchange, 405, "MethodNotAllowed");
            }
        } catch (Exception e) {
            BackendStub.store().log("OBS " + method + " " + key + " failed: " + e);
            error(exchange, 500, "InternalError");
        }
    }

    private static Store.StoredFile put(String key, byte[] content) throws IOException {
        Store.StoredFile file = BackendStub.store().saveFile(key.substring(key.lastIndexOf('/') + 1), content);
        synchronized (objects) {
            objects.put(key, file);
        }
        return file;
    }

    private static byte[] xml(String root, String inner) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + ">" + inner + "</" + root + ">")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void error(HttpExchange exchange, int status, String code) throws IOException {
        send(exchange, status, "application/xml", xml("Error", "<Code>" + code + "</Code><Message>" + code + "</Message>"));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = exchange.getRequestBody().read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] content) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
