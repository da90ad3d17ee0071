/*
 * Helpers that tests and Launch call to run the app under Robolectric against a StandInServer.
 * startServer points AppContext and the stored server URL at the server, so it must run before any
 * activity is built. post, historyAddsUp and smsCode talk to the server or read its private state
 * through field. runUntil, tap and startNext move the main looper and the chain of activities
 * forward, and screen prints what is shown.
 */
package com.fentetix.coffee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Does the host's part for runs and tests: the stand-in server, the main looper, started activities. */
public final class Host {
    private Host() {
    }

    /** Starts the stand-in server and points the app at it, as the debug server switch does. */
    public static StandInServer startServer(int port) throws Exception {
        StandInServer server = StandInServer.start(port);
        AppContext.baseUrl = server.baseUrl();
        PreferenceUtils.putString2("test_server_url", server.baseUrl());
        return server;
    }

    /** POSTs form data (name, value, ...) to a path of the stand-in, with the token cookie when given, as the app does; returns the reply. */
    public static String post(StandInServer server, String path, String token, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // kv holds name, value pairs, so its length must be even. Names go in as given and only
        // values are encoded, e.g. "a", "x y", "b", "1" gives a=x+y&b=1.
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            // The token is sent only as a cookie named token; null sends no cookie.
            c.setRequestProperty("Cookie", "token=" + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection's getInputStream throws for an error status, so a failing call raises
        // an exception instead of returning the error body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Whether the user's bean history (account/my-coffee-history.do, its first page) adds up to the balance it reports. */
    public static boolean historyAddsUp(StandInServer server, String token) throws Exception {
        // No page is sent, so only the server's first page is summed.
        com.google.gson.JsonObject reply = com.google.gson.JsonParser.parseString(post(server, "account/my-coffee-history.do", token)).getAsJsonObject();
        int sum = 0;
        // Sums getCoffee over data.coffeeList. An empty list sums to 0, so it adds up only when
        // aCoffeeCount is 0 as well.
        for (com.google.gson.JsonElement row : reply.getAsJsonObject("data").getAsJsonArray("coffeeList")) sum += row.getAsJsonObject().get("getCoffee").getAsInt();
        return sum == reply.get("aCoffeeCount").getAsInt();
    }

    /** The SMS code the stand-in last "texted" to the mobile, or null. */
    public static String smsCode(StandInServer server, String mobile) {
        // Reads the server's private store field, then its codes map keyed by mobile number.
        Object code = ((Map<?, ?>) field(field(server, "store"), "codes")).get(mobile);
        return code == null ? null : (String) field(code, "code");
    }

    /** A field of the stand-in's state or of a screen. */
    public static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the owner's own class, not its superclasses. Any
            // reflection failure comes back as IllegalStateException.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's event bus is process-wide: a test that leaves screens subscribed gives the next a fresh one. */
    public static void freshBus() throws ReflectiveOperationException {
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        // Clears the static field that holds the default bus; screens still subscribed to the old
        // bus stop hearing events posted to the new default.
        f.set(null, null);
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Each round runs 100 ms of main-looper time, then checks the condition, then sleeps
            // 20 ms of real time for background threads. The timeout counts real time, so a 1500
            // ms limit with a never-true condition just runs the app that long.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a timeout.
                return false;
            }
        }
        return false;
    }

    /**
     * Taps the middle of a shown view as a finger does, through the root of its window (a dialog's
     * too), once the main looper has laid it out: the view must have a size and lie on the screen,
     * and the tap goes to whatever view is there.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int screen = android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
        // Fails with AssertionError when the view is hidden, has zero size, or its bottom falls
        // below the screen height.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || at[1] + view.getHeight() > screen) {
            throw new AssertionError("not on the screen: " + view + " " + view.getWidth() + "x" + view.getHeight() + " at " + at[1]);
        }
        int[] root = new int[2];
        view.getRootView().getLocationOnScreen(root);
        // The events go through the root view, so the point is measured from the root's corner,
        // not the screen's.
        float x = at[0] - root[0] + view.getWidth() / 2f, y = at[1] - root[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // DOWN and UP share one time, with no movement between them. The root's normal
            // dispatch decides which view receives them.
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one asked for, as Android would. */
    public static Activity startNext(Activity from) {
        // Robolectric hands over the next intent the activity started and takes it off its queue,
        // so each call sees the following one. It returns null when there is none.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the screen shows: each shown view with its id, text and image. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        print(activity.getWindow().getDecorView(), 1, out);
        return out.toString();
    }

    private static void print(View view, int depth, StringBuilder out) {
        // Views that are not visible are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids of the app's own resources carry package byte 0x7f; other ids are not named.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        boolean image = view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        // A view is printed only when it has an app id, non-empty text or a drawable. Its children
        // are walked either way, so indentation follows the real tree depth.
        if (id != null || (text != null && !text.isEmpty()) || image) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null && !text.isEmpty()) {
                out.append(" \"").append(text).append('"');
            }
            if (image) {
                out.append(" [image]");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
