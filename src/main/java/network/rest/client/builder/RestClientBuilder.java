package network.rest.client.builder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.os.Handler;
import android.os.Looper;

import crypto.aes.AesCipher;
import network.rest.client.interceptor.EncryptionMode;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds a Retrofit service on an OkHttp client: base URL, timeouts, converters, the caller's
 * interceptors, HTTP logging, a listener that sees every response, and optional AES encryption
 * of the traffic.
 * <p>
 * <b>Interceptor order</b> (outermost first): the response listener; the caller's interceptors in
 * the order they were added; the HTTP logging interceptor (so it logs the plain request, default
 * parameters included, and the decrypted response); the encryption step, next to the network.
 * The order of the setter calls does not matter.
 * <p>
 * <b>Wire protocol</b> when {@link #setEncryption} turns encryption on. Let K be the key string;
 * the AES key is its UTF-8 bytes (16, 24 or 32 bytes), the cipher is {@link AesCipher}:
 * AES/CBC/PKCS5Padding with an all-zero 16-byte IV. {@code enc(v)} is
 * {@code Base64(AES_K(UTF-8 bytes of v))} in the standard Base64 alphabet with '=' padding and no
 * line breaks (what {@code java.util.Base64.getEncoder()} writes); {@code dec} is its inverse.
 * <ol>
 * <li>Every encrypted request carries the header {@code Encryption-Mode} whose value is
 * {@code REQUEST_RESPONSE}, {@code REQUEST} or {@code RESPONSE}: the directions encrypted for
 * this call. A request without that header (a client without encryption, or a path in the clear
 * path list) is plain both ways and must be answered in plain JSON.</li>
 * <li>With REQUEST or REQUEST_RESPONSE, each parameter value is sent as {@code enc(value)}:
 * each field of an application/x-www-form-urlencoded body (the Base64 text is then
 * form-encoded as usual, so the server URL-decodes the field first, then {@code dec}s it), each
 * query parameter value of the URL (URL-encoded the same way; a query name without '=' stays as
 * it is), and the content of each multipart part that has a {@code name} but no {@code filename}
 * in its Content-Disposition (the part's content is the Base64 text). Parameter names, headers,
 * file parts and bodies of any other kind are sent unchanged. Values of the parameters named in
 * the clear parameter list (the last argument of setEncryption) are sent in clear everywhere.
 * Default parameters added by a HeaderInterceptor are parameters like any other.</li>
 * <li>With RESPONSE or REQUEST_RESPONSE, the server sends the response body as
 * {@code enc(json)} (any Content-Type; the client reads it as text) and may send plain JSON
 * instead: the client decrypts a body only when its first non-blank character is neither '{'
 * nor '['. It decodes Base64 leniently (line breaks are skipped). The decrypted body goes on
 * with Content-Type application/json; charset=utf-8 to the logging interceptor, the caller's
 * interceptors, the response listener and Retrofit's converter. A body that is empty, or cannot
 * be decoded and decrypted with K (an HTML error page, for example), is passed on unchanged. The
 * status code and headers (Session-Id and others) are never encrypted.</li>
 * </ol>
 * <b>Arguments of setEncryption</b>, in order: the key K; the mode; a flag that turns request
 * encryption on (it applies only if the mode has REQUEST); a second key, which this protocol
 * does not use (one key serves both directions; it is accepted and ignored); a flag that turns
 * response decryption on (it applies only if the mode has RESPONSE); the clear path list,
 * endpoint paths relative to the base URL (leading '/' and trailing '?' ignored, e.g.
 * "check_username") whose calls are not encrypted at all and carry no Encryption-Mode header;
 * the clear parameter list, parameter names whose values always go in clear (e.g. "ws_token").
 */
public class RestClientBuilder {

    /**
     * Receives every HTTP response of the service, on the thread that runs the call, before
     * Retrofit converts it. The response is that of the request as Retrofit made it (its tags,
     * such as retrofit2.Invocation, are there), and its body is the listener's own readable
     * copy, already decrypted. An exception thrown here fails the call with an IOException.
     */
    public interface ResponseListener {
        void onResponse(Response response) throws IOException;
    }

    private String baseUrl;
    private Integer connectTimeout;
    private Integer readTimeout;
    private Integer writeTimeout;
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;
    private HttpLoggingInterceptor.Logger logger;
    private ResponseListener responseListener;
    private String encryptionKey;
    private EncryptionMode encryptionMode = EncryptionMode.NONE;
    private final List<String> clearPaths = new ArrayList<>();
    private final List<String> clearParams = new ArrayList<>();

    /**
     * The service's base URL. A missing trailing '/' is added, as Retrofit requires one.
     */
    public RestClientBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * Connect timeout in seconds (0 = none). Unset, OkHttp's default applies.
     */
    public RestClientBuilder setConnectTimeout(int seconds) {
        this.connectTimeout = seconds;
        return this;
    }

    /**
     * Read timeout in seconds (0 = none). Unset, OkHttp's default applies.
     */
    public RestClientBuilder setReadTimeout(int seconds) {
        this.readTimeout = seconds;
        return this;
    }

    /**
     * Write timeout in seconds (0 = none). Unset, OkHttp's default applies.
     */
    public RestClientBuilder setWriteTimeout(int seconds) {
        this.writeTimeout = seconds;
        return this;
    }

    /**
     * Adds a Retrofit converter factory; factories are tried in the order added.
     */
    public RestClientBuilder addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return this;
    }

    /**
     * Adds an application interceptor; interceptors run in the order added.
     */
    public RestClientBuilder addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * HTTP logging level (NONE or null: no logging) and the logger that writes the lines (null:
     * OkHttp's default logger). A later call replaces an earlier one.
     */
    public RestClientBuilder setLogLevel(HttpLoggingInterceptor.Level level, HttpLoggingInterceptor.Logger logger) {
        this.logLevel = level;
        this.logger = logger;
        return this;
    }

    /**
     * The listener that sees every response; null for none.
     */
    public RestClientBuilder setResponseListener(ResponseListener listener) {
        this.responseListener = listener;
        return this;
    }

    /**
     * Turns encryption on; the class javadoc gives the meaning of each argument and the wire
     * protocol.
     *
     * @throws IllegalArgumentException when encryption ends up on and the key is not 16, 24 or
     *                                  32 UTF-8 bytes
     */
    public RestClientBuilder setEncryption(String key, EncryptionMode mode, boolean encryptRequests, String secondKey,
                                           boolean decryptResponses, ArrayList<String> clearPaths,
                                           ArrayList<String> clearParams) {
        EncryptionMode requested = mode != null ? mode : EncryptionMode.NONE;
        EncryptionMode effective = EncryptionMode.of(requested.encryptsRequests() && encryptRequests,
                requested.decryptsResponses() && decryptResponses);
        if (effective != EncryptionMode.NONE) {
            int length = key != null ? key.getBytes(StandardCharsets.UTF_8).length : 0;
            if (length != 16 && length != 24 && length != 32) {
                throw new IllegalArgumentException("AES key must be 16, 24 or 32 bytes, got " + length);
            }
            try {
                new AesCipher(key);
            } catch (Exception e) {
                throw new IllegalArgumentException("AES key rejected", e);
            }
        }
        this.encryptionKey = key;
        this.encryptionMode = effective;
        this.clearPaths.clear();
        if (clearPaths != null) {
            this.clearPaths.addAll(clearPaths);
        }
        this.clearParams.clear();
        if (clearParams != null) {
            this.clearParams.addAll(clearParams);
        }
        return this;
    }

    /**
     * Builds the OkHttp client and the Retrofit instance and returns the service.
     *
     * @throws IllegalStateException when no base URL was set
     */
    public <T> T build(Class<T> service) {
        if (baseUrl == null) {
            throw new IllegalStateException("base URL not set");
        }
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (connectTimeout != null) {
            client.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        }
        if (readTimeout != null) {
            client.readTimeout(readTimeout, TimeUnit.SECONDS);
        }
        if (writeTimeout != null) {
            client.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        }
        if (responseListener != null) {
            client.addInterceptor(new ResponseListenerInterceptor(responseListener));
        }
        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }
        if (logLevel != null && logLevel != HttpLoggingInterceptor.Level.NONE) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                    logger != null ? logger : HttpLoggingInterceptor.Logger.DEFAULT);
            logging.setLevel(logLevel);
            client.addInterceptor(logging);
        }
        if (encryptionMode != EncryptionMode.NONE) {
            client.addInterceptor(new EncryptingInterceptor(encryptionKey, encryptionMode, clearPaths, clearParams));
        }

        // Callbacks of enqueued calls run on the main thread, as the screens that handle them expect.
        Handler mainThread = new Handler(Looper.getMainLooper());
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .callbackExecutor(mainThread::post)
                .client(client.build());
        for (Converter.Factory factory : converterFactories) {
            retrofit.addConverterFactory(factory);
        }
        return retrofit.build().create(service);
    }
}
