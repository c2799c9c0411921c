package network.rest.client.builder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Outermost interceptor of a RestClientBuilder client: hands every response to the response
 * listener, on the thread that runs the call. The listener gets the response of the request as
 * Retrofit made it (so its Invocation tag is there) with its own copy of the body, already
 * decrypted; Retrofit then gets a second copy of the same bytes.
 */
final class ResponseListenerInterceptor implements Interceptor {

    private final RestClientBuilder.ResponseListener listener;

    ResponseListenerInterceptor(RestClientBuilder.ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Response response = chain.proceed(original);
        ResponseBody body = response.body();
        if (body == null) {
            notifyListener(response.newBuilder().request(original).build());
            return response;
        }
        MediaType type = body.contentType();
        byte[] bytes = body.bytes();
        notifyListener(response.newBuilder()
                .request(original)
                .body(ResponseBody.create(bytes, type))
                .build());
        return response.newBuilder().body(ResponseBody.create(bytes, type)).build();
    }

    /**
     * A listener failure fails the call: it reaches Retrofit's callback as an IOException.
     */
    private void notifyListener(Response response) throws IOException {
        try {
            listener.onResponse(response);
        } catch (RuntimeException e) {
            throw new IOException("response listener failed", e);
        }
    }
}
