package com.welmelio.womenalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.welmelio.connection.manager.ConnectionManager;
import com.welmelio.womenalia.activity.SplashActivity;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.view.MyListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests. The replacement server runs in-process, fresh for each test, on the port
 * that R.array.urls names, and the test plays the host: it starts each activity the app asks for, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubServer server;
    /** The activities this test brought up. */
    private static final List<Activity> shown = new ArrayList<Activity>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(9020);
    }

    /**
     * The app's calls still in flight are cancelled, as its screens do when paused, so that no late
     * reply reaches the next test through the screens' static fields.
     */
    @After
    public void stopServer() {
        for (Activity activity : shown)
            ConnectionManager.instance.cancelAll(activity);
        shown.clear();
        server.stop();
    }

    /** Pulls the list down from its top and lets it go: the pull-to-refresh gesture. */
    protected static void pull(MyListView l) {
        for (int i = 0; i < 20; i++) l.getRefreshableView().scrollListBy(-l.getHeight());
        long t = SystemClock.uptimeMillis();
        l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20) l.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A pull while the server is down, the retry dialog cancelled where the list's connection shows
     * one; returns once the spinner has stopped, with the server up again.
     */
    protected static void pullWithoutNetwork(MyListView l, boolean retryDialog) throws IOException {
        server.stop();
        pull(l);
        if (retryDialog) {
            idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(android.R.id.button2) != null);
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        }
        idleUntil(() -> !l.isRefreshing());
        server = StubServer.start(9020);
    }

    /** Runs the main looper, its delayed tasks included, until the condition holds (60 s at most). */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for the app");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches the app from its launcher screen and returns the first screen the splash opens. */
    protected static Activity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shown.add(splash);
        return next(splash);
    }

    /** Waits for the activity that {@code from} starts and brings it up with the app's intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shown.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view with that id, as a user's tap, and lets the main looper run. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into the field with that id. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The message of the alert the app shows last, or null when none is showing. */
    protected static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing())
            return null;
        TextView message = (TextView) dialog.findViewById(R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Waits until the app shows an alert and returns its message. */
    protected static String awaitAlert() {
        idleUntil(() -> alertText() != null);
        return alertText();
    }

    /** Starts the app as a new user would and skips the tutorial: the welcome screen. */
    protected static Activity welcome() {
        Activity tutorial = launch();
        click(tutorial, R.id.saltar);
        return next(tutorial);
    }

    /** Enters the main screen as a guest: welcome, "take a look", browse. */
    protected static Activity guest() {
        Activity welcome = welcome();
        click(welcome, R.id.btn_vistazo);
        Activity vistazo = next(welcome);
        click(vistazo, R.id.btn_vistazo);
        return next(vistazo);
    }

    /**
     * Starts the app as a new user would, skips the tutorial, logs in on the login screen and
     * returns the screen the login opens (the main screen for a user with a photo).
     */
    protected static Activity signIn(String email, String password) {
        Activity welcome = welcome();
        click(welcome, R.id.btn_login);
        Activity login = next(welcome);
        type(login, R.id.edit_user, email);
        type(login, R.id.edit_pass, password);
        click(login, R.id.btn_login);
        return next(login);
    }

    /** True when the app has a stored (logged-in) user. */
    protected static boolean loggedIn() {
        return Common.getStorage().getSerializable("storage_user", null) != null;
    }

    /**
     * The server's reply to a call that another member's app makes as user uid (0 = guest), in
     * English; params are key, value pairs.
     */
    protected static JsonObject api(int uid, String path, String... params) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("idUsuario", String.valueOf(uid));
            c.setRequestProperty("idioma", "en_US");
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < params.length; i += 2)
                body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
