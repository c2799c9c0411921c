/*
 * Rewrites each call according to the mode. NONE or a clear path passes the call through untouched
 * and without the mode header. Otherwise the header is set, and for request modes the query, form
 * body or multipart body is rebuilt with each non-clear value replaced by its Base64 ciphertext.
 * For response modes the whole body is read and swapped for its plaintext as JSON. Clear paths are
 * normalized once in the constructor, and clear parameters are checked by exact name. A failed
 * encryption fails the call, while a failed decryption leaves the body as it came.
 */
package network.rest.client.builder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import crypto.aes.AesCipher;
import network.rest.client.interceptor.EncryptionMode;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ByteString;

/**
 * Innermost interceptor of a RestClientBuilder client: encrypts the request parameter values and
 * decrypts the response body as RestClientBuilder's javadoc describes. A new AesCipher is made
 * for every value, so calls running in parallel share no cipher state.
 */
final class EncryptingInterceptor implements Interceptor {

    /** Request header that tells the server which directions of this call are encrypted. */
    static final String MODE_HEADER = "Encryption-Mode";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Captures the quoted name of a Content-Disposition value; the (?:^|;)\s* prefix keeps it from
     * matching inside filename="…", so in form-data; name="a"; filename="b" only "a" is captured.
     */
    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    /**
     * Also matches the extended filename*= form, so either spelling marks a file part.
     */
    private static final Pattern PART_FILENAME = Pattern.compile("(?:^|;)\\s*filename\\*?=");

    private final String key;
    private final EncryptionMode mode;
    /**
     * Empty normalized paths are dropped, because an empty entry would turn the check into
     * path.equals("/") || path.endsWith("/") and match any path ending in '/'.
     */
    private final List<String> clearPaths = new ArrayList<>();
    private final Set<String> clearParams;

    EncryptingInterceptor(String key, EncryptionMode mode, List<String> clearPaths, List<String> clearParams) {
        this.key = key;
        this.mode = mode;
        if (clearPaths != null) {
            for (String path : clearPaths) {
                String normalized = normalizePath(path);
                if (!normalized.isEmpty()) {
                    this.clearPaths.add(normalized);
                }
            }
        }
        // Lookup is by exact, case-sensitive parameter name; a null list means every value is
        // encrypted.
        this.clearParams = clearParams != null ? new HashSet<>(clearParams) : new HashSet<>();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A NONE interceptor is not added by RestClientBuilder.build, but the check keeps a
        // directly built one inert.
        if (mode == EncryptionMode.NONE || isClearPath(request.url())) {
            return chain.proceed(request);
        }

        // header() replaces any Encryption-Mode value already on the request rather than adding a
        // second one.
        Request.Builder builder = request.newBuilder().header(MODE_HEADER, mode.name());
        if (mode.encryptsRequests()) {
            // The query is rewritten even when the body is also a form or multipart, so both carry
            // encrypted values; null bodies and other body types go unchanged.
            builder.url(encryptQuery(request.url()));
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                builder.method(request.method(), encryptForm((FormBody) body));
            } else if (body instanceof MultipartBody) {
                builder.method(request.method(), encryptMultipart((MultipartBody) body));
            }
        }

        Response response = chain.proceed(builder.build());
        return mode.decryptsResponses() ? decryptResponse(response) : response;
    }

    private boolean isClearPath(HttpUrl url) {
        String path = url.encodedPath();
        for (String clearPath : clearPaths) {
            // The encoded path is compared, so "check_username" matches "/api/check_username" but
            // not "/api/precheck_username"; a clear path with characters that need escaping must
            // be given in encoded form.
            if (path.equals("/" + clearPath) || path.endsWith("/" + clearPath)) {
                return true;
            }
        }
        return false;
    }

    private static String normalizePath(String path) {
        if (path == null) {
            return "";
        }
        String normalized = path.trim();
        // Example: " /check_username?/ " trims to "/check_username?/", loses the leading '/', then
        // the trailing '/' and '?' in turn, giving "check_username".
        while (normalized.startsWith("/")) {
            normalized = normalized.substring(1);
        }
        while (normalized.endsWith("?") || normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }

    private HttpUrl encryptQuery(HttpUrl url) throws IOException {
        boolean changes = false;
        // The first pass only decides whether any value would change; if none does, the URL is
        // returned as is instead of being rebuilt. Names without '=' have a null value and stay as
        // they are.
        for (int i = 0; i < url.querySize(); i++) {
            if (url.queryParameterValue(i) != null && !clearParams.contains(url.queryParameterName(i))) {
                changes = true;
            }
        }
        if (!changes) {
            return url;
        }
        // Clearing the query and re-adding keeps the original parameter order; addQueryParameter
        // percent-encodes the Base64 characters '+', '/' and '='.
        HttpUrl.Builder builder = url.newBuilder().query(null);
        for (int i = 0; i < url.querySize(); i++) {
            String name = url.queryParameterName(i);
            String value = url.queryParameterValue(i);
            if (value != null && !clearParams.contains(name)) {
                value = encrypt(value.getBytes(StandardCharsets.UTF_8));
            }
            builder.addQueryParameter(name, value);
        }
        return builder.build();
    }

    private FormBody encryptForm(FormBody form) throws IOException {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < form.size(); i++) {
            String name = form.name(i);
            if (clearParams.contains(name)) {
                // addEncoded copies the clear field exactly as it was encoded, without a decode
                // and re-encode round trip.
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
            } else {
                // The decoded value is encrypted, and add() form-encodes the resulting Base64.
                builder.add(name, encrypt(form.value(i).getBytes(StandardCharsets.UTF_8)));
            }
        }
        return builder.build();
    }

    private MultipartBody encryptMultipart(MultipartBody multipart) throws IOException {
        // Same boundary and multipart type, so only the contents of the text parts differ.
        MultipartBody.Builder builder = new MultipartBody.Builder(multipart.boundary())
                .setType(multipart.type());
        for (MultipartBody.Part part : multipart.parts()) {
            String disposition = part.headers() != null ? part.headers().get("Content-Disposition") : null;
            Matcher name = disposition != null ? PART_NAME.matcher(disposition) : null;
            // A part is a text part only if it has a name and no filename; parts without a
            // Content-Disposition header and file parts are copied as is. Because of the
            // short-circuit, group(1) is read only after find() succeeded.
            boolean textPart = name != null && name.find() && !PART_FILENAME.matcher(disposition).find();
            if (!textPart || clearParams.contains(name.group(1))) {
                builder.addPart(part);
                continue;
            }
            Buffer buffer = new Buffer();
            part.body().writeTo(buffer);
            // Base64 text is pure ASCII, and the part keeps its original content type.
            byte[] cipherText = encrypt(buffer.readByteArray()).getBytes(StandardCharsets.US_ASCII);
            builder.addPart(part.headers(), RequestBody.create(cipherText, part.body().contentType()));
        }
        return builder.build();
    }

    private Response decryptResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        MediaType type = body.contentType();
        // bytes() consumes and closes the body, so every return below must attach a fresh body,
        // including the pass-through one.
        byte[] raw = body.bytes();
        byte[] plain = decryptBody(raw);
        if (plain == null) {
            return response.newBuilder().body(ResponseBody.create(raw, type)).build();
        }
        // Content-Type and Content-Length are replaced to describe the plaintext, not the
        // ciphertext the server sent.
        return response.newBuilder()
                .header("Content-Type", JSON.toString())
                .header("Content-Length", String.valueOf(plain.length))
                .body(ResponseBody.create(plain, JSON))
                .build();
    }

    /**
     * The decrypted body, or null when the body is empty, is already JSON (first non-blank byte
     * '{' or '[') or is not Base64 of an AES ciphertext under the key; such bodies are passed on
     * as they came.
     */
    private byte[] decryptBody(byte[] raw) {
        int first = 0;
        while (first < raw.length && Character.isWhitespace(raw[first])) {
            first++;
        }
        if (first == raw.length || raw[first] == '{' || raw[first] == '[') {
            return null;
        }
        ByteString cipherText = ByteString.decodeBase64(new String(raw, StandardCharsets.US_ASCII));
        if (cipherText == null || cipherText.size() == 0) {
            return null;
        }
        try {
            // A wrong key or bad padding throws, and the body is then passed on undecrypted
            // instead of failing the call.
            return new AesCipher(key).decrypt(cipherText.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    private String encrypt(byte[] plain) throws IOException {
        try {
            return ByteString.of(new AesCipher(key).encrypt(plain)).base64();
        } catch (Exception e) {
            // Wrapping in IOException makes OkHttp report the failure through the call's normal
            // error path.
            throw new IOException("AES encryption failed", e);
        }
    }
}
