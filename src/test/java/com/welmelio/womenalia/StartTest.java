/*
 * Drives the splash and tutorial screens under Robolectric against the test server, and checks
 * where each launch lands and what it leaves in the app's storage. Each test either starts through
 * the base class's launch or builds an activity directly. It then reads Common.getStorage() to see
 * which values the splash cached or which flags the tutorial wrote.
 */
package com.welmelio.womenalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.activity.SplashActivity;
import com.welmelio.womenalia.activity.TutorialActivity;
import com.welmelio.womenalia.activity.WelcomeActivity;
import com.welmelio.womenalia.util.Common;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

/** The launch and the tutorial, from the launcher screen. */
public class StartTest extends AppTestCase {

    @Test
    public void firstRunCachesTheConfigurationAndShowsTheTutorial() {
        // A first launch must stop on the tutorial. Before moving on, the splash must already have
        // stored values under the keys retos, paises and PushToken.
        Activity shown = launch();
        assertTrue(shown instanceof TutorialActivity);
        assertNotNull(Common.getStorage().getSerializable("retos", null));
        assertNotNull(Common.getStorage().getSerializable("paises", null));
        assertNotNull(Common.getStorage().getString("PushToken", null));
    }

    @Test
    public void skippedTutorialOpensWelcomeNowAndOnLaterLaunches() {
        Activity tutorial = launch();
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.pager);
        // The pager holds five pages. On the last one (index 4) the skip button carries the start
        // label, so pressing it finishes the tutorial instead of skipping pages.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        assertEquals(tutorial.getString(R.string.tuto_start), ((Button) tutorial.findViewById(R.id.saltar)).getText());
        click(tutorial, R.id.saltar);
        assertTrue(next(tutorial) instanceof WelcomeActivity);
        // Finishing writes false under tutorial. The read defaults to true, so a missing key
        // counts as not yet seen, and the second launch goes straight to welcome.
        assertFalse(Common.getStorage().getBoolean("tutorial", true));
        assertTrue(launch() instanceof WelcomeActivity);
    }

    @Test
    public void storedUserOpensTheMainScreen() {
        // With a user already stored, launch skips both the tutorial and the welcome screen.
        signIn("ana@example.com", "1234");
        assertTrue(launch() instanceof MainNewActivity);
    }

    @Test
    public void newerVersionBlocksWithTheUpdateDialog() {
        server.setVersion("2.0.0");
        // With the server reporting 2.0.0 the splash blocks on the update alert. Idling ten
        // seconds shows that no delayed navigation fires and that the country list is never
        // cached.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.dialog_update), awaitAlert());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(Common.getStorage().getSerializable("paises", null));
    }

    /** A part with more digits is the larger number: 1.10.0 is newer than 1.9.4, at the start and on a later screen. */
    @Test
    public void twoDigitVersionPartIsNewer() {
        server.setVersion("1.10.0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.dialog_update), awaitAlert());
        // Dismissing the alert clears it, so the welcome screen's own check can raise a second
        // alert to be read.
        ShadowDialog.getLatestDialog().dismiss();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(welcome.getString(R.string.dialog_update), awaitAlert());
        // The last_update stamp stays at 0 while the app is blocked by an update.
        assertEquals(0, Common.getStorage().getLong("last_update", 0));
    }

    @Test
    public void configurationFailingWhileTheAppIsAwayClosesTheSplash() throws Exception {
        Common.getStorage().putLong("last_update", System.currentTimeMillis());
        server.stop();
        ActivityController<SplashActivity> splash;
        // A service that takes the call and drops it only once the user has left the app.
        try (ServerSocket silent = new ServerSocket(9020)) {
            // The splash is moved to the background while its call is still hanging. Leaving the
            // try block closes the socket and drops the connection, so the call fails only after
            // the screen has stopped.
            splash = Robolectric.buildActivity(SplashActivity.class).setup();
            splash.pause().stop().saveInstanceState(new Bundle());
        }
        // The test passes only once the splash marks itself finishing after that late failure.
        idleUntil(() -> splash.get().isFinishing());
    }

    @Test
    public void tutorialFromSettingsJustCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class).putExtra("ajustes", true);
        // Opened with the ajustes extra, skipping just closes the tutorial: no next screen is
        // started, and the tutorial flag keeps its default of true.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        click(tutorial, R.id.saltar);
        assertTrue(tutorial.isFinishing());
        assertNull(shadowOf(tutorial).getNextStartedActivity());
        assertTrue(Common.getStorage().getBoolean("tutorial", true));
    }
}
