package network.rest.client.interceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds the provider's headers and default parameters to every request. The provider is asked
 * again for each request, so values that change (a saved session, a token) are sent as they are
 * at that moment.
 * <p>
 * Headers from {@link HeaderProvider#getHeaders()} replace headers of the same name. Default
 * parameters are merged where the request carries its parameters: as fields of a form body
 * (FormUrlEncoded), as text parts of a multipart body, as a new form body for a POST (or other
 * method) whose body is empty, and as query parameters when the request has no body (GET) or a
 * body of another kind. A parameter the request already has is not overwritten, and parameters
 * with a null value are left out. Default parameters named in
 * {@link HeaderProvider#getHeaderNames()} are sent as HTTP headers instead of parameters.
 * Parameters are merged in name order.
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Supplies the headers and default parameters for each request.
     */
    public interface HeaderProvider {

        /**
         * Names of default parameters that are sent as HTTP headers rather than as request
         * parameters. An empty list sends every default parameter as a parameter.
         */
        ArrayList<String> getHeaderNames();

        /**
         * Headers set on every request, by name.
         */
        HashMap<String, String> getHeaders();

        /**
         * Parameters added to every request, by name.
         */
        HashMap<String, String> getDefaultParams();
    }

    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");

    private final HeaderProvider provider;

    public HeaderInterceptor(HeaderProvider provider) {
        this.provider = provider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        HashMap<String, String> headers = provider.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }

        Map<String, String> params = new TreeMap<>();
        HashMap<String, String> defaults = provider.getDefaultParams();
        if (defaults != null) {
            for (Map.Entry<String, String> param : defaults.entrySet()) {
                if (param.getKey() != null && param.getValue() != null) {
                    params.put(param.getKey(), param.getValue());
                }
            }
        }
        ArrayList<String> headerNames = provider.getHeaderNames();
        if (headerNames != null) {
            for (String name : headerNames) {
                String value = params.remove(name);
                if (value != null) {
                    builder.header(name, value);
                }
            }
        }

        if (!params.isEmpty()) {
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                builder.method(request.method(), mergeForm((FormBody) body, params));
            } else if (body instanceof MultipartBody) {
                builder.method(request.method(), mergeMultipart((MultipartBody) body, params));
            } else if (body != null && body.contentLength() == 0) {
                builder.method(request.method(), mergeForm(null, params));
            } else {
                builder.url(mergeQuery(request.url(), params));
            }
        }
        return chain.proceed(builder.build());
    }

    private static FormBody mergeForm(FormBody form, Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        Set<String> present = new HashSet<>();
        if (form != null) {
            for (int i = 0; i < form.size(); i++) {
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
                present.add(form.name(i));
            }
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!present.contains(param.getKey())) {
                builder.add(param.getKey(), param.getValue());
            }
        }
        return builder.build();
    }

    private static MultipartBody mergeMultipart(MultipartBody multipart, Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder(multipart.boundary())
                .setType(multipart.type());
        Set<String> present = new HashSet<>();
        for (MultipartBody.Part part : multipart.parts()) {
            builder.addPart(part);
            String name = partName(part);
            if (name != null) {
                present.add(name);
            }
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!present.contains(param.getKey())) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        return builder.build();
    }

    private static HttpUrl mergeQuery(HttpUrl url, Map<String, String> params) {
        HttpUrl.Builder builder = url.newBuilder();
        Set<String> present = url.queryParameterNames();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!present.contains(param.getKey())) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build();
    }

    /**
     * The form field name of a multipart part, read from its Content-Disposition header, or
     * null when the part has none.
     */
    private static String partName(MultipartBody.Part part) {
        String disposition = part.headers() != null ? part.headers().get("Content-Disposition") : null;
        if (disposition == null) {
            return null;
        }
        Matcher matcher = PART_NAME.matcher(disposition);
        return matcher.find() ? matcher.group(1) : null;
    }
}
