/*
 * Calls TestSupport.server() in main, then runs the single test, which opens the launcher activity
 * and loops until a wall-clock limit. Each pass advances the main looper 100 ms, tries the first
 * queued tap and opens at most one newly started activity, settling it for 30 more looper steps
 * before saving its screenshot. click and shot both search the windows registered with
 * WindowManagerGlobal, newest last.
 */
package com.zenrodex.classbrand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: runs the app in Robolectric from the manifest's launcher against the stand-in server,
 * follows every activity it starts, taps the views named in -Dstart.clicks (resource entry names, in
 * order, when they show), saves a screenshot of each screen to target/screens and prints the screens
 * it reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", application = ClassBrandApplication.class)
public class AppStart {

    public static void main(String[] args) throws Exception {
        TestSupport.server();
        // Exits 0 only when the test passed, so a calling script can check the result.
        boolean ok = JUnitCore.runClasses(AppStart.class).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.setDeviceId(app, System.getProperty("start.device", TestSupport.MACHINE_CODE));
        // An unset property yields one empty string, which the next line drops, leaving no taps.
        List<String> clicks = new ArrayList<>(Arrays.asList(System.getProperty("start.clicks", "").split(",")));
        clicks.remove("");
        long seconds = Long.parseLong(System.getProperty("start.seconds", "20"));
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = open(Class.forName(intent.getComponent().getClassName()), intent);
        int screen = 0;
        shot(activity, new File(dir, (++screen) + "-" + activity.getClass().getSimpleName() + ".png"));
        long end = System.currentTimeMillis() + seconds * 1000;
        // Bounded by real time while looper time advances 100 ms per pass; with the 20 ms sleeps,
        // 20 s allows at most 1000 passes, so at most 100 s of looper time.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Only the head of the list is tried, so taps keep their order and one whose view is
            // not yet shown is retried every pass.
            if (!clicks.isEmpty() && click(clicks.get(0))) {
                clicks.remove(0);
            }
            // Takes one started intent per pass; a component that is not an Activity subclass is
            // only logged.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<?> cls = Class.forName(next.getComponent().getClassName());
                if (Activity.class.isAssignableFrom(cls)) {
                    activity = open(cls, next);
                    // 30 steps of 100 ms advance three seconds of looper time before the
                    // screenshot.
                    for (int i = 0; i < 30; i++) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                        Thread.sleep(20);
                    }
                    System.out.println("screen: " + cls.getSimpleName());
                    shot(activity, new File(dir, (++screen) + "-" + cls.getSimpleName() + ".png"));
                } else {
                    System.out.println("service: " + cls.getSimpleName());
                }
            }
        }
        System.out.println("screens reached: " + screen + ", saved in " + dir.getAbsolutePath());
    }

    /** Lays the screen out before it resumes, as a device draws its first frame before replies arrive. */
    private static Activity open(Class<?> cls, Intent intent) {
        // visible() attaches the decor view to the window manager, which is how click and shot
        // later find it in getWindowViews.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent)
                .create().start().postCreate(null).visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller.resume().get();
    }

    /** Taps the first shown view with that entry name in any window. */
    private static boolean click(String name) {
        Application app = RuntimeEnvironment.getApplication();
        // getIdentifier gives 0 for an unknown name, which the id != 0 check below treats as no
        // match, so that tap stays pending.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        // Searches the newest window first, so a dialog or popup over the activity wins when both
        // contain the id.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (id != 0 && view != null && view.isShown()) {
                System.out.println("tap: " + name);
                view.performClick();
                return true;
            }
        }
        return false;
    }

    private static void shot(Activity activity, File file) throws Exception {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        // Draws the topmost window, so an open dialog is captured instead of the activity beneath
        // it.
        View root = roots.isEmpty() ? activity.getWindow().getDecorView() : roots.get(roots.size() - 1);
        // Bitmap.createBitmap rejects a zero width or height, so a screen not yet laid out is
        // skipped and no file is written.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
