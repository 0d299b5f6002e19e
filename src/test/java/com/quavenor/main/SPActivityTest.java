/*
 * Drives the splash activity through Robolectric to check the picture's scaled size in portrait,
 * landscape and after rotation, the 4000 ms wait before the game activity starts, exit with status
 * 0 on back or quit, and a long toast when the game cannot start. Activities are built with
 * setup(), which runs create through resume. The shown bitmap is read by assertShown. Exit is
 * caught by swapping in a SecurityManager for the length of one call.
 */
package com.quavenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SPActivityTest {

    /** Starts the app as a launcher does: the manifest's launch intent, then what the splash starts. */
    @Test
    public void launcherOpensSplashThenGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the activity the manifest marks as launcher; were there none, this is null and
        // open fails on it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.quavenor.main");
        // Read before open, so the wait below is measured from before the splash's onCreate.
        long opening = SystemClock.uptimeMillis();
        Activity splash = open(launch);
        assertEquals(SPActivity.class, splash.getClass());
        // Portrait, 320 px wide: 320 * 0.57 / 400 scales the 400 x 200 picture to 182 x 91.
        assertShown(splash, 182, 91);

        // Setting up moves the clock on a little; the picture stays 4000 ms from its onCreate.
        long setUp = SystemClock.uptimeMillis();
        // Stops one millisecond short of the deadline: with opening at 100 and setUp at 150, it
        // idles 3949 ms to reach 4099, where nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(opening + 3999 - setUp));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Idles the rest up to setUp + 4000, which is at or after the deadline because setUp is
        // never before opening; in the example that is 51 ms, to 4150.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(setUp + 4000 - SystemClock.uptimeMillis()));
        Intent game = shadowOf(splash).getNextStartedActivity();
        // Resolving through the package manager checks the activity the intent really reaches,
        // whether or not it names a class.
        assertEquals("com.quavenor.main.MainActivity",
                app.getPackageManager().resolveActivity(game, 0).activityInfo.name);
        assertTrue(splash.isFinishing());
        Activity opened = open(game);
        System.out.println("Opened " + opened.getClass().getName() + " after " + splash.getClass().getName());
    }

    @Test
    public void landscapeTakesHalfTheHeightUnlessTooWide() {
        // 470 x 320: 160 / 200 gives 320 x 160, narrower than 470 - 40.
        RuntimeEnvironment.setQualifiers("land");
        assertShown(Robolectric.buildActivity(SPActivity.class).setup().get(), 320, 160);
        // 500 x 480: half the height would be 480 wide, over 500 - 40, so 460 / 400 fits the width.
        RuntimeEnvironment.setQualifiers("w500dp-h480dp-land");
        assertShown(Robolectric.buildActivity(SPActivity.class).setup().get(), 460, 230);
    }

    @Test
    public void rotationRescalesOnTheSameInstance() {
        ActivityController<SPActivity> controller = Robolectric.buildActivity(SPActivity.class).setup();
        SPActivity splash = controller.get();
        // The plus sign adds landscape to the current qualifiers; configurationChange recreates
        // the activity unless its manifest entry handles the change itself, so assertSame checks
        // that it does.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertSame(splash, controller.get());
        assertShown(splash, 320, 160);
    }

    @Test
    public void backAndQuitGameFinishAndExitWithZero() {
        SPActivity back = Robolectric.buildActivity(SPActivity.class).setup().get();
        assertEquals(0, exitStatus(back::onBackPressed));
        assertTrue(back.isFinishing());
        SPActivity quit = Robolectric.buildActivity(SPActivity.class).setup().get();
        assertEquals(0, exitStatus(quit::QuitGame));
        assertTrue(quit.isFinishing());
    }

    @Test
    public void gameThatCannotStartShowsALongToast() {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, starting an intent that resolves to nothing throws
        // ActivityNotFoundException, which the splash must catch to show the toast and stay open.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, "com.quavenor.main.MainActivity"));
        SPActivity splash = Robolectric.buildActivity(SPActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals("启动游戏失败，检查游戏启动类配置", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertFalse(splash.isFinishing());
    }

    private static Activity open(Intent intent) throws Exception {
        // Needs an explicit component; an implicit intent has none and this throws
        // NullPointerException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertShown(Activity splash, int width, int height) {
        // Assumes the content view's first child is a ViewGroup whose first child is an ImageView
        // holding a BitmapDrawable; any other shape throws ClassCastException.
        ViewGroup frame = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap shown = ((BitmapDrawable) ((ImageView) frame.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(width, shown.getWidth());
        assertEquals(height, shown.getHeight());
    }

    /** Runs the call with System.exit trapped, and gives the status it asked for. */
    @SuppressWarnings("removal")
    private static int exitStatus(Runnable call) {
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, including restoring the previous manager in finally;
        // only checkExit refuses, throwing before the process can stop.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {
            }
            @Override public void checkExit(int status) {
                throw new ExitTrapped(status);
            }
        });
        try {
            call.run();
            // Reached only if the call returned; AssertionError is not ExitTrapped, so it passes
            // the catch and the manager is still restored.
            throw new AssertionError("no exit");
        } catch (ExitTrapped exit) {
            return exit.status;
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /**
     * Extends SecurityException so checkExit may throw it undeclared and it carries the requested
     * status out of System.exit.
     */
    private static class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }
}
