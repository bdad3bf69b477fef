/*
 * Walks the app's start flow under Robolectric: the home screen filled from the server, each home
 * card through the photo picker to its screen, the free-crop outline, and the erase screen's
 * brush, magic-erase and lasso tools. Each screen is built by hand from the intent the previous
 * one fired, read through shadowOf, while bitmaps pass between screens in static fields that the
 * assertions read directly. preview, cutOut and eraseScreen build screens in the flow's order.
 * stroke and lasso turn bitmap points into view touches using the erase view's zoom, translation
 * and OFFSET.
 */
package com.telrania.kiddos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrania.kiddos.view.EraseImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

/** The start: home from the server, a card and a photo, free crop and erase. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * JUnit runs this before each test, so every screen is built under the same host setup.
     */
    @Before
    public void setUp() {
        TestSupport.hostAsPhone();
    }

    /**
     * Compares the class name of the intent's explicit component; an intent without a component
     * makes getComponent return null and the call throw.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * A 360 x 760 dp xhdpi screen fixes the card width on which each label must fit on one line.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void homeFillsFromServerAndBackAsksToExit() throws Exception {
        FirstActivity home = Launcher.home();
        Launcher.waitUntilFilled(home);
        for (int card : new int[]{R.id.cv_boy, R.id.cv_girl, R.id.cv_background, R.id.cv_effects, R.id.cv_edit}) {
            TextView label = (TextView) ((ViewGroup) home.findViewById(card)).getChildAt(0);
            assertEquals(label.getText().toString(), 1, label.getLineCount());   // no word broken
        }
        RecyclerView grid = home.findViewById(R.id.rv_moreapps_preview);
        assertEquals(4, grid.getAdapter().getItemCount()); // 1894: two packages of two templates
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount()); // 1893: three promos
        pager.getChildAt(0).findViewById(R.id.cv_install).performClick(); // a page (the pager swipes on its own)
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the three promo package ids match; the dots and question mark are escaped so they
        // match literally.
        assertTrue(store.getDataString().matches("market://details\\?id=com\\.example\\.promo\\.(one|two|three)"));

        // The first back only opens the exit dialog; No closes it with home still running, and a
        // second back followed by Yes finishes home.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cv_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_yes).performClick();
        assertTrue(home.isFinishing());
    }

    /** Once home is destroyed (closed, or recreated on rotation), its promo pager swipes no more. */
    @Test
    public void destroyedHomeStopsSwipingPromos() throws Exception {
        ActivityController<FirstActivity> home = Robolectric.buildActivity(FirstActivity.class).setup().visible();
        Launcher.waitUntilFilled(home.get());
        ViewPager pager = home.get().findViewById(R.id.viewPager);
        // The controller drives the activity through pause, stop and destroy in lifecycle order,
        // as a real close would.
        home.pause().stop().destroy();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle(); // a swipe posted before the destroy
        int page = pager.getCurrentItem();
        // 35 rounds of a 100 ms sleep make 3.5 s, and each idle runs any swipe the timer posted
        // meanwhile.
        for (int i = 0; i < 35; i++) { // longer than the 3 s swipe period, on the real clock of its timer
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page, pager.getCurrentItem());
    }

    /** Taps a home card: the photo pick it opens, laid out. */
    private static PreviewActivity preview(FirstActivity home, int card) {
        // The card's click only fires an intent; the test builds PreviewActivity from it and idles
        // the looper so the list's rows are bound before row reads them.
        home.findViewById(card).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertOpens(PreviewActivity.class, intent);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    private static View row(PreviewActivity preview, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so asking
        // for one off screen fails here with a null pointer.
        return ((RecyclerView) preview.findViewById(R.id.rv_preview)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachCardPicksAPhotoForItsScreen() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "astronaut.png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // The photo goes into the MediaStore so the picker's result can carry a real content URI
        // whose bytes are the bundled PNG.
        Uri photo = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (InputStream in = getClass().getResourceAsStream("/astronaut.png"); OutputStream out = resolver.openOutputStream(photo)) {
            in.transferTo(out);
        }
        Bitmap expected = BitmapFactory.decodeStream(getClass().getResourceAsStream("/astronaut.png"));

        FirstActivity home = Launcher.home();
        // Each entry pairs a home card with the screen its picked photo must open.
        Object[][] cards = {{R.id.cv_boy, FreeCropActivity.class}, {R.id.cv_girl, FreeCropActivity.class},
                {R.id.cv_background, FreeCropActivity.class}, {R.id.cv_effects, FrameseffectActivity.class},
                {R.id.cv_edit, FiltersActivity.class}};
        for (Object[] card : cards) {
            int id = (int) card[0];
            PreviewActivity preview = preview(home, id);
            row(preview, 0).performClick(); // the gallery
            Intent pick = shadowOf(preview).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // Replies to the ACTION_PICK intent as a gallery would, with RESULT_OK and the photo's
            // URI as data.
            shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
            Intent next = shadowOf(preview).getNextStartedActivity();
            assertOpens((Class<?>) card[1], next);
            // Each target screen gets the photo through its own static field, compared pixel by
            // pixel with a direct decode.
            Bitmap handed = card[1] == FreeCropActivity.class ? FreeCropActivity.SFreeCropBitmap
                    : card[1] == FrameseffectActivity.class ? FrameseffectActivity.mainbitmap : FiltersActivity.sReceivedBitmap;
            assertTrue(handed.sameAs(expected));
            // only the card's own mode holds
            assertEquals(id == R.id.cv_boy || id == R.id.cv_girl, MainActivity.sEditMode);
            assertEquals(id == R.id.cv_background, MainActivity.sBackgroundMode);
            assertEquals(id == R.id.cv_effects, MainActivity.sFrameEffectMode);
            assertEquals(id == R.id.cv_edit, MainActivity.sFilterMode);
        }
        assertEquals(0, FirstActivity.boyOrGirl); // the girl card came after the boy card
    }

    /** A card, the first sample photo, then a traced outline cropped: the erase screen that opens. */
    private static EraseCropActivity cutOut(int card) {
        PreviewActivity preview = preview(Launcher.home(), card);
        // Row 1 is the first sample photo, row 0 being the gallery.
        row(preview, 1).performClick();
        Intent crop = shadowOf(preview).getNextStartedActivity();
        assertOpens(FreeCropActivity.class, crop);
        FreeCropActivity free = Robolectric.buildActivity(FreeCropActivity.class, crop).setup().visible().get();
        View view = free.findViewById(R.id.fcv);
        TestSupport.touch(view, MotionEvent.ACTION_DOWN, 160, 200); // the first touch hides the instruction
        TestSupport.touch(view, MotionEvent.ACTION_UP, 160, 200);
        TestSupport.touch(view, MotionEvent.ACTION_DOWN, 60, 80);
        // The outline starts at (60, 80) and runs through the corners to (60, 81), one pixel under
        // the start, so the path ends where it began. Each edge is split into ten moves; the first
        // goes from x 60 to 260 in 20-pixel steps at y 80.
        float[][] corners = {{260, 80}, {260, 340}, {60, 340}, {60, 81}};
        float x = 60, y = 80;
        for (float[] corner : corners) {
            for (int step = 1; step <= 10; step++) {
                TestSupport.touch(view, MotionEvent.ACTION_MOVE, x + (corner[0] - x) * step / 10, y + (corner[1] - y) * step / 10);
            }
            x = corner[0];
            y = corner[1];
        }
        TestSupport.touch(view, MotionEvent.ACTION_UP, 60, 81);
        // Cropping fires the intent for the erase screen and finishes the free-crop screen; the
        // erase screen is then built from that intent.
        free.findViewById(R.id.ll_crop).performClick();
        Intent next = shadowOf(free).getNextStartedActivity();
        assertOpens(EraseCropActivity.class, next);
        assertTrue(free.isFinishing());
        EraseCropActivity erase = Robolectric.buildActivity(EraseCropActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return erase;
    }

    @Test
    public void tracedOutlineCropsThePhotoForTheEraseScreen() {
        EraseCropActivity erase = cutOut(R.id.cv_boy);
        Bitmap cut = EraseCropActivity.receivedbitmap;
        int photo = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.kido1).getPixel(0, 0);
        // the sample fitted to the 320x414 crop area; the outline is at x 55..255, y 80..340 in it, edges softened
        assertEquals(310, cut.getWidth());
        // A 310-wide fit centred in the 320-wide area leaves (320 - 310) / 2 = 5 pixels on each
        // side, so touches at x 60..260 land on bitmap x 55..255; the height fills all 414 rows,
        // so y is unchanged.
        assertEquals(414, cut.getHeight());
        assertEquals(photo, cut.getPixel(155, 210));
        // Row 130 is 50 rows inside the outline's top edge at 80, past the softened border; rows
        // 30 and 390 lie 50 rows outside its top and bottom edges.
        assertTrue(Color.alpha(cut.getPixel(155, 130)) > 0xF0);
        assertTrue(Color.alpha(cut.getPixel(155, 30)) < 0x10);
        assertTrue(Color.alpha(cut.getPixel(155, 390)) < 0x10);
        // The bitmap's corners lie outside the outline and come out all zero, colour included, not
        // merely transparent.
        assertEquals(0, cut.getPixel(0, 0));
        assertEquals(0, cut.getPixel(309, 413));
        assertTrue(erase.bitmapMaster.sameAs(cut));
    }

    /** A stroke across the cut-out's middle (y 210 of the bitmap), in the erase view's coordinates. */
    private static void stroke(EraseCropActivity erase) {
        EraseImageView view = erase.findViewById(R.id.eraseimageview);
        // A bitmap point (bx, by) maps to the touch (bx * zoom + t.x, by * zoom + t.y + OFFSET);
        // with zoom 2, t = (10, 20) and OFFSET 0, row 210 becomes y 440.
        PointF t = view.getTransForm();
        float zoom = view.getCurrentZoom();
        float y = 210 * zoom + t.y + erase.OFFSET;
        TestSupport.touch(view, MotionEvent.ACTION_DOWN, 110 * zoom + t.x, y);
        // Eighteen moves from x 115 to 200 in steps of 5 follow the down at 110, so the stroke
        // covers bitmap x 110 to 200 on row 210.
        for (int x = 115; x <= 200; x += 5) {
            TestSupport.touch(view, MotionEvent.ACTION_MOVE, x * zoom + t.x, y);
        }
        TestSupport.touch(view, MotionEvent.ACTION_UP, 200 * zoom + t.x, y);
    }

    @Test
    public void eraseUndoAndDoneHandTheCutOutOn() {
        for (int card : new int[]{R.id.cv_girl, R.id.cv_background}) {
            EraseCropActivity erase = cutOut(card);
            // (155, 300) is off the stroke's row and must survive; (155, 210) is on it and is
            // saved to check that undo brings it back.
            int kept = erase.bitmapMaster.getPixel(155, 300);
            int erased = erase.bitmapMaster.getPixel(155, 210);
            stroke(erase);
            assertEquals(0, erase.bitmapMaster.getPixel(155, 210));
            assertEquals(kept, erase.bitmapMaster.getPixel(155, 300));
            erase.findViewById(R.id.undobtn).performClick();
            assertEquals(erased, erase.bitmapMaster.getPixel(155, 210));
            // Erased again so the bitmap handed on through done carries the erasure.
            stroke(erase);

            erase.findViewById(R.id.donebtn).performClick();
            Intent next = shadowOf(erase).getNextStartedActivity();
            boolean background = card == R.id.cv_background;
            assertOpens(background ? BGActivity.class : EditActivity.class, next);
            Bitmap result = background ? BGActivity.receivedbitmap : EditActivity.SRecievedBitmapEdit;
            assertEquals(0, result.getPixel(155, 210));
            assertEquals(kept, result.getPixel(155, 300));
            assertTrue(erase.isFinishing());
        }
    }

    /** The erase screen on a picture handed on as the editor hands a sticker on. */
    private static EraseCropActivity eraseScreen(Bitmap picture) {
        // The picture is handed over through the static setter, so the intent carries no extras.
        EraseCropActivity.bitmapinformation(picture);
        EraseCropActivity erase = Robolectric.buildActivity(EraseCropActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EraseCropActivity.class)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return erase;
    }

    /** The magic erase (target area) tap clears a band of one colour to both edges of the bitmap. */
    @Test
    public void magicEraseClearsABandToBothEdgesAndUndoRestoresIt() {
        // 60 x 90 pixels in row-major order, index 60 * row + column; indices 1800 up to 3600
        // cover rows 30 to 59 across all 60 columns.
        int[] pixels = new int[60 * 90];
        Arrays.fill(pixels, Color.BLUE);
        Arrays.fill(pixels, 60 * 30, 60 * 60, Color.RED); // rows 30..59, from column 0 to column 59
        Bitmap picture = Bitmap.createBitmap(pixels, 60, 90, Bitmap.Config.ARGB_8888);
        EraseCropActivity erase = eraseScreen(picture);
        EraseImageView view = erase.findViewById(R.id.eraseimageview);
        PointF t = view.getTransForm();
        float z = view.getCurrentZoom();

        erase.findViewById(R.id.merasebtn).performClick();
        // (30.5, 45.5) is the centre of pixel (30, 45), inside the red band.
        TestSupport.touch(view, MotionEvent.ACTION_DOWN, 30.5f * z + t.x, 45.5f * z + t.y);
        TestSupport.touch(view, MotionEvent.ACTION_UP, 30.5f * z + t.x, 45.5f * z + t.y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the fill waits for its progress bar
        // The expected bitmap is the same array with the red band made transparent and the blue
        // rows untouched.
        Arrays.fill(pixels, 60 * 30, 60 * 60, Color.TRANSPARENT);
        assertEquals(0, erase.bitmapMaster.getPixel(0, 45));
        assertEquals(0, erase.bitmapMaster.getPixel(59, 45));
        assertTrue(erase.bitmapMaster.sameAs(Bitmap.createBitmap(pixels, 60, 90, Bitmap.Config.ARGB_8888)));
        erase.findViewById(R.id.undobtn).performClick();
        assertTrue(erase.bitmapMaster.sameAs(picture));
    }

    /** A lasso traced over the picture through bitmap points (x, y), in the erase view's coordinates. */
    private static void lasso(EraseCropActivity erase, int up, float... xy) {
        EraseImageView view = erase.findViewById(R.id.eraseimageview);
        PointF t = view.getTransForm();
        float z = view.getCurrentZoom();
        // Points come as (x, y) pairs: the first becomes a down, each later one a move, mapped as
        // in stroke.
        for (int i = 0; i < xy.length; i += 2) {
            TestSupport.touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    xy[i] * z + t.x, xy[i + 1] * z + t.y + erase.OFFSET);
        }
        // Returns to the first point to close the outline; passing ACTION_MOVE leaves the finger
        // down, while ACTION_UP lifts it.
        TestSupport.touch(view, up, xy[0] * z + t.x, xy[1] * z + t.y + erase.OFFSET);
    }

    /** A second finger cancels a lasso: the next lasso keeps only its own area. */
    @Test
    public void aCancelledLassoLeavesNothingOfItsOutline() {
        Bitmap picture = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        EraseCropActivity erase = eraseScreen(picture);
        EraseImageView view = erase.findViewById(R.id.eraseimageview);
        erase.findViewById(R.id.lassobtn).performClick();
        // around the top half, then a second finger lands
        lasso(erase, MotionEvent.ACTION_MOVE, 5, 5, 55, 5, 55, 40, 5, 40);
        // Pointer index 1 is shifted into the action, making these the down and up of a second
        // finger.
        TestSupport.touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 10, 200, 200);
        TestSupport.touch(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 10, 200, 200);
        TestSupport.touch(view, MotionEvent.ACTION_UP, 10, 10);
        // around the bottom half, lifted
        lasso(erase, MotionEvent.ACTION_UP, 5, 50, 55, 50, 55, 85, 5, 85);
        // (30, 70) lies inside the second lasso and stays blue; (30, 20) lies only inside the
        // cancelled one and is cleared, so that outline added nothing to the kept area.
        assertEquals(Color.BLUE, erase.bitmapMaster.getPixel(30, 70));
        assertEquals(0, erase.bitmapMaster.getPixel(30, 20));
    }
}
