/*
 * Builds and holds the single Retrofit ApiService used for the app's authenticated, encrypted
 * calls, and reacts centrally to each response it sees. createService configures the base URL,
 * timeouts, Gson conversion, per-request headers and device parameters, a response listener, and
 * request/response encryption. getService builds the service on first use and returns the same
 * instance afterwards. The response listener handles server errors, stores a Session-Id header for
 * later Authorization headers, and reads the BaseResponse settings to trigger maintenance, update,
 * logout or message handling. hasBypassAnnotation lets an ApiService method opt out of the message
 * dialog.
 */
package com.selvarel.notes.data.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selvarel.notes.R;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.ui.core.BaseApplication;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.ui.setting.UpdateAvailableActivity;
import com.selvarel.notes.util.DeviceInfo;
import com.selvarel.notes.util.DialogUtils;
import com.selvarel.notes.util.PreferenceUtils;
import com.selvarel.notes.util.SessionUtils;
import com.google.gson.Gson;

import network.rest.client.builder.RestClientBuilder;
import network.rest.client.interceptor.DefaultInterceptor;
import network.rest.client.interceptor.EncryptionMode;
import network.rest.client.interceptor.HeaderInterceptor;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Invocation;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static ApiService instance;
    /**
     * These are the settings success values whose message the response listener shows to the user;
     * -3 and -500 are handled separately before this check.
     */
    public static final String[] handledErrorCodes={"-2","-1","0"};

    private static ApiService createService() {
        RestClientBuilder builder = new RestClientBuilder();

        builder.setBaseUrl(MyApp.getValue("BXU"));


        // The same value, 120, is passed for the connect, read and write timeouts, in whatever
        // unit RestClientBuilder expects.
        int timeout = 120;
        builder.setConnectTimeout(timeout);
        builder.setReadTimeout(timeout);
        builder.setWriteTimeout(timeout);
        builder.addConverterFactory(GsonConverterFactory.create());


        builder.addInterceptor(new HeaderInterceptor(new HeaderInterceptor.HeaderProvider() {

            @Override
            public ArrayList<String> getHeaderNames() {
                ArrayList<String> headers = new ArrayList<>();
                return headers;
            }

            @Override
            public HashMap<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // The session is read on each request, so a session saved by the response listener
                // from a Session-Id header is used by every later call.
                String session = SessionUtils.getSession(BaseApplication.instance);
                headers.put("Authorization", "Bearer "+session);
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
                String wsToken = PreferenceUtils.getString(BaseApplication.instance,"ws_token","");
                if (!TextUtils.isEmpty(wsToken)){
                    headers.put("ws_token",wsToken);
                }
                return headers;
            }
        }));
        builder.setResponseListener(response -> {
            try {
                ResponseBody responseBody = null;
                responseBody = response.body();

                // A status of 500 or more shows a generic server error and stops; a 503, for
                // example, neither saves a Session-Id nor parses the body.
                if(response.code() >=500){
                    BaseApplication.instance.handler.post(() -> {
                        DialogUtils.showToast(BaseApplication.instance,BaseApplication.instance.getString(R.string.server_error));
                    });
                    return;
                }

                String session = response.header("Session-Id");
                if(session!=null){
                    SessionUtils.saveSession(BaseApplication.instance,session);
                }
                if(responseBody==null){
                    return;
                }
                // The body text is read here and parsed as a BaseResponse; any exception while
                // parsing it or inspecting its settings lands in the catch below and shows the
                // server error toast.
                String body = responseBody.string();
                try{
                    BaseResponse baseResponse = new Gson().fromJson(body, BaseResponse.class);
                    ResponseMeta meta = baseResponse.getSettings();
                    if(meta!=null){
                        // Maintenance mode, code 427 and code 426 act only while the app is in the
                        // foreground. Maintenance and 426 return at once, so the later logout and
                        // message checks are skipped for that response.
                        if ((meta.getMaintenanceMode().equalsIgnoreCase("1")) && BaseApplication.instance.getForeground()) {
                            BaseApplication.instance.navigateToMaintenance();
                            return;
                        }

                        if ((meta.getAppUpdateCode().equalsIgnoreCase("427")) && BaseApplication.instance.getForeground()) {
                            BaseApplication.instance.handler.post(() -> {
                                // The started flag makes the upgrade dialog appear once: it is set
                                // after the first showing, so later 427 responses do nothing.
                                // Unlike 426, processing goes on to the success checks.
                                if (!BaseApplication.instance.getStarted() && BaseApplication.instance.getCurrentActivity() != null
                                        && BaseApplication.instance.getCurrentActivity().get() != null) {
                                    DialogUtils.showUpgradeDialog((Activity) BaseApplication.instance.getCurrentActivity().get(), false);
                                    BaseApplication.instance.setStarted(true);
                                }
                            });
                        }
                        if ((meta.getAppUpdateCode().equalsIgnoreCase("426")) && BaseApplication.instance.getForeground()) {
                            Intent intent = new Intent(BaseApplication.instance, UpdateAvailableActivity.class);
                            // NEW_TASK lets the activity start from the application context, and
                            // CLEAR_TASK removes the existing activities so the update screen
                            // stands alone.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            BaseApplication.instance.startActivity(intent);
                            return;
                        }
                        // -3 shows the message, requests a logout and returns. -500 logs out
                        // directly and, having no return, reaches the handled-codes check, which
                        // does not contain it, so nothing more happens.
                        if(meta.getSuccess().equalsIgnoreCase("-3")){
                            BaseApplication.instance.handler.post(() -> {
                                DialogUtils.showToast(BaseApplication.instance,meta.getMessage());
                                BaseApplication.instance.requestLogout();
                            });
                            return;
                        }
                        if(meta.getSuccess().equalsIgnoreCase("-500")){
                            BaseApplication.instance.handler.post(() -> {
                                DialogUtils.showToast(BaseApplication.instance,meta.getMessage());
                                BaseApplication.instance.logout();
                            });
                        }

                        // For -2, -1 or 0 the message goes to an HTML dialog on the current
                        // activity's UI thread when an activity is available; otherwise it goes to
                        // a toast through the application handler.
                        if(Arrays.asList(handledErrorCodes).contains(meta.getSuccess())){
                            // show the message
                            if(BaseApplication.instance.getCurrentActivity()!=null && BaseApplication.instance.getCurrentActivity().get()!=null)
                                ((Activity) BaseApplication.instance.getCurrentActivity().get()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // requests marked with BypassSessionCheck get no message dialog
                                        Request originalRequest = response.request();
                                        // The check uses the request that produced this response,
                                        // so only calls whose ApiService method carries
                                        // BypassSessionCheck skip the dialog; the toast fallback
                                        // shows the message without this check.
                                        if (!hasBypassAnnotation(originalRequest))
                                            DialogUtils.showHtmlMessage((Context) BaseApplication.instance.getCurrentActivity().get(),baseResponse.getSettings().getMessage());
                                    }
                                });
                            else{
                                BaseApplication.instance.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUtils.showToast(BaseApplication.instance,baseResponse.getSettings().getMessage());
                                    }
                                });
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    BaseApplication.instance.handler.post(() -> {
                        DialogUtils.showToast(BaseApplication.instance,BaseApplication.instance.getString(R.string.server_error));
                    });
                }
            } catch (IOException e) {
                // An IOException here comes from reading the body text and is only logged.
                e.printStackTrace();
            }
        });

        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        builder.setLogLevel(level, null);
        builder.addInterceptor(new DefaultInterceptor());

        // Encryption covers both requests and responses. Each key argument is built by joining two
        // values from MyApp, and the remaining arguments are passed as they stand.
        builder.setEncryption(MyApp.getValue("E") + MyApp.getValue("E1"), EncryptionMode.REQUEST_RESPONSE, true,
                MyApp.getValue("C") + MyApp.getValue("C3"), true, MyApp.createEmptyList(), MyApp.getTokenKeys());
        HttpLoggingInterceptor.Level level2 = HttpLoggingInterceptor.Level.NONE;
        builder.setLogLevel(level2, null);

        return builder.build(ApiService.class);
    }

    /**
     * The service is built on the first call and the cached instance is returned afterwards, so
     * every caller shares one client and its interceptors.
     */
    public static ApiService getService() {
        if(instance ==null){
            instance = createService();
        }
        return instance;
    }

    /**
     * Retrofit tags each request it creates with an Invocation holding the interface method. A
     * request without that tag counts as not bypassed, and the annotation's runtime retention is
     * what lets getAnnotation find it.
     */
    private static boolean hasBypassAnnotation(Request request) {
        Invocation invocation = request.tag(Invocation.class);
        if (invocation != null) {
            Method method = invocation.method();
            return method.getAnnotation(BypassSessionCheck.class) != null;
        }
        return false;
    }
}
