package com.telrania.kiddos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.telrania.kiddos.cutdemo.view.FaruckAdjustMaskActivity;
import com.telrania.kiddos.spiral.views.SpiralActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.URL;
import java.time.Duration;

/** Auto cut-out: segmentation, the mask editor's round trip, style layers from the app and the server, tint, save. */
@RunWith(RobolectricTestRunner.class)
public class SpiralTest {
    private static final int BACK = R.id.setbackNRV, FRONT = R.id.setfrontNRV;
    private static final int BACK_STROKE = R.id.setbackstrokeNRV, FRONT_STROKE = R.id.setfrontstrokeNRV;
    private SpiralActivity mSpiral;

    @Before
    public void setUp() {
        TestSupport.hostAsPhone();
    }

    private Drawable drawable(int layer) {
        return ((ImageView) mSpiral.findViewById(layer)).getDrawable();
    }

    private Bitmap bitmap(int layer) {
        Drawable d = drawable(layer);
        // Null until a bitmap is shown, or while a layer holds another kind of drawable;
        // waitForLayers treats null as not yet.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** Waits until each layer (id, then image: a drawable id or a server image name) shows that image. */
    private void waitForLayers(Object... layerImage) throws Exception {
        for (int i = 0; i < layerImage.length; i += 2) {
            int layer = (int) layerImage[i];
            Bitmap image = layerImage[i + 1] instanceof Integer
                    ? BitmapFactory.decodeResource(mSpiral.getResources(), (int) layerImage[i + 1])
                    : BitmapFactory.decodeStream(new URL("http://127.0.0.1:1337/img/" + layerImage[i + 1]).openStream());
            TestSupport.waitFor(() -> bitmap(layer) != null && bitmap(layer).sameAs(image));
        }
    }

    private void pick(int tab, int item) {
        ((TabLayout) mSpiral.findViewById(R.id.tabs)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The tag is the one FragmentPagerAdapter gives the fragment at that position in
        // containerpager; idling first lets the selected tab's list be laid out.
        RecyclerView list = mSpiral.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.containerpager + ":" + tab).getView()
                .findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row not laid out, so item must be on
        // screen.
        list.findViewHolderForAdapterPosition(item).itemView.findViewById(R.id.itemeffect).performClick();
    }

    /** Touches the colour bar at x and returns the colour picked there. */
    private int tint(float x) {
        ColorSeekBar bar = mSpiral.findViewById(R.id.colorseekbar);
        // Touches mid-height of the bar; x alone picks the colour.
        TestSupport.touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        return bar.getColor();
    }

    private void assertTinted(int color, int... layers) {
        for (int layer : layers) {
            // Compares the filter's colour and MULTIPLY mode, not drawn pixels.
            assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY), drawable(layer).getColorFilter());
        }
    }

    @Test
    public void cutOutGetsStyledTintedAndHandedToTheBackgroundScreen() throws Exception {
        // EditActivity's save hands its composition on: a photo of a person (small enough for the screen).
        Bitmap photo = Bitmap.createScaledBitmap(
                BitmapFactory.decodeStream(getClass().getResourceAsStream("/astronaut.png")), 160, 160, true);
        // The photo is handed on through the companion before the activity starts.
        SpiralActivity.Companion.bitmapInformation(photo);
        mSpiral = Robolectric.buildActivity(SpiralActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(mSpiral);

        // Segmentation runs and opens the mask editor with the photo and the person's mask.
        TestSupport.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult editor = shadow.getNextStartedActivityForResult();
        assertEquals(FaruckAdjustMaskActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The editor answers this request with 293; "From" marks the path MaskTest also opens
        // with.
        assertEquals(292, editor.requestCode);
        assertEquals("fromSpiral", editor.intent.getStringExtra("From"));
        Bitmap original = FaruckAdjustMaskActivity.mOriginal, mask = FaruckAdjustMaskActivity.mMask;
        assertEquals(160, original.getWidth());
        assertEquals(255, Color.alpha(mask.getPixel(72, 34)));   // face
        assertEquals(0, Color.alpha(mask.getPixel(144, 12)));    // wall
        waitForLayers(BACK, R.drawable.back1_spiral, FRONT, R.drawable.front1_spiral);

        // The editor's OK: a new mask in mMask (the top left corner added), result 293.
        Bitmap edited = mask.copy(Bitmap.Config.ARGB_8888, true);
        // A default Paint is opaque black, so the top left 25 x 25 square becomes kept.
        new Canvas(edited).drawRect(0, 0, 25, 25, new Paint());
        FaruckAdjustMaskActivity.mMask = edited;
        // The result carries no data; the new mask travels in mMask.
        shadow.receiveResult(editor.intent, 293, null);
        TestSupport.waitFor(() -> bitmap(R.id.setimgNRV) != null);
        Bitmap cutOut = bitmap(R.id.setimgNRV);
        assertEquals(original.getPixel(72, 34), cutOut.getPixel(72, 34));
        // (10, 10) lies in the added square, so it now shows the photo.
        assertEquals(original.getPixel(10, 10), cutOut.getPixel(10, 10));
        assertEquals(0, Color.alpha(cutOut.getPixel(144, 12)));
        // Cut opens the editor again with that mask.
        mSpiral.findViewById(R.id.cutBtn).performClick();
        assertEquals(292, shadow.getNextStartedActivityForResult().requestCode);
        // The same bitmap, not a copy, is handed back.
        assertSame(edited, FaruckAdjustMaskActivity.mMask);

        // Each tab: a built-in item, then the first one from the server (after the three built-ins),
        // land in that tab's layers; the colour bar tints them.
        TestSupport.waitFor(() -> SpiralActivity.Companion.getMAlStroke().size() == 5
                && SpiralActivity.Companion.getMAlSpiral().size() == 5
                && SpiralActivity.Companion.getMAlBorder().size() == 5 && SpiralActivity.Companion.getMAlWing().size() == 5);
        pick(0, 2);
        waitForLayers(BACK, R.drawable.back2_spiral, FRONT, R.drawable.front2_spiral);
        assertTinted(tint(100), BACK, FRONT);
        pick(0, 3);
        waitForLayers(BACK, "spiral_back_1.png", FRONT, "spiral_front_1.png");

        pick(1, 1);
        waitForLayers(BACK, R.drawable.back3_border, FRONT, R.drawable.front3_border);
        pick(1, 3);
        waitForLayers(BACK, "border_back_1.png", FRONT, "border_front_1.png");
        assertTinted(tint(200), BACK, FRONT);

        pick(2, 1);   // a wing shows its front image on the back layer only
        waitForLayers(BACK, R.drawable.wing1);
        assertNull(drawable(FRONT));
        pick(2, 3);
        waitForLayers(BACK, "wing_front_1.png");
        assertTinted(tint(300), BACK);

        // Strokes replace the other layers and keep the chosen tint when another stroke is picked.
        pick(3, 1);
        waitForLayers(BACK_STROKE, R.drawable.back5_stroke, FRONT_STROKE, R.drawable.front5_stroke);
        // Picking a stroke clears the other layers.
        assertNull(drawable(BACK));
        int color = tint(50);
        pick(3, 3);
        waitForLayers(BACK_STROKE, "stroke_back_1.png", FRONT_STROKE, "stroke_front_1.png");
        // The tint set before the second stroke carries over to it.
        assertTinted(color, BACK_STROKE, FRONT_STROKE);

        // Save hands BGActivity the composition: the tinted front stroke over the middle, the photo in the corner.
        int stroke = bitmap(FRONT_STROKE).getPixel(64, 64);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // Picasso's fade-in ends
        mSpiral.findViewById(R.id.btn_save).performClick();
        assertEquals(BGActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(mSpiral.isFinishing());
        Bitmap saved = BGActivity.receivedbitmap;
        assertEquals(160, saved.getWidth());
        assertEquals(160, saved.getHeight());
        // (2, 2) lies in the added square, where the photo shows through.
        assertEquals(original.getPixel(2, 2), saved.getPixel(2, 2));
        int mid = saved.getPixel(80, 80);
        // MULTIPLY scales each channel by the tint: a stroke red of 200 under a tint red of 128
        // gives 200 * 128 / 255 ≈ 100; 2 allows for rounding.
        assertEquals(Color.red(stroke) * Color.red(color) / 255f, Color.red(mid), 2);
        assertEquals(Color.green(stroke) * Color.green(color) / 255f, Color.green(mid), 2);
        assertEquals(Color.blue(stroke) * Color.blue(color) / 255f, Color.blue(mid), 2);
    }
}
