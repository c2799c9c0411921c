/*
 * Builds a second, separately cached ApiService against the same base URL, with full body logging.
 * It mirrors ApiClient's timeouts, Gson converter and device parameters. It sends no Authorization
 * header, installs no response listener and sets no encryption, so none of ApiClient's session
 * saving, maintenance, update, logout or message handling applies to calls made through it.
 */
package com.selvarel.notes.data.remote;

import android.text.TextUtils;

import com.selvarel.notes.ui.core.BaseApplication;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.DeviceInfo;
import com.selvarel.notes.util.PreferenceUtils;

import network.rest.client.builder.RestClientBuilder;
import network.rest.client.interceptor.DefaultInterceptor;
import network.rest.client.interceptor.HeaderInterceptor;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;

public class BodyLoggingApiClient {

    private static ApiService instance;

    private static ApiService createService() {
        RestClientBuilder builder = new RestClientBuilder();

        // This uses the same MyApp base URL key as ApiClient, so both clients reach the same
        // server.
        builder.setBaseUrl(MyApp.getValue("BXU"));

        int timeout = 120;
        builder.setConnectTimeout(timeout);
        builder.setReadTimeout(timeout);
        builder.setWriteTimeout(timeout);
        builder.addConverterFactory(GsonConverterFactory.create());

        // BODY logs headers and full request and response bodies; the same level is applied again
        // after the interceptors are added.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;

        builder.setLogLevel(level, null);

        builder.addInterceptor(new HeaderInterceptor(new HeaderInterceptor.HeaderProvider() {

            @Override
            public ArrayList<String> getHeaderNames() {
                ArrayList<String> headers = new ArrayList<>();

                return headers;
            }

            @Override
            public HashMap<String, String> getHeaders() {
                // The map is left empty, so requests from this client carry no session header.
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            public HashMap<String, String> getDefaultParams() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("app_version", DeviceInfo.getInfo(BaseApplication.instance, DeviceInfo.Key.APP_VERSION));
                headers.put("app_version_code", DeviceInfo.getInfo(BaseApplication.instance, DeviceInfo.Key.APP_VERSION_CODE));
                headers.put("device_name", DeviceInfo.getInfo(BaseApplication.instance, DeviceInfo.Key.DEVICE_SYSTEM_NAME));
                headers.put("device_os", DeviceInfo.getInfo(BaseApplication.instance, DeviceInfo.Key.DEVICE_VERSION));
                String device_token = MyApp.getToken(BaseApplication.instance);
                headers.put("device_token", device_token);
                headers.put("device_type", "Android");
                // ws_token is included only when a non-empty one is stored, as in ApiClient.
                String wsToken = PreferenceUtils.getString(BaseApplication.instance,"ws_token","");
                if (!TextUtils.isEmpty(wsToken)){
                    headers.put("ws_token",wsToken);
                }
                return headers;
            }
        }));

        builder.addInterceptor(new DefaultInterceptor());

        builder.setLogLevel(level, null);

        return builder.build(ApiService.class);
    }

    /**
     * The service is created on the first call and reused afterwards; this instance is independent
     * of ApiClient's, so the two never share configuration.
     */
    public static ApiService getService() {
        if(instance ==null){
            instance = createService();
        }
        return instance;
    }
}
