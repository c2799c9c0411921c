package com.selvarel.notes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import apiserver.ApiServer;
import apiserver.Store;

import com.google.firebase.FirebaseApp;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.ui.authentication.login.LoginActivity;
import com.selvarel.notes.ui.home.HomeActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * Base of the job tests: the app under Robolectric against the API stand-in (started once per JVM,
 * where the settings point) and a fresh Firebase stand-in. The helpers drive the app as a user would.
 */
public abstract class AppTestCase {

    protected static ApiServer server;
    private static final AtomicInteger numbers = new AtomicInteger(9000000);

    @Before
    public void startStandIns() throws IOException {
        if (server == null) {
            server = ApiServer.start();
        }
        FirebaseApp.clearInstancesForTest();
        // A static of the app that a test's image pick leaves set; a fresh process starts with it off.
        com.selvarel.notes.ui.core.BaseApplication.isActive = false;
        // Nobody is signed in yet: a late "session expired" answer to an earlier test's screen logs nobody out.
        com.selvarel.notes.ui.core.MyApp.setDataProvider(null);
    }

    /**
     * Ends the test's calls to the stand-in: an answer that came late would run in the next test's app (a
     * "session expired" answer to a call sent before that test signed in logs its user out). What the
     * cancelled calls post to the main looper is dropped with it at the end of the test.
     */
    @After
    public void cancelCalls() throws Exception {
        Object handler = Proxy.getInvocationHandler(ApiClient.getService());
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
        dispatcher.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** Idles the main looper until the condition holds; HTTP calls answer on OkHttp's threads meanwhile. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what + " (last toast: "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A new verified account on the stand-in, with PIN 1234 when withPin, mobile unique to the test run. */
    protected static Store.User newUser(String firstName, boolean withPin) {
        String mobile = String.valueOf(numbers.incrementAndGet());
        Store.User user = server.store.addUser(firstName, "Tester", firstName.toLowerCase() + mobile + "@example.com",
                mobile, "+91", firstName.toLowerCase() + mobile, "secret1");
        user.verified = true;
        user.pin = withPin ? "1234" : "";
        return user;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
    }

    protected static Fragment shownFragment(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** Types the PIN on the PIN pad. */
    protected static void enterPin(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            click(activity, activity.getResources().getIdentifier("key" + digit, "id", activity.getPackageName()));
        }
    }

    /** Signs the user in from the launcher with mobile, password and PIN; returns the started HomeActivity. */
    protected static HomeActivity signIn(Store.User user) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_mobile, user.mobile);
        type(login, R.id.edit_password, user.password);
        click(login, R.id.btnLogin);
        waitFor("the PIN screen", () -> login.findViewById(R.id.key1) != null && login.findViewById(R.id.key1).isShown());
        enterPin(login, user.pin);
        waitFor("HomeActivity", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Whether the app has started that activity since the last look (the started ones are taken). */
    protected static boolean started(Class<?> activity) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Calls the stand-in's endpoint as the user (setting up another user's side) and returns its data. */
    @SuppressWarnings("unchecked")
    protected static Object call(Store.User as, String path, String... params) throws Exception {
        Field endpoints = ApiServer.class.getDeclaredField("endpoints");
        endpoints.setAccessible(true);
        ApiServer.Endpoint endpoint = ((Map<String, ApiServer.Endpoint>) endpoints.get(server)).get(path);
        assertNotNull(path, endpoint);
        ApiServer.Request request = new ApiServer.Request();
        request.path = path;
        request.userId = as.userId;
        for (int i = 0; i < params.length; i += 2) {
            request.params.put(params[i], params[i + 1]);
        }
        ApiServer.Reply reply;
        synchronized (server.store) {
            reply = endpoint.handle(request);
        }
        Field data = ApiServer.Reply.class.getDeclaredField("data");
        data.setAccessible(true);
        return data.get(reply);
    }

    /** Makes the two users accepted contacts: a request from a that b accepts. */
    protected static void befriend(Store.User a, Store.User b) throws Exception {
        call(a, "add_contact", "contact_user_id", b.userId);
        call(b, "process_friend_request", "profile_user_id", a.userId, "status", "Accepted");
    }
}
