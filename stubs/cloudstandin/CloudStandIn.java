/*
 * Stand-in for the robot's cloud (not served by any registry): the cloud API that hands out STS
 * credentials and the bucket layout (GET /api/getDeviceStsByUser), and the Aliyun OSS bucket that
 * holds maps, paths, area settings, clean records and saved maps. One small HTTP server on
 * 127.0.0.1 only; objects are kept in memory.
 *
 * OSS calls served, as oss-android-sdk 2.9.21 sends them to an IP endpoint (path style,
 * http://127.0.0.1:PORT/BUCKET/KEY, key percent-encoded with "/" kept):
 * GetObject (GET /BUCKET/KEY), PutObject (PUT /BUCKET/KEY), ListObjects (GET /BUCKET?prefix=
 * &max-keys=, XML ListBucketResult) and DeleteMultipleObjects (POST /BUCKET?delete, XML Delete
 * body; the app asks for the quiet reply). Signatures are not checked. Replies carry x-oss-request-id,
 * ETag (quoted upper-case MD5, as OSS gives for simple uploads), Last-Modified, and errors as the
 * OSS XML Error document. No x-oss-hash-crc64ecma is sent: the SDK checks CRC64 only when
 * ClientConfiguration.setCheckCRC64(true), which the app never sets.
 *
 * A run starts it, points the app's cloud API at it and may seed objects, e.g.
 *   System.setProperty(OkGoHttpRequest.CLOUD_API_PROPERTY, CloudStandIn.start());
 *   CloudStandIn.putObject("current/" + sn + "/hilinkmap", mapJson);
 * and calls stop() at the end, which also empties the bucket. Plain GETs of a bucket object are
 * served too, which is how the product manual's images are read. stsQueries() holds the query of
 * every STS request, so a test can check deviceName, productId and verificationToken.
 */
package cloudstandin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

public final class CloudStandIn {
    /** Bucket and folders handed out by the STS reply; object keys are built from them. */
    public static final String BUCKET = "hs1-standin";
    public static final String CURRENT_DIR = "/current";
    public static final String CLEAN_DIR = "/clean";
    public static final String MAP_DIR = "/map";
    public static final String LOG_DIR = "/log";
    public static final String STS_PATH = "/api/getDeviceStsByUser";

    private static final TreeMap<String, StoredObject> objects = new TreeMap<>();
    private static final List<Map<String, String>> stsQueries = new CopyOnWriteArrayList<>();
    private static HttpServer server;
    private static volatile String url;

    private CloudStandIn() {
    }

    /** Starts on a free port of 127.0.0.1 and returns url(). */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/", CloudStandIn::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return url;
    }

    /** Stops the server and empties the bucket. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            url = null;
        }
        synchronized (objects) {
            objects.clear();
        }
        stsQueries.clear();
    }

    /** "http://127.0.0.1:PORT" of the running server, null when it is stopped. */
    public static String url() {
        return url;
    }

    /**
     * Query parameters of every STS request since start (deviceName, productId,
     * verificationToken), oldest first.
     */
    public static List<Map<String, String>> stsQueries() {
        return stsQueries;
    }

    /** Puts an object into the bucket as if it had been uploaded, e.g. a map the robot wrote. */
    public static void putObject(String key, String content) {
        putObject(key, content.getBytes(StandardCharsets.UTF_8), "application/octet-stream");
    }

    /**
     * Puts a file with its content type, e.g. a manual image "manual/manual_hs1_en.jpg" that the app
     * reads at url() + "/" + BUCKET + "/manual/" once ProductSpecificationActivity.MANUAL_URL_PROPERTY
     * points there.
     */
    public static void putObject(String key, byte[] content, String contentType) {
        synchronized (objects) {
            objects.put(key, new StoredObject(content, contentType));
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String bucketPath = "/" + BUCKET;
            if (path.equals(STS_PATH) && method.equals("GET")) {
                stsQueries.add(query);
                sts(ex);
            } else if (path.equals(bucketPath) || path.equals(bucketPath + "/")) {
                if (method.equals("GET")) {
                    listObjects(ex, query);
                } else if (method.equals("POST") && query.containsKey("delete")) {
                    deleteObjects(ex);
                } else {
                    error(ex, 405, "MethodNotAllowed", "The specified method is not allowed.");
                }
            } else if (path.startsWith(bucketPath + "/")) {
                String key = path.substring(bucketPath.length() + 1);
                if (method.equals("GET")) {
                    getObject(ex, key);
                } else if (method.equals("PUT")) {
                    putObject(ex, key);
                } else {
                    error(ex, 405, "MethodNotAllowed", "The specified method is not allowed.");
                }
            } else {
                error(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
            }
        } catch (Exception e) {
            error(ex, 500, "InternalError", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** The OssModel envelope; the endpoint is this server. */
    private static void sts(HttpExchange ex) throws IOException {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("GMT"));
        JsonObject data = new JsonObject();
        data.addProperty("accessKeyId", "STS.standin");
        data.addProperty("accessKeySecret", "standin-secret");
        data.addProperty("securityToken", "standin-token-" + UUID.randomUUID());
        data.addProperty("expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
        data.addProperty("endpoint", url());
        data.addProperty("bucketName", BUCKET);
        data.addProperty("cleanDir", CLEAN_DIR);
        data.addProperty("logDir", LOG_DIR);
        data.addProperty("mapDir", MAP_DIR);
        data.addProperty("currentDir", CURRENT_DIR);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "ok");
        reply.add("data", data);
        send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void getObject(HttpExchange ex, String key) throws IOException {
        StoredObject o;
        synchronized (objects) {
            o = objects.get(key);
        }
        if (o == null) {
            error(ex, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        ex.getResponseHeaders().set("ETag", o.etag());
        ex.getResponseHeaders().set("Last-Modified", rfc822(o.lastModified));
        send(ex, 200, o.contentType, o.content);
    }

    private static void putObject(HttpExchange ex, String key) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        StoredObject o = new StoredObject(ex.getRequestBody().readAllBytes(),
                type == null ? "application/octet-stream" : type);
        synchronized (objects) {
            objects.put(key, o);
        }
        ex.getResponseHeaders().set("ETag", o.etag());
        send(ex, 200, null, new byte[0]);
    }

    private static void listObjects(HttpExchange ex, Map<String, String> query) throws IOException {
        String prefix = query.getOrDefault("prefix", "");
        int maxKeys = query.containsKey("max-keys") ? Integer.parseInt(query.get("max-keys")) : 100;
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("GMT"));
        StringBuilder contents = new StringBuilder();
        int count = 0;
        boolean truncated = false;
        synchronized (objects) {
            for (Map.Entry<String, StoredObject> e : objects.entrySet()) {
                if (!e.getKey().startsWith(prefix)) {
                    continue;
                }
                if (count == maxKeys) {
                    truncated = true;
                    break;
                }
                StoredObject o = e.getValue();
                contents.append("<Contents><Key>").append(xml(e.getKey())).append("</Key>")
                        .append("<LastModified>").append(iso.format(new Date(o.lastModified))).append("</LastModified>")
                        .append("<ETag>").append(xml(o.etag())).append("</ETag>")
                        .append("<Type>Normal</Type><Size>").append(o.content.length).append("</Size>")
                        .append("<StorageClass>Standard</StorageClass>")
                        .append("<Owner><ID>standin</ID><DisplayName>standin</DisplayName></Owner></Contents>");
                count++;
            }
        }
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult>")
                .append("<Name>").append(BUCKET).append("</Name>")
                .append("<Prefix>").append(xml(prefix)).append("</Prefix>")
                .append("<MaxKeys>").append(maxKeys).append("</MaxKeys>")
                .append("<Delimiter></Delimiter>")
                .append("<IsTruncated>").append(truncated).append("</IsTruncated>");
        body.append(contents).append("</ListBucketResult>");
        send(ex, 200, "application/xml", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void deleteObjects(HttpExchange ex) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()));
        NodeList keys = doc.getElementsByTagName("Key");
        synchronized (objects) {
            for (int i = 0; i < keys.getLength(); i++) {
                // Like OSS, deleting a key that does not exist counts as deleted.
                objects.remove(keys.item(i).getTextContent());
            }
        }
        // The quiet reply: only failures would be listed, and there are none.
        send(ex, 200, "application/xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DeleteResult></DeleteResult>".getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + xml(message) + "</Message><RequestId>" + requestId() + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        send(ex, status, "application/xml", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("x-oss-request-id", requestId());
        ex.getResponseHeaders().set("Server", "cloudstandin");
        if (contentType != null) {
            ex.getResponseHeaders().set("Content-Type", contentType);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.US);
    }

    private static String rfc822(long time) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(time));
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    private static final class StoredObject {
        final byte[] content;
        final String contentType;
        final long lastModified = System.currentTimeMillis();

        StoredObject(byte[] content, String contentType) {
            this.content = content;
            this.contentType = contentType;
        }

        /** Quoted upper-case MD5 of the content, as OSS gives for a simple upload. */
        String etag() {
            try {
                byte[] md5 = MessageDigest.getInstance("MD5").digest(content);
                return "\"" + String.format("%032X", new BigInteger(1, md5)) + "\"";
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
