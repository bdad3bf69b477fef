/*
 * Robolectric tests that drive three photo-editing screens through real clicks, seek bars and
 * touch events, then read private fields by reflection to check which GPU filter is set and which
 * bitmap is handed on to FinalActivity. Each test passes its input bitmap through a static hook
 * before building the activity, and advances the main looper between steps so that posted work
 * runs. Filters are compared by their tone-curve control points rather than by identity.
 * Server-backed steps wait on background downloads through TestSupport.waitFor, and those waits
 * need the three seeded items in each grid.
 */
package com.telrania.kiddos;

import static android.os.Looper.getMainLooper;
import static com.telrania.kiddos.TestSupport.touch;
import static com.telrania.kiddos.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.kiddos.utils.GPUImageFilterTools;
import com.telrania.kiddos.utils.GPUImageFilterTools.FilterType;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    /**
     * Runs before every test, so each one starts from TestSupport's phone set-up.
     */
    @Before
    public void hostAsPhone() {
        TestSupport.hostAsPhone();
    }

    @Test
    public void adjustBarsAndEffectStripPutTheirFilterOnTheImage() throws Exception {
        // The screen reads its photo from this static hand-off, so the call must come before
        // buildActivity; the photo is a plain red 120x120 image.
        FiltersActivity.bitmapInformation(photo(Color.RED, Color.RED));
        FiltersActivity a = Robolectric.buildActivity(FiltersActivity.class).setup().get();
        settle();
        assertFalse(a.isFinishing());
        // The GPUImage object is fetched once, but its "filter" field is read again after each
        // switch, because each tool sets a filter of a different class.
        Object gpu = field(a, "mGPUImage");

        a.findViewById(R.id.ll_contrast).performClick();
        SeekBar contrast = a.findViewById(R.id.sb_contrast);
        assertEquals(View.VISIBLE, contrast.getVisibility());
        contrast.setProgress(80);
        GPUImageFilter filter = field(gpu, "filter");
        assertTrue(filter instanceof GPUImageContrastFilter);
        // A progress of 80 gives a contrast of 80 / 50 = 1.6.
        assertEquals(1.6f, (float) field(filter, "contrast"), 1e-4);
        contrast.setProgress(10);   // the bar is floored at 40
        // This reads the same filter object as before, so the bar must update that filter in
        // place; the raised value 40 gives 40 / 50 = 0.8.
        assertEquals(0.8f, (float) field(filter, "contrast"), 1e-4);
        settle();

        a.findViewById(R.id.ll_brightness).performClick();
        // Opening another tool hides the contrast bar, so only one adjust bar shows at a time.
        assertEquals(View.GONE, contrast.getVisibility());
        ((SeekBar) a.findViewById(R.id.sb_bright)).setProgress(25);   // shifted by 50
        filter = field(gpu, "filter");
        assertTrue(filter instanceof GPUImageBrightnessFilter);
        assertEquals(0.5f, (float) field(filter, "brightness"), 1e-4);
        settle();

        a.findViewById(R.id.ll_vignette).performClick();
        ((SeekBar) a.findViewById(R.id.sb_vignette)).setProgress(90);   // capped at 70
        filter = field(gpu, "filter");
        assertTrue(filter instanceof GPUImageVignetteFilter);
        // The capped progress of 70 is read back as a start of 0.7.
        assertEquals(0.7f, (float) field(filter, "vignetteStart"), 1e-4);

        // the strip opens from ll_effects only after GL bakes the image; show it as that click does
        RecyclerView strip = a.findViewById(R.id.rv_effects_filters);
        strip.setVisibility(View.VISIBLE);
        settle();
        // Row 1's filter is put on the image as soon as the strip is first laid out, before any
        // tap.
        assertEquals(curves(a, FilterType.ACV_AIMEI), curves(field(gpu, "filter")));   // row 1 on first show
        tapRow(strip, 20, R.id.itemeffect);   // "Berry"
        assertEquals(curves(a, FilterType.ACV_BERRY), curves(field(gpu, "filter")));
        // Both the tapped row and the row above it are checked, so a highlighted name and a plain
        // name are both tested.
        assertNamesReadable(strip, 20);
        // Without this check, the Berry assertion would pass trivially if the two curve sets were
        // the same.
        assertNotEquals(curves(a, FilterType.ACV_AIMEI), curves(a, FilterType.ACV_BERRY));
    }

    @Test
    public void framePickFramesThePhotoAndDoneHandsItToFinal() throws Exception {
        // The left half of the photo is red and the right half blue, so a later sample shows which
        // part sits in the window.
        FrameActivity.frameBitmap = photo(Color.RED, Color.BLUE);
        FrameActivity a = Robolectric.buildActivity(FrameActivity.class).setup().get();
        settle();
        assertFalse(a.isFinishing());
        ImageView frame = a.findViewById(R.id.frameimage);
        tapRow(a.findViewById(R.id.rv_frames), 3, R.id.civ_effects);
        Bitmap kidframe3 = ((BitmapDrawable) a.getResources().getDrawable(R.drawable.kidframe3)).getBitmap();
        // sameAs compares pixels, so the frame view must show this drawable's bitmap, not only an
        // object of the same type.
        assertTrue(((BitmapDrawable) frame.getDrawable()).getBitmap().sameAs(kidframe3));

        // the photo sits in frame 3's window (90, 64, 522 x 734 of 612 x 850); pinch zooms it, a drag moves it
        View container = a.findViewById(R.id.container);
        ViewGroup window = (ViewGroup) ((ViewGroup) a.findViewById(R.id.imageholder)).getChildAt(0);
        // The window's design offset is scaled by the container width over the 612 design width,
        // then rounded to whole pixels.
        assertEquals(Math.round(90 * container.getWidth() / 612f), window.getLeft());
        assertEquals(Math.round(522 * container.getWidth() / 612f), window.getWidth());
        ImageView photo = (ImageView) window.getChildAt(0);
        // The scale is recorded before the pinch, so the zoom is measured against the photo's
        // fitted scale.
        float scale = matrix(photo)[Matrix.MSCALE_X];
        touch(photo, MotionEvent.ACTION_DOWN, 60, 60);
        // The pointer index, here 1, is packed into the action bits, so this event is the second
        // finger going down.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 60, 200, 200);
        // Each step moves both fingers 12 px further apart on each axis; after five steps the span
        // grows from 140 to 260 px per axis, about 1.86 times, which clears the 1.5 bound.
        for (int i = 1; i <= 5; i++) touch(photo, MotionEvent.ACTION_MOVE, 60 - 12 * i, 60 - 12 * i, 200 + 12 * i, 200 + 12 * i);
        touch(photo, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 260, 260);
        touch(photo, MotionEvent.ACTION_UP, 0, 0);
        assertTrue(matrix(photo)[Matrix.MSCALE_X] > 1.5f * scale);
        float x = matrix(photo)[Matrix.MTRANS_X];
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 100);
        touch(photo, MotionEvent.ACTION_UP, 130, 100);
        // A one-finger drag of 30 px to the right shifts the translation by 30 px, within half a
        // pixel.
        assertEquals(x + 30, matrix(photo)[Matrix.MTRANS_X], 0.5f);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));   // the window's blink ends

        a.findViewById(R.id.done).performClick();
        assertEquals(FinalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Bitmap out = FinalActivity.sShareBitmap;
        // The output is the container's size, so window coordinates can be used directly as output
        // pixels below.
        assertEquals(container.getWidth(), out.getWidth());
        int w = out.getWidth(), h = out.getHeight();
        // Pixel (54, 42) of the drawable is mapped into the output by proportion; the added 0.5
        // samples that pixel's centre.
        assertEquals(kidframe3.getPixel(54, 42), out.getPixel(Math.round(w * 54.5f / 61), Math.round(h * 42.5f / 85)));   // the frame's ring
        int inside = out.getPixel(window.getLeft() + window.getWidth() / 2, window.getTop() + window.getHeight() / 2);
        // Either colour is accepted, because the zoom and the drag change which half of the photo
        // lands at the window's centre.
        assertTrue(inside == Color.RED || inside == Color.BLUE);   // the photo in the window
        assertEquals(0, Color.alpha(out.getPixel(2, 2)));   // nothing outside it
        // Done both starts FinalActivity and closes this screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void effectsServerTabsLayersBlendAndSave() throws Exception {
        // A plain yellow photo lets the corner check at the end show that the photo itself is
        // still in the output.
        FrameseffectActivity.bitmapInformation(photo(Color.YELLOW, Color.YELLOW));
        // a rotation re-creates the screen, which still shows the photo handed in
        FrameseffectActivity a = Robolectric.buildActivity(FrameseffectActivity.class).setup().recreate().get();
        settle();
        assertFalse(a.isFinishing());
        // the effect strip: "Aimei" (row 1) is applied on opening, "Berry" (row 20) on a tap
        Object gpu = field(a, "mGPUImage");
        // The filter applied on opening still holds after the re-creation.
        assertEquals(curves(a, FilterType.ACV_AIMEI), curves(field(gpu, "filter")));
        tapRow(a.findViewById(R.id.effectsrecycler), 20, R.id.itemeffect);
        assertEquals(curves(a, FilterType.ACV_BERRY), curves(field(gpu, "filter")));
        assertNamesReadable(a.findViewById(R.id.effectsrecycler), 20);

        ImageView frameiv = a.findViewById(R.id.frameiv);
        ImageView topiv = a.findViewById(R.id.topiv);
        // Each pick returns the colour at the centre of the layer's new picture, and later checks
        // compare against these colours.
        int border = pickServerItem(a, R.id.borderbtn, frameiv);            // 294
        int bokeh = pickServerItem(a, R.id.bokehbtn, topiv);                // 295
        // The bokeh goes onto the top layer, so the border on the frame layer is left untouched.
        assertEquals(border, centre(frameiv));                              // the border stays
        a.findViewById(R.id.blendbtn).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.seekylayout).getVisibility());
        ((SeekBar) a.findViewById(R.id.seeky)).setProgress(120);
        // The blend bar's progress becomes the top layer's image alpha directly, on a scale of 0
        // to 255.
        assertEquals(120, topiv.getImageAlpha());
        // The lighting replaces the bokeh on the same top layer.
        int lighting = pickServerItem(a, R.id.spacebtn, topiv);             // 296
        assertNotEquals(bokeh, lighting);

        a.findViewById(R.id.savebtn).performClick();
        assertEquals(FinalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Bitmap out = FinalActivity.sShareBitmap;
        assertEquals(120, out.getWidth());    // the photo as shown with its layers, no empty bands
        assertEquals(120, out.getHeight());
        int mid = out.getPixel(60, 60);
        for (int shift : new int[]{16, 8, 0}) {   // lighting at 120/255 over the border
            // This is a per-channel alpha blend with weights 120 and 255 - 120 = 135; for example,
            // a lighting channel of 255 over a border channel of 0 gives 255 * 120 / 255 = 120. A
            // tolerance of 3 allows for rounding.
            int expect = (((lighting >> shift) & 255) * 120 + ((border >> shift) & 255) * 135) / 255;
            assertEquals(expect, (mid >> shift) & 255, 3);
        }
        // The photo's own yellow is what shows at the corner.
        assertEquals(Color.YELLOW, out.getPixel(1, 1));
    }

    @Test
    public void effectsPackButtonOpensThePackInTheLocalGridWhereDeleteTakesTheLayerOff() throws Exception {
        FrameseffectActivity.bitmapInformation(photo(Color.YELLOW, Color.YELLOW));
        // There is no re-creation here; this test covers the local grid and the delete button.
        FrameseffectActivity a = Robolectric.buildActivity(FrameseffectActivity.class).setup().get();
        settle();
        ImageView frameiv = a.findViewById(R.id.frameiv);
        RecyclerView local = openPack(a, R.id.borderbtn);   // 294's three borders, downloaded
        assertEquals(3, local.getAdapter().getItemCount());
        tapRow(local, 1, R.id.itemserver);
        // The border loads asynchronously after the tap, so the test waits instead of checking at
        // once.
        waitFor(() -> frameiv.getDrawable() != null);
        assertEquals(View.GONE, local.getVisibility());
        List<Integer> pack = new ArrayList<>();
        // The pack's images are decoded from the server's files relative to the working directory;
        // any one of the three is accepted, since the test does not fix which file row 1 holds.
        for (int i = 1; i <= 3; i++) pack.add(centre(BitmapFactory.decodeFile("server/images/borders_" + i + ".png")));
        assertTrue(pack.contains(centre(frameiv)));

        openPack(a, R.id.borderbtn);
        // Once a border is on, reopening the pack shows the delete button.
        assertEquals(View.VISIBLE, a.findViewById(R.id.deleteframe).getVisibility());
        a.findViewById(R.id.deleteframe).performClick();
        // Delete leaves a BitmapDrawable on the view but with no bitmap, so the cast holds and the
        // bitmap is null.
        assertNull(((BitmapDrawable) frameiv.getDrawable()).getBitmap());
        assertEquals(View.GONE, local.getVisibility());
    }

    /** Opens a server tab, then the pack's button: the local grid once the pack is downloaded. */
    private static RecyclerView openPack(Activity a, int tab) throws Exception {
        a.findViewById(tab).performClick();
        RecyclerView grid = a.findViewById(R.id.serverrecycler), local = a.findViewById(R.id.recycler);
        // The pack button is pressed only after the grid holds the three seeded items.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        a.findViewById(R.id.categorybtn).performClick();
        waitFor(() -> local.getVisibility() == View.VISIBLE);
        // Opening the pack swaps the server grid for the local one.
        assertEquals(View.GONE, a.findViewById(R.id.serverlayout).getVisibility());
        return local;
    }

    /** The chosen effect's name and another's read well on the strip. */
    private static void assertNamesReadable(RecyclerView strip, int chosen) {
        // The strip's background must be a ColorDrawable, or this cast throws.
        int background = ((ColorDrawable) strip.getBackground()).getColor();
        for (int row : new int[]{chosen, chosen - 1}) {
            TextView name = strip.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.teffect);
            // Each name's text colour must reach a contrast ratio of at least 4.5 against the
            // strip's background.
            assertTrue(TestSupport.contrast(name.getCurrentTextColor(), background) >= 4.5);
        }
    }

    /** Opens a server tab, waits until its grid holds the three seeded items, taps the second; the colour it shows. */
    private static int pickServerItem(Activity a, int tab, ImageView layer) throws Exception {
        a.findViewById(tab).performClick();
        RecyclerView grid = a.findViewById(R.id.serverrecycler);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // The old drawable is kept so that the wait below detects a new picture and not the one
        // already shown.
        Object before = layer.getDrawable();
        // the second (the first is fetched ahead with the list); a collection while it downloads does not lose it
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemserver).performClick();
        // Forcing a collection here checks that the in-flight download stays strongly held.
        System.gc();
        waitFor(() -> layer.getDrawable() != null && layer.getDrawable() != before);
        assertEquals(View.GONE, a.findViewById(R.id.serverlayout).getVisibility());
        return centre(layer);
    }

    private static int centre(ImageView view) {
        return centre(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    private static int centre(Bitmap b) {
        // Integer halves are used, so a 120x120 image is sampled at (60, 60).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static Bitmap photo(int left, int right) {
        // The image splits at x = 60: columns 0 to 59 take the left colour and columns 60 to 119
        // the right.
        Bitmap b = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) b.setPixel(x, y, x < 60 ? left : right);
        return b;
    }

    private static void tapRow(RecyclerView list, int position, int id) {
        // Scrolling first binds the row, because findViewHolderForAdapterPosition returns null for
        // rows that are not laid out.
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        // Settling after the click lets any work the click posted run before the caller asserts.
        settle();
    }

    private static float[] matrix(ImageView v) {
        float[] values = new float[9];
        // The nine values come out in row-major order, so Matrix.MSCALE_X and Matrix.MTRANS_X
        // index into them.
        v.getImageMatrix().getValues(values);
        return values;
    }

    private static String curves(Context context, FilterType type) throws Exception {
        // A fresh filter of the expected type gives the reference curves to compare against.
        return curves(GPUImageFilterTools.createFilterForType(context, type));
    }

    private static String curves(Object toneCurve) throws Exception {
        // The four control-point arrays are turned into one string, so filters built separately
        // compare equal when their curves match.
        return Arrays.deepToString(new Object[]{field(toneCurve, "rgbCompositeControlPoints"),
                field(toneCurve, "redControlPoints"), field(toneCurve, "greenControlPoints"), field(toneCurve, "blueControlPoints")});
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // The loop walks from the object's runtime class up through its superclasses, so fields
        // declared in a parent class, such as the filter's values, are found. It ends by returning
        // the field or by throwing.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // The exception is rethrown only once the top of the hierarchy is reached with no
                // match.
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    private static void settle() {
        // The main looper advances by 100 ms of virtual time and runs every task due in that
        // window.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

}
