package com.telrania.kiddos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the host needs before a screen starts, and waiting for the main looper, shared by the tests. */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * A phone creates the manifest's providers at start (Robolectric only on first use: Picasso needs its
     * own) and reports OpenGL ES 2.0, which GPUImage requires (EGL itself is absent here).
     */
    static void hostAsPhone() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ConfigurationInfo info = new ConfigurationInfo();
        // Upper 16 bits hold the major version and lower 16 bits the minor, so 0x20000 is 2.0.
        info.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /** Runs the main looper (its clock moving, for Picasso and timers) until the condition holds, 20 s at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 100 ms make the 20 s; the real sleep lets worker threads, such as
        // Picasso's, progress meanwhile.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Runs tasks posted during the last sleep, so the final check sees their effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The WCAG contrast ratio of two colours (4.5 and up reads well as small text). */
    static double contrast(int a, int b) {
        // White against black gives 1.05 / 0.05 = 21, the highest ratio; equal colours give 1.
        double la = android.graphics.Color.luminance(a) + 0.05, lb = android.graphics.Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    /** Dispatches one touch event with a pointer at each (x, y) pair, in the view's coordinates. */
    static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // The action is used as given, so a later pointer's down needs its index in the action's
        // pointer bits.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
