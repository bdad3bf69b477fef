/*
 * Drives the beauty screen and the sticker paint screen under Robolectric. Each test hands a
 * made-up bitmap in through the screen's static entry, then clicks buttons and sends touches as a
 * user would. It checks the pixels shown and the bitmap left in the static field after done. Small
 * measures such as grain, brightness and colour distance turn bitmaps into numbers, so before and
 * after can be compared with thresholds. The main looper is idled after each click, so queued view
 * work has run before the next check.
 */
package com.telrania.kiddos;

import static android.os.Looper.getMainLooper;
import static com.telrania.kiddos.TestSupport.touch;
import static com.telrania.kiddos.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Beauty (smoothing, whitening, done) and sticker paint (stroke, undo, redo, done), as the editor starts them. */
@RunWith(RobolectricTestRunner.class)
public class BeautyTest {

    @Before
    public void setUp() {
        // Runs before every test, so each activity is built on the same host that TestSupport
        // prepares.
        TestSupport.hostAsPhone();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted layout and listener work is done
        // before the caller looks at views.
        shadowOf(getMainLooper()).idle();
    }

    /** A finger put down on the view at the given share of its width and lifted there. */
    private static void tap(View view, float share) {
        // Both events land at the same point, halfway down the view; on a view 200 wide, a share
        // of 0.8 puts the finger at x 160.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() * share, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() * share, view.getHeight() / 2f);
    }

    private static void click(Activity activity, int id) {
        // performClick calls the listener directly, and idle then drains anything that listener
        // posted.
        activity.findViewById(id).performClick();
        idle();
    }

    private static Bitmap shown(ImageView view) {
        // Expects the image view to hold a BitmapDrawable; any other drawable makes the cast throw
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Mean difference of green between horizontal neighbours. */
    private static double grain(Bitmap b) {
        long sum = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 1; x < b.getWidth(); x++)
                sum += Math.abs(Color.green(b.getPixel(x, y)) - Color.green(b.getPixel(x - 1, y)));
        // Divides by the number of neighbour pairs, height times (width minus one). In the random
        // photo, the greens are 120 plus 0 to 29, so neighbours differ by about ten on average.
        return (double) sum / (b.getHeight() * (b.getWidth() - 1));
    }

    private static double brightness(Bitmap b) {
        long sum = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                sum += Color.red(b.getPixel(x, y)) + Color.green(b.getPixel(x, y)) + Color.blue(b.getPixel(x, y));
        // Averages red, green and blue over all pixels, giving 0 to 255. The random photo averages
        // about (184.5 + 134.5 + 114.5) / 3 = 144.5, so whitening must bring it past about 174.
        return sum / (3.0 * b.getWidth() * b.getHeight());
    }

    @Test
    public void smoothingAndWhiteningChangeThePhotoAndDoneHandsItBack() throws Exception {
        // skin-like tones with grain: neighbours differ a little
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        // The fixed seed gives the same grain on every run, so the 0.6 and +30 thresholds below
        // see the same input each time.
        Random random = new Random(7);
        for (int y = 0; y < 160; y++)
            for (int x = 0; x < 120; x++)
                photo.setPixel(x, y, Color.rgb(170 + random.nextInt(30), 120 + random.nextInt(30), 100 + random.nextInt(30)));
        // Handed in before the activity is built; assertSame then shows the very same bitmap
        // object is on screen at start.
        BeautyActivity.bitmapPass(photo);
        BeautyActivity activity = Robolectric.buildActivity(BeautyActivity.class).setup().get();
        idle();
        ImageView main = activity.findViewById(R.id.iv_main_beauty);
        View bar = activity.findViewById(R.id.beutybar);
        View loading = activity.findViewById(R.id.loadbaritem);
        assertSame(photo, shown(main));

        click(activity, R.id.blemish);
        // With the smoothing tool chosen, a tap at 80 percent of the bar's width asks for an
        // effect. The wait needs both the loading view gone and a new bitmap shown, since the
        // result replaces the photo only once it is ready.
        tap(bar, 0.8f);
        waitFor(() -> loading.getVisibility() == View.GONE && shown(main) != photo);
        Bitmap smoothed = shown(main);
        // Smoothing has to cut the neighbour difference to below 60 percent of the photo's.
        assertTrue(grain(smoothed) < grain(photo) * 0.6);

        click(activity, R.id.whitning);
        tap(bar, 0.8f);
        // Compared against the smoothed bitmap, not the photo, so the wait ends on the whitening
        // result rather than on the earlier one.
        waitFor(() -> loading.getVisibility() == View.GONE && shown(main) != smoothed);
        Bitmap whitened = shown(main);
        assertTrue(brightness(whitened) > brightness(photo) + 30);

        click(activity, R.id.il_done);
        // Done must set RESULT_OK and finish the screen; the bitmap it hands back is then read
        // from the static field.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Bitmap result = BeautyActivity.SBbeautybitmap;
        assertEquals(120, result.getWidth());
        assertEquals(160, result.getHeight());
        // Same 120 by 160 size, and the centre pixel equals the shown whitened bitmap, so done
        // returns what was shown, unscaled.
        assertEquals(whitened.getPixel(60, 80), result.getPixel(60, 80));
    }

    @Test
    public void foundationPaintsOverThePhotoAndZoomMovesScalesAndTurnsIt() {
        // One flat skin tone, so any pixel the foundation stroke touches is bound to differ from
        // the untouched ones.
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(180, 130, 110));
        BeautyActivity.bitmapPass(photo);
        BeautyActivity activity = Robolectric.buildActivity(BeautyActivity.class).setup().get();
        idle();
        // Touches go to the decor view in window coordinates, as a real finger would. cx, cy is
        // the container's top-left corner plus half the photo's 120 by 160 size.
        View window = activity.getWindow().getDecorView();
        View container = activity.findViewById(R.id.cl_main_beauty);
        int[] at = new int[2];
        container.getLocationInWindow(at);
        float cx = at[0] + 60, cy = at[1] + 80;

        // foundation is on: a stroke paints its pattern
        touch(window, MotionEvent.ACTION_DOWN, cx - 30, cy);
        touch(window, MotionEvent.ACTION_MOVE, cx + 30, cy);
        touch(window, MotionEvent.ACTION_UP, cx + 30, cy);
        // the chosen style scrolls out of the list and back: its row is bound again, the stroke stays
        RecyclerView styles = activity.findViewById(R.id.rv_beauty);
        // Scrolling 700 right and back moves the chosen style's row off screen and in again, so it
        // is bound anew. The done check below shows the stroke survived that.
        for (int dx : new int[]{700, -700}) {
            styles.scrollBy(dx, 0);
            idle();
        }

        click(activity, R.id.il_zoom);
        touch(window, MotionEvent.ACTION_DOWN, cx, cy);
        touch(window, MotionEvent.ACTION_MOVE, cx + 30, cy + 20);
        touch(window, MotionEvent.ACTION_UP, cx + 30, cy + 20);
        // After zoom is chosen, a one-finger drag of (30, 20) must move the container by exactly
        // that, within half a pixel.
        assertEquals(30, container.getTranslationX(), 0.5);
        assertEquals(20, container.getTranslationY(), 0.5);
        // The centre moves with the container, so the pinch below is made around where the photo
        // now is.
        cx += 30;
        cy += 20;
        touch(window, MotionEvent.ACTION_DOWN, cx - 20, cy);
        // A second finger goes down at pointer index 1, so the two fingers are 40 apart
        // horizontally. The first move spreads them to 80 apart, which means scale 2. The second
        // move keeps 80 apart but stands them vertically, which is a turn of 90 degrees at the
        // same scale.
        touch(window, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 20, cy, cx + 20, cy);
        touch(window, MotionEvent.ACTION_MOVE, cx - 40, cy, cx + 40, cy);
        touch(window, MotionEvent.ACTION_MOVE, cx, cy - 40, cx, cy + 40);
        assertEquals(2, container.getScaleX(), 0.05);
        assertEquals(90, container.getRotation(), 1);

        click(activity, R.id.il_done);
        // The centre was under the stroke and must differ. The point (60, 10) is 70 pixels above
        // the stroke and must keep the photo's colour.
        assertNotEquals(photo.getPixel(60, 80), BeautyActivity.SBbeautybitmap.getPixel(60, 80));
        assertEquals(photo.getPixel(60, 10), BeautyActivity.SBbeautybitmap.getPixel(60, 10));
    }

    private static Bitmap drawn(View view) {
        // Renders the view at its current size onto a fresh bitmap, so the test reads what the
        // screen would show, children included.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int distance(int a, int b) {
        // Sum of absolute red, green and blue differences, from 0 to 765; alpha is ignored.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    @Test
    public void aStrokeColoursTheStickersOpaquePixelsOnlyAndUndoTakesItBack() throws Exception {
        // left half opaque white, right half transparent
        Bitmap sticker = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Cleared to transparent first, then the left 50 columns are filled white, so a horizontal
        // stroke crosses both an opaque half and a clear half.
        sticker.eraseColor(Color.TRANSPARENT);
        for (int y = 0; y < 100; y++)
            for (int x = 0; x < 50; x++)
                sticker.setPixel(x, y, Color.WHITE);
        StickerPaintActivity.sBitmap = sticker;
        StickerPaintActivity activity = Robolectric.buildActivity(StickerPaintActivity.class).setup().get();
        idle();
        RecyclerView colours = activity.findViewById(R.id.rv_hair_colors);
        // The test expects the third swatch, at position 2, to paint colorMocha, which is read on
        // the next line.
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        int mocha = ContextCompat.getColor(activity, R.color.colorMocha);
        View paint = activity.findViewById(R.id.sticker_paint_view);
        int w = paint.getWidth(), h = paint.getHeight();
        // The paint view is square, so the same fractions of w and h line up with the square 100
        // by 100 sticker.
        assertEquals(w, h);

        touch(paint, MotionEvent.ACTION_DOWN, w * 0.1f, h / 2f);
        touch(paint, MotionEvent.ACTION_MOVE, w * 0.5f, h / 2f);
        // UP arrives at 0.9 after a MOVE at 0.5, so the stroke runs from 0.1 to 0.9 of the width
        // at mid-height.
        touch(paint, MotionEvent.ACTION_UP, w * 0.9f, h / 2f);
        Bitmap painted = drawn(paint);
        int onSticker = painted.getPixel((int) (w * 0.3f), h / 2);
        assertEquals(255, Color.alpha(onSticker));
        // At 0.3 the stroke is on the white half. The pixel must stay opaque and lean toward mocha
        // rather than white, which allows some blending.
        assertTrue(distance(onSticker, mocha) < distance(onSticker, Color.WHITE));
        assertEquals(0, Color.alpha(painted.getPixel((int) (w * 0.7f), h / 2)));
        // At 0.7 the pixel is on the clear half and must stay transparent. At a tenth of the
        // height, above the stroke, the sticker must stay plain white.
        assertEquals(Color.WHITE, painted.getPixel((int) (w * 0.3f), h / 10));

        // Undo must bring back white under the stroke. Redo puts the stroke back before done, so
        // the result carries it.
        click(activity, R.id.ll_undo);
        assertEquals(Color.WHITE, drawn(paint).getPixel((int) (w * 0.3f), h / 2));
        click(activity, R.id.ll_redo);
        click(activity, R.id.ll_done);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap result = StickerPaintActivity.sBitmap;
        assertEquals(100, result.getWidth());   // at the size handed in
        assertEquals(100, result.getHeight());
        // Pixel (30, 50) is 0.3 and 0.5 of the 100-pixel sticker, the same spot read on screen, so
        // the returned bitmap holds the colour that was drawn.
        assertEquals(onSticker, result.getPixel(30, 50));
        assertEquals(0, Color.alpha(result.getPixel(70, 50)));
    }
}
