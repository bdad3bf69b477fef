/*
 * Drives the mask editor activity and the segmentation model under Robolectric. The first two
 * tests give the editor its inputs, either through the static mOriginal and mMask fields or
 * through a photo address with a mask file saved for it. They then press its buttons, fire touch
 * strokes, and read the edited mask back from the splash view. The helpers share the mActivity
 * field, so each test builds the activity before calling them. The last test runs the model on a
 * bundled photo and on a flat colour, and scores regions of the returned mask with keptShare.
 */
package com.telrania.kiddos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dailystudio.GlobalContextWrapper;
import com.telrania.kiddos.cutdemo.manual.EffectUtils;
import com.telrania.kiddos.cutdemo.view.FaruckAdjustMaskActivity;
import com.telrania.kiddos.cutdemo.view.SplashContainerView;
import com.telrania.kiddos.deeplab.ml.DeeplabInterface;
import com.telrania.kiddos.deeplab.ml.DeeplabModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class MaskTest {
    /**
     * Set by each test that builds the editor; click, stroke and alphaAtCentre read views from it
     * and throw a null pointer before then.
     */
    private FaruckAdjustMaskActivity mActivity;

    private void click(int id) {
        mActivity.findViewById(id).performClick();
    }

    /** A finger stroke from the editor's centre, dx pixels to the right. */
    private void stroke(float dx) {
        View editor = mActivity.findViewById(R.id.color_splash_view);
        float x = editor.getWidth() / 2f, y = editor.getHeight() / 2f;
        // All three events share this down time, with event times 10 ms apart, so the view sees
        // one gesture: a down, one move dx to the right, then an up where the move ended.
        long t = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    private int alphaAtCentre() {
        // The test treats the editor's centre as landing on mask pixel (100, 50), the middle of
        // the 200 x 100 bitmap, so a 30-pixel stroke rightwards covers it.
        Bitmap mask = ((SplashContainerView) mActivity.findViewById(R.id.color_splash_view)).getResultBitmap();
        return Color.alpha(mask.getPixel(100, 50));
    }

    @Test
    public void maskEditorPaintsUndoesAndReturnsTheMask() {
        // As SpiralActivity hands it on: the original, and a mask keeping its left quarter.
        Bitmap original = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        original.eraseColor(Color.BLUE);
        // Fully transparent except the single opaque white pixel at (10, 10), which later checks
        // use to tell the incoming mask apart from painted strokes.
        Bitmap mask = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.TRANSPARENT);
        mask.setPixel(10, 10, Color.WHITE);
        // The editor takes its bitmaps from these static fields; only the "From" extra travels in
        // the intent.
        FaruckAdjustMaskActivity.mOriginal = original;
        FaruckAdjustMaskActivity.mMask = mask;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaruckAdjustMaskActivity.class)
                .putExtra("From", "fromSpiral");
        mActivity = Robolectric.buildActivity(FaruckAdjustMaskActivity.class, intent).setup().get();
        // Runs work the activity posted to the main looper during setup, so the undo button's
        // state is read after loading has finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mActivity.findViewById(R.id.splash_undu_container).isEnabled());

        // Add mode with the dotted brush (the defaults): the stroke's pixels become kept.
        stroke(30);
        assertEquals(255, alphaAtCentre());
        assertTrue(mActivity.findViewById(R.id.splash_undu_container).isEnabled());
        assertFalse(mActivity.findViewById(R.id.splash_redu_container).isEnabled());

        // Undo and redo step back and forth.
        click(R.id.splash_undu_container);
        assertEquals(0, alphaAtCentre());
        assertTrue(mActivity.findViewById(R.id.splash_redu_container).isEnabled());
        click(R.id.splash_redu_container);
        assertEquals(255, alphaAtCentre());

        // Subtract with the solid brush clears them again.
        click(R.id.splash_sub_Linear);
        // Subtract mode stays selected while the brush changes to solid, so the next stroke clears
        // what the add stroke kept.
        click(R.id.splash_sold_paint_container);
        stroke(30);
        assertEquals(0, alphaAtCentre());

        // Move mode drags the picture and paints nothing; the position reset puts it back.
        click(R.id.splash_add_linear);
        click(R.id.splash_move_linear);
        stroke(40);
        assertEquals(0, alphaAtCentre());
        // The position reset is enabled while the picture is dragged away and disabled again once
        // it is back in place.
        assertTrue(mActivity.findViewById(R.id.splash_pos_reset_container).isEnabled());
        click(R.id.splash_pos_reset_container);
        assertFalse(mActivity.findViewById(R.id.splash_pos_reset_container).isEnabled());

        // Reset brings back the mask as it came; then paint once more in add mode.
        click(R.id.splash_reset_container);
        Bitmap edited = ((SplashContainerView) mActivity.findViewById(R.id.color_splash_view)).getResultBitmap();
        assertEquals(Color.WHITE, edited.getPixel(10, 10));
        click(R.id.splash_add_linear);
        stroke(30);

        // OK hands the new mask back in mMask with result 293.
        click(R.id.top_ok_container);
        assertTrue(mActivity.isFinishing());
        assertEquals(293, shadowOf(mActivity).getResultCode());
        // The result is a new bitmap, not the one passed in.
        assertNotSame(mask, FaruckAdjustMaskActivity.mMask);
        // The centre comes from the last add stroke, (10, 10) from the reset mask, and (190, 90)
        // is a corner no stroke reached, so it is still 0.
        assertEquals(255, Color.alpha(FaruckAdjustMaskActivity.mMask.getPixel(100, 50)));
        assertEquals(255, Color.alpha(FaruckAdjustMaskActivity.mMask.getPixel(10, 10)));
        assertEquals(0, Color.alpha(FaruckAdjustMaskActivity.mMask.getPixel(190, 90)));
    }

    /** Opened on a photo's address and not from Spiral: the photo loads from there, with the mask saved for it. */
    @Test
    public void maskEditorLoadsAPhotoFromItsAddress() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (InputStream in = getClass().getResourceAsStream("/astronaut.png")) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        String uri = Uri.fromFile(photo).toString();
        Bitmap saved = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        saved.eraseColor(Color.WHITE);
        // EffectUtils.getMaskPath derives the mask file from the context and this URI string, and
        // the all-white 256 x 256 mask must be there before the activity starts.
        try (OutputStream out = new FileOutputStream(EffectUtils.getMaskPath(RuntimeEnvironment.getApplication(), uri))) {
            saved.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FaruckAdjustMaskActivity.mOriginal = null;
        FaruckAdjustMaskActivity.mMask = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaruckAdjustMaskActivity.class)
                .putExtra("loca_image_uri", uri);
        mActivity = Robolectric.buildActivity(FaruckAdjustMaskActivity.class, intent).setup().get();
        // Waits until either the activity gave up and finished or the loading view is hidden; the
        // next assert tells the two outcomes apart.
        TestSupport.waitFor(() -> mActivity.isFinishing() || mActivity.findViewById(R.id.maksView).getVisibility() == View.GONE);
        assertFalse(mActivity.isFinishing());
        assertTrue(FaruckAdjustMaskActivity.mOriginal.sameAs(BitmapFactory.decodeFile(photo.getPath())));
        assertEquals(Color.WHITE, ((SplashContainerView) mActivity.findViewById(R.id.color_splash_view)).getResultBitmap().getPixel(100, 50));
    }

    /**
     * Share of pixels in the half-open rectangle [left, right) x [top, bottom) whose alpha is
     * above 127. A 50 x 50 region has 2500 pixels, so a share above 0.95 needs more than 2375
     * kept. An empty rectangle divides 0 by 0.0f, giving NaN, which fails every comparison.
     */
    private static float keptShare(Bitmap mask, int left, int top, int right, int bottom) {
        int kept = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                kept += Color.alpha(mask.getPixel(x, y)) > 127 ? 1 : 0;
            }
        }
        return kept / (float) ((right - left) * (bottom - top));
    }

    @Test
    public void segmentationKeepsThePersonAndDropsTheBackground() throws Exception {
        DeeplabInterface model = DeeplabModel.getInstance();
        assertTrue(model.initialize(GlobalContextWrapper.getContext()));
        assertEquals(256, model.getInputSize());

        // The astronaut's head and shoulders (256 x 192), segmented as SpiralActivity does: centred
        // in the square input, the mask clipped back out of the centre.
        Bitmap photo = Bitmap.createBitmap(BitmapFactory.decodeStream(
                getClass().getResourceAsStream("/astronaut.png")), 0, 0, 256, 192);
        // The 256 x 192 photo sits centred in the 256-square input, which leaves (256 - 192) / 2 =
        // 32 rows above it, so rows 32 to 223 of the mask line up with the photo.
        Bitmap mask = Bitmap.createBitmap(model.segment(photo), 0, 32, 256, 192);
        assertTrue(keptShare(mask, 90, 30, 140, 80) > 0.95f);    // face
        assertTrue(keptShare(mask, 60, 140, 160, 190) > 0.95f);  // suit
        assertTrue(keptShare(mask, 0, 0, 60, 40) < 0.05f);       // wall, top left
        assertTrue(keptShare(mask, 200, 0, 256, 100) < 0.05f);   // shuttle model, right

        // A plain picture holds no person.
        Bitmap plain = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.rgb(120, 170, 210));
        // A flat colour must leave under 1% of the 65,536 pixels kept.
        assertTrue(keptShare(model.segment(plain), 0, 0, 256, 256) < 0.01f);
    }
}
