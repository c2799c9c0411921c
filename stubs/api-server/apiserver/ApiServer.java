/*
 * Stand-in for the app's REST server, which can't be had here: a small HTTP server (the JDK's HttpServer) that
 * serves the ApiService endpoints from the in-memory Store, in the wire protocol of network.rest.client
 * (RestClientBuilder's javadoc): parameter values arrive as Base64(AES(key, value)) when the request says
 * Encryption-Mode REQUEST or REQUEST_RESPONSE, and the JSON answer goes back as Base64(AES(key, json)) for RESPONSE
 * or REQUEST_RESPONSE. It listens where the setting BXU points and uses the key E+E1, both from the settings file
 * that native-lib reads (NOTES_SETTINGS, else settings.properties).
 */
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import crypto.aes.AesCipher;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    /** One endpoint: reads the request, answers with a Reply. */
    public interface Endpoint {
        Reply handle(Request request) throws Exception;
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Gson GSON = new Gson();

    public final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;
    private final String key;
    private final String prefix;
    private final String base;

    private ApiServer(Properties settings) throws IOException {
        URI base = URI.create(settings.getProperty("BXU"));
        key = settings.getProperty("E", "") + settings.getProperty("E1", "");
        prefix = base.getPath().endsWith("/") ? base.getPath() : base.getPath() + "/";
        this.base = base.resolve(prefix).toString();
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext(prefix, this::handle);
        server.createContext(prefix + "files/", this::serveFile);
        AuthEndpoints.register(this);
        HomeEndpoints.register(this);
        ContactEndpoints.register(this);
        WalletEndpoints.register(this);
        FeedEndpoints.register(this);
        ChatEndpoints.register(this);
    }

    /** Starts a server where the settings file points. */
    public static ApiServer start() throws IOException {
        String path = System.getenv("NOTES_SETTINGS");
        Properties settings = new Properties();
        try (Reader reader = new FileReader(path == null || path.isEmpty() ? "settings.properties" : path)) {
            settings.load(reader);
        }
        ApiServer apiServer = new ApiServer(settings);
        apiServer.server.start();
        return apiServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves path (as ApiService names it, without a trailing '?') with the endpoint. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String mode = exchange.getRequestHeaders().getFirst("Encryption-Mode");
            boolean decrypt = mode != null && mode.startsWith("REQUEST");
            boolean encrypt = mode != null && mode.endsWith("RESPONSE");
            Request request = new Request();
            request.path = exchange.getRequestURI().getPath().substring(prefix.length());
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization != null && authorization.startsWith("Bearer ")) {
                request.userId = store.sessions.get(authorization.substring(7));
            }
            readForm(exchange.getRequestURI().getRawQuery(), decrypt, request);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                readForm(new String(body, StandardCharsets.UTF_8), decrypt, request);
            } else if (contentType != null && contentType.startsWith("multipart/")) {
                readMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), decrypt, request);
            }
            Endpoint endpoint = endpoints.get(request.path);
            Reply reply;
            synchronized (store) {
                reply = endpoint == null ? Reply.fail("0", "Unknown endpoint " + request.path) : endpoint.handle(request);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("settings", reply.settings);
            if (reply.data != null) {
                json.put("data", reply.data);
            }
            String text = GSON.toJson(json);
            byte[] out = (encrypt ? encode(text) : text).getBytes(StandardCharsets.UTF_8);
            if (reply.session != null) {
                exchange.getResponseHeaders().add("Session-Id", reply.session);
            }
            exchange.getResponseHeaders().add("Content-Type", encrypt ? "text/plain" : "application/json");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The URL of a file kept in the store (Store.addFile), for the app to load (Glide, downloads). */
    public String fileUrl(String id) {
        return base + "files/" + id;
    }

    /** GET files/<id>: the bytes of a stored file (uploaded image or drawn QR code), or 404. */
    private void serveFile(HttpExchange exchange) throws IOException {
        try {
            String id = exchange.getRequestURI().getPath().substring(prefix.length() + "files/".length());
            byte[] bytes;
            synchronized (store) {
                bytes = store.files.get(id);
            }
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            boolean jpeg = bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
            boolean html = bytes.length > 0 && bytes[0] == '<';
            exchange.getResponseHeaders().add("Content-Type", png ? "image/png" : jpeg ? "image/jpeg"
                    : html ? "text/html; charset=utf-8" : "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
        }
    }

    private void readForm(String form, boolean decrypt, Request request) throws Exception {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0) {
                continue;
            }
            String name = URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            request.params.put(name, decrypt && !name.equals("ws_token") ? decode(value) : value);
        }
    }

    private void readMultipart(byte[] body, String boundary, boolean decrypt, Request request) throws Exception {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                request.files.put(name.group(1), content);
            } else {
                String value = new String(content, StandardCharsets.UTF_8);
                request.params.put(name.group(1), decrypt && !name.group(1).equals("ws_token") ? decode(value) : value);
            }
        }
    }

    /** Base64(AES(key, value)): the response encryption, also the cipher of note passcodes (app's CipherFactory). */
    String encode(String value) throws Exception {
        return Base64.getEncoder().encodeToString(new AesCipher(key).encrypt(value.getBytes(StandardCharsets.UTF_8)));
    }

    private String decode(String value) throws Exception {
        return new String(new AesCipher(key).decrypt(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    /** A request as the endpoints see it: decrypted parameters, uploaded files, the session's user. */
    public static final class Request {
        public String path;
        public String userId;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** The answer: the settings block, the data and, for a new session, its token (header Session-Id). */
    public static final class Reply {
        final Map<String, Object> settings = new LinkedHashMap<>();
        Object data;
        String session;

        public static Reply ok(Object data) {
            Reply reply = new Reply();
            reply.settings.put("success", "1");
            reply.settings.put("message", "");
            reply.data = data;
            return reply;
        }

        public static Reply fail(String code, String message) {
            Reply reply = new Reply();
            reply.settings.put("success", code);
            reply.settings.put("message", message);
            return reply;
        }

        public Reply message(String message) {
            settings.put("message", message);
            return this;
        }

        public Reply setting(String name, String value) {
            settings.put(name, value);
            return this;
        }

        public Reply session(String token) {
            session = token;
            return this;
        }
    }
}
