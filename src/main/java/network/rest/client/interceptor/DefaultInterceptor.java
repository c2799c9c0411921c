package network.rest.client.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Pass-through interceptor: hands the request on unchanged and returns the response unchanged.
 * It marks the end of the caller's own interceptors in the chain.
 */
public class DefaultInterceptor implements Interceptor {

    public DefaultInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
