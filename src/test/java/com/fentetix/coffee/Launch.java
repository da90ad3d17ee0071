/*
 * Builds the launcher activity with a launcher intent, then walks the screens it opens. For each
 * screen it lets the app run, prints the screen, waits for the activity to finish and starts the
 * one it asked for. The port and screens system properties set the server port and the number of
 * screens, 0 and 2 when unset.
 */
package com.fentetix.coffee;

import android.app.Activity;
import android.content.Intent;

import com.fentetix.coffee.activity.Coffee_WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Starts the program: the stand-in server, then the launcher activity under Robolectric (the
 * host), created through the manifest's Application; prints each screen the app opens. Run with
 * {@code mvn -q test -Dtest=Launch} (README); not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        StandInServer server = Host.startServer(Integer.getInteger("port", 0));
        System.out.println("[host] stand-in server at " + server.baseUrl());
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity activity = Robolectric.buildActivity(Coffee_WelcomeActivity.class, intent).setup().get();
            // Stops early when a screen starts nothing, since startNext then returns null.
            for (int screens = 0; activity != null && screens < Integer.getInteger("screens", 2); screens++) {
                // The condition is never true, so this just runs the app for 1.5 s before
                // printing.
                Host.runUntil(() -> false, 1500);
                System.out.println("[host] screen:\n" + Host.screen(activity));
                // Waits up to 5 s; a screen that does not finish still goes to startNext, which
                // finds whatever that screen started.
                Host.runUntil(activity::isFinishing, 5000);
                activity = Host.startNext(activity);
            }
        } finally {
            // Stops the server even when a screen throws.
            server.stop();
        }
    }
}
