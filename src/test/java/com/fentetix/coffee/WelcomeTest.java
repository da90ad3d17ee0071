/*
 * Checks the launch path for a new user: the welcome screen shows its image at once, finishes by
 * itself within 15 s and starts the guide pages. Each test gets its own server, started in setUp
 * before any activity and stopped in tearDown.
 */
package com.fentetix.coffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fentetix.coffee.activity.Coffee_GuidePageActivity;
import com.fentetix.coffee.activity.Coffee_WelcomeActivity;
import com.fentetix.coffee.system.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherShowsWelcomeThenGuidePagesForNewUser() {
        // Robolectric creates the manifest's Application; this confirms it is a BaseApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity welcome = Robolectric.buildActivity(Coffee_WelcomeActivity.class, launch).setup().get();

        // Checked right after setup, before the looper runs any further.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.imgWelcome).getVisibility());
        // runUntil advances the looper, so the welcome screen's delayed work runs; false after 15
        // s fails the test.
        assertTrue(Host.runUntil(welcome::isFinishing, 15000));
        // The guide pages must be the first activity the welcome screen started.
        assertEquals(Coffee_GuidePageActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
