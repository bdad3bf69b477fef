package com.telrania.kiddos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app on Robolectric as the launcher does (not part of `mvn test`; run it with
 * `mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false`): the splash, after its 800 ms the home
 * screen, filled from the content server, whose picture goes to target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        TestSupport.hostAsPhone();
        FirstActivity home = home();
        waitUntilFilled(home);

        View screen = home.getWindow().getDecorView();
        // With the w360dp-h760dp-xhdpi qualifiers (2x density) the decor view is 720 x 1520 px.
        // The visible() calls in home() give it that size; at width 0, createBitmap would throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/screens/home.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen: " + file.getAbsolutePath());
    }

    /** The splash as the launcher starts it, then the home screen it opens after its 800 ms. */
    static FirstActivity home() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent resolves to the splash, so this starts the app exactly as tapping
        // its icon would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().visible().get();
        // Runs the splash's 800 ms delay, after which it must have started the home screen and be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(FirstActivity.class, next).setup().visible().get();
    }

    /** Waits until the template grid (1894) and the promo pager (1893) are filled and show their images. */
    static void waitUntilFilled(FirstActivity home) throws InterruptedException {
        RecyclerView grid = home.findViewById(R.id.rv_moreapps_preview);
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The grid's adapter is read without a null check, so it must be set by the time the home
        // screen is created.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() > 0 && pager.getAdapter() != null
                && loaded(grid) && loaded(pager));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // Picasso's 200 ms fade-in
    }

    /** Every image on screen in the group has its picture (Picasso has delivered it). */
    private static boolean loaded(ViewGroup group) {
        // An empty group counts as not loaded, so a grid or pager with no children yet does not
        // end the wait.
        if (group.getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Pager pages are not ImageViews themselves; their picture is looked up as iv_bg.
            ImageView image = child instanceof ImageView ? (ImageView) child : child.findViewById(R.id.iv_bg);
            if (image.getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
