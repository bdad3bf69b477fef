/*
 * Each test gives BGActivity a solid-colour cut-out through static state, builds the activity, and
 * then drives it like a user would. It uses clicks, synthetic touches from TestSupport, dialogs
 * read through ShadowDialog, and waitFor polls for content that arrives from the server. The first
 * test builds a whole composition, saves it, and checks the hand-off bitmap pixel by pixel at the
 * spots where each piece was dragged. The second test follows the wallpaper picker that BGActivity
 * starts for a result and feeds its answer back. The helpers draw stickers off-screen and count
 * exact colours so that changes can be seen.
 */
package com.telrania.kiddos;

import static com.telrania.kiddos.TestSupport.touch;
import static com.telrania.kiddos.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.telrania.kiddos.TextSticker.Sticker;
import com.telrania.kiddos.TextSticker.TextSticker;
import com.telrania.kiddos.TextSticker.TextStickerView;
import com.telrania.kiddos.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The background composer and the wallpaper picker it opens, on the content server. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * A single flat colour, so any pixel of the saved image can be traced to the cut-out.
     */
    private static final int CUTOUT = Color.rgb(20, 160, 60);
    // colours of the seed images on the content server
    private static final int STICKER = 0xFF7F39E6, OVERLAY = 0xFF5C39E6, NATURE_SQUARE = 0xFFE639A7;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
    /**
     * Holds the default network captured in setUp, so online(true) can put back the same object.
     */
    private NetworkInfo network;

    @Before
    public void setUp() {
        TestSupport.hostAsPhone();
        // Captured before any test switches the network off.
        network = connectivity.getActiveNetworkInfo();
    }

    private void online(boolean on) {
        // Passing null leaves no active network, which MyUtils.isNetworkAvailable reports as
        // false.
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
    }

    /** EraseCropActivity's done in background mode: the cut-out is handed on and BGActivity started. */
    private static BGActivity openWithCutOut() {
        // The mode flags are set explicitly before the activity is built, so values left by
        // earlier code cannot change which path BGActivity takes.
        MainActivity.sBackgroundMode = true;
        EditActivity.top = EditActivity.nexterasemode = EditActivity.sStickerEraseMode = false;
        Bitmap cutOut = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(CUTOUT);
        // The cut-out is handed over through this static call, so it must happen before the
        // activity is built.
        BGActivity.bitmapInformation(cutOut);
        BGActivity bg = Robolectric.buildActivity(BGActivity.class).setup().get();
        assertFalse(bg.isFinishing());
        return bg;
    }

    private static TextStickerView layer(BGActivity bg) {
        ViewGroup container = bg.findViewById(R.id.container);
        // The layer is the container's last child, the one drawn on top.
        return (TextStickerView) container.getChildAt(container.getChildCount() - 1);
    }

    private static Bitmap drawn(Sticker sticker) {
        // The canvas is twice the sticker's size, and the translation moves the first corner pair
        // to (width/2, height/2), leaving a margin of half the size on every side. For a 100x40
        // sticker whose corner is at (300, 500), the canvas is 200x80 and translate(-250, -480)
        // puts that corner at (50, 20).
        Bitmap b = Bitmap.createBitmap(sticker.getWidth() * 2, sticker.getHeight() * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.translate(-sticker.getCorners()[0] + sticker.getWidth() / 2f, -sticker.getCorners()[1] + sticker.getHeight() / 2f);
        sticker.draw(canvas);
        return b;
    }

    private static int count(Bitmap b, int color) {
        int n = 0;
        // Only exact matches count, so blended edge pixels are left out.
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) if (b.getPixel(x, y) == color) n++;
        return n;
    }

    private static int maxAlpha(Bitmap b) {
        int max = 0;
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) max = Math.max(max, Color.alpha(b.getPixel(x, y)));
        return max;
    }

    /** Opens a server panel, taps its first category, then the first item of that category's list. */
    private static void addFromServer(BGActivity bg, int button, int categories, int items, int image) throws Exception {
        // Counted first, so the last wait knows when exactly one new child has arrived.
        int before = layer(bg).getChildCount();
        bg.findViewById(button).performClick();
        GridView categoryGrid = bg.findViewById(categories), itemGrid = bg.findViewById(items);
        assertEquals(View.VISIBLE, categoryGrid.getVisibility());
        // The server's seed data gives two categories. The wait also lets their cells lay out
        // before the first one is tapped.
        waitFor(() -> categoryGrid.getChildCount() == 2);
        categoryGrid.getChildAt(0).findViewById(image).performClick();
        assertEquals(View.VISIBLE, itemGrid.getVisibility());
        waitFor(() -> itemGrid.getChildCount() == 3);   // the category's sub-list (2011 / 2701)
        itemGrid.getChildAt(0).performClick();
        waitFor(() -> layer(bg).getChildCount() == before + 1);
        // Picking an item closes the item grid.
        assertEquals(View.GONE, itemGrid.getVisibility());
    }

    /** Drags with one finger from (x, y) by (dx, dy) on the view. */
    private static void drag(View v, float x, float y, float dx, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        // Moves in two steps and lifts at the end point, so the drag ends exactly dx, dy from
        // where it started.
        touch(v, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as posted UI updates, before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void composesCutOutOnLocalBackgroundWithServerStickersOverlaysAndTextThenSavesToFilters() throws Exception {
        BGActivity bg = openWithCutOut();
        // online, the wallpaper picker opens at once for result 1001 (tested below)
        ShadowActivity.IntentForResult picker = shadowOf(bg).getNextStartedActivityForResult();
        assertEquals(WallpaperBg_Activity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(1001, picker.requestCode);
        // Cleared so that the offline check below sees only activities started after this point.
        shadowOf(bg).clearNextStartedActivities();

        // offline the background button opens the six built-in backgrounds instead
        online(false);
        bg.findViewById(R.id.backgroundbtn).performClick();
        // Offline, no activity is started; the local panel opens instead.
        assertNull(shadowOf(bg).peekNextStartedActivity());
        RecyclerView local = bg.findViewById(R.id.local_bg_recycler);
        assertEquals(6, local.getAdapter().getItemCount());
        // Waits until position 2 has been laid out as a child before clicking it.
        waitFor(() -> local.getChildCount() > 2);
        local.getChildAt(2).performClick();
        assertEquals(View.GONE, local.getVisibility());
        // The expected background colour, taken from the chosen drawable. It is compared later at
        // the saved image's top edge.
        int background = BitmapFactory.decodeResource(bg.getResources(), R.drawable.kdbg3).getPixel(0, 0);
        online(true);

        // the cut-out's opacity bar (starting at 235, floored above 20)
        ImageView cutOut = bg.findViewById(R.id.croppedimage);
        SeekBar cutOutAlpha = bg.findViewById(R.id.alphaseekbar);
        assertEquals(235, cutOut.getImageAlpha());
        // 10 is below the floor, so the alpha stays at 235. A progress of 255 is accepted as is.
        cutOutAlpha.setProgress(10);
        assertEquals(235, cutOut.getImageAlpha());
        cutOutAlpha.setProgress(255);
        assertEquals(255, cutOut.getImageAlpha());

        // a sticker (201 -> 2011) and an overlay (270 -> 2701) from the server land on the layer
        TextStickerView layer = layer(bg);
        float cx = layer.getWidth() / 2f, cy = layer.getHeight() / 2f;
        addFromServer(bg, R.id.stickerbtn, R.id.stickerGridViewCategory, R.id.stickerGridView, R.id.sticker_image);
        StickerView sticker = (StickerView) layer.getChildAt(0);
        SeekBar stickerAlpha = bg.findViewById(R.id.alphaseekbarsticker);
        // A progress of 7 gives 0.7, so this bar works in tenths. Setting it back to 10 restores
        // full opacity, so the sticker's colour can be matched exactly in the saved image.
        stickerAlpha.setProgress(7);
        assertEquals(0.7f, sticker.getAlpha(), 1e-6);
        stickerAlpha.setProgress(10);
        // New stickers start at the layer's centre, so a drag from there moves the newest one. The
        // same offset is checked in the saved image.
        drag(layer, cx, cy, -90, -100);   // the sticker goes up left
        addFromServer(bg, R.id.overlaybtn, R.id.overlayGridViewCategory, R.id.overlayGridView, R.id.overlay_image);
        drag(layer, cx, cy, 90, -100);    // the overlay goes up right
        idle();

        // a text sticker, renamed by a double tap, then styled
        bg.findViewById(R.id.textbtn).performClick();
        assertEquals(View.VISIBLE, bg.findViewById(R.id.textbuttonsscroll).getVisibility());
        bg.findViewById(R.id.addbutton).performClick();
        TextSticker text = (TextSticker) layer.getCurrentSticker();
        assertEquals("Hello, world!", text.getText());
        // Two down/up pairs on the new text, which also starts at the centre, open the rename
        // dialog.
        for (int tap = 0; tap < 2; tap++) {
            touch(layer, MotionEvent.ACTION_DOWN, cx, cy);
            touch(layer, MotionEvent.ACTION_UP, cx, cy);
        }
        androidx.appcompat.app.AlertDialog edit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dialogEditText)).setText("Hi");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Hi", text.getText());

        // The look before the colour change, used as the baseline for the comparisons that follow.
        Bitmap look = drawn(text);
        bg.findViewById(R.id.textcolorbutton).performClick();
        idle();
        AlertDialog colour = (AlertDialog) ShadowDialog.getLatestDialog();
        View wheel = find(colour.getWindow().getDecorView(), ColorPickerView.class);
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 2, wheel.getHeight() / 2f);   // the wheel's pure red rim
        colour.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The baseline has no pure red, so any red counted afterwards comes from the colour pick.
        assertEquals(0, count(look, Color.RED));
        look = changed(look, text);
        assertTrue(count(look, Color.RED) > 50);

        bg.findViewById(R.id.textfont).performClick();
        idle();
        ListView fonts = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(4, fonts.getCount());
        fonts.performItemClick(fonts.getAdapter().getView(2, null, fonts), 2, 2);   // DejaVuSerif
        idle();
        look = changed(look, text);
        // Each style button must visibly change the drawing, measured against the look left by the
        // step before.
        for (int style : new int[]{R.id.italicbutton, R.id.underlinebutton, R.id.boldbutton}) {
            bg.findViewById(style).performClick();
            look = changed(look, text);
        }

        int height = text.getHeight();
        bg.findViewById(R.id.textsize).performClick();
        assertEquals(View.VISIBLE, bg.findViewById(R.id.sizelayout).getVisibility());
        ((SeekBar) bg.findViewById(R.id.sizebar)).setProgress(36);   // 64 + 36 px
        // Progress 36 gives 100 px text where it was 64, so the height must grow by about 100/64,
        // with 4 px of slack for integer rounding. A height of 80 needs more than 80 * 100 / 64 -
        // 4 = 121.
        assertTrue(text.getHeight() > height * 100 / 64 - 4);
        look = drawn(text);
        bg.findViewById(R.id.textshadow).performClick();
        assertEquals(View.VISIBLE, bg.findViewById(R.id.shadowlayout).getVisibility());
        // Opening the shadow panel closes the size panel.
        assertEquals(View.GONE, bg.findViewById(R.id.sizelayout).getVisibility());
        ((SeekBar) bg.findViewById(R.id.shadowbar)).setProgress(40);   // radius 40 / 8
        look = changed(look, text);
        bg.findViewById(R.id.textopacity).performClick();
        SeekBar opacity = bg.findViewById(R.id.opacitybar);
        opacity.setProgress(120);   // alpha 120 / 1.2
        assertEquals(100, maxAlpha(drawn(text)), 1);
        // 306 / 1.2 = 255, full opacity, so the most opaque pixel reaches 255 exactly.
        opacity.setProgress(306);
        assertEquals(255, maxAlpha(drawn(text)));
        // The text is moved off the centre, so the saved pixel at (cx, cy) shows the cut-out
        // beneath it.
        drag(layer, cx, cy, 0, 110);   // the text goes down
        idle();

        // save: the container, handles off, goes to FiltersActivity and this screen closes
        assertEquals(View.VISIBLE, bg.findViewById(R.id.saveimg).getVisibility());
        bg.findViewById(R.id.saveimg).performClick();
        assertEquals(FiltersActivity.class.getName(), shadowOf(bg).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bg.isFinishing());
        Bitmap saved = FiltersActivity.sReceivedBitmap;
        View container = bg.findViewById(R.id.container);
        assertEquals(container.getWidth(), saved.getWidth());
        assertEquals(container.getHeight(), saved.getHeight());
        // Row 2 at the top middle lies outside the cut-out and every sticker, so it shows the
        // background.
        assertEquals(background, saved.getPixel(saved.getWidth() / 2, 2));
        assertEquals(CUTOUT, saved.getPixel((int) cx, (int) cy));
        assertEquals(STICKER, saved.getPixel((int) cx - 90, (int) cy - 100));
        assertEquals(OVERLAY, saved.getPixel((int) cx + 90, (int) cy - 100));
        assertTrue(count(saved, Color.RED) > 50);
        // The frame paint is white, so any white pixel would mean the edit handles were drawn into
        // the saved image.
        assertEquals(0, count(saved, Color.WHITE));   // no frame or icon handles
    }

    /** The sticker drawn now, which differs from the last look. */
    private static Bitmap changed(Bitmap last, Sticker sticker) {
        Bitmap now = drawn(sticker);
        // sameAs compares the two bitmaps' pixels, so the assertion fails if the step changed
        // nothing visible.
        assertFalse(now.sameAs(last));
        return now;
    }

    private static View find(View v, Class<?> type) {
        // A depth-first search that returns the first view of the type, the root included, or null
        // if there is none.
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int thumbnail(RecyclerView walls, int position) {
        ImageView iv = walls.getChildAt(position).findViewById(R.id.iv_bg_item);
        // Gives 0 until the cell's image has loaded as a BitmapDrawable, which the wait conditions
        // use as "not loaded yet".
        return iv.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(1, 1) : 0;
    }

    private static int highlight(RecyclerView categories, int position) {
        // The label's background colour shows which category is selected.
        return ((ColorDrawable) categories.getChildAt(position).findViewById(R.id.bg_main_text).getBackground()).getColor();
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")   // the phone the start command emulates
    public void wallpaperPickerListsServerCategoriesAndHandsTappedWallpaperBackAsBackground() throws Exception {
        BGActivity bg = openWithCutOut();
        ShadowActivity.IntentForResult request = shadowOf(bg).getNextStartedActivityForResult();
        // The picker is built from the exact intent BGActivity started, extras included.
        WallpaperBg_Activity picker = Robolectric.buildActivity(WallpaperBg_Activity.class, request.intent).setup().get();
        RecyclerView categories = picker.findViewById(R.id.rv_tvbg_main), walls = picker.findViewById(R.id.rv_bgimages_sub);
        // categories from 1195, "Kids" moved to the front and loaded first (1196)
        waitFor(() -> categories.getChildCount() == 2 && walls.getChildCount() == 3 && thumbnail(walls, 2) != 0);
        TextView kids = categories.getChildAt(0).findViewById(R.id.bg_main_text), nature = categories.getChildAt(1).findViewById(R.id.bg_main_text);
        assertEquals("Kids", kids.getText().toString());
        assertEquals("Nature", nature.getText().toString());
        // 4.5:1 is the WCAG minimum contrast for normal text.
        assertTrue(TestSupport.contrast(nature.getCurrentTextColor(), highlight(categories, 1)) >= 4.5);   // readable
        int kidsSquare = thumbnail(walls, 0);
        // cells sized by type: square, portrait (850:612), landscape (612:850), half the list wide
        int half = walls.getWidth() / 2;
        // With a list 720 px wide, half is 360, a portrait cell is 360 * 850 / 612 = 500, and a
        // landscape cell is 360 * 612 / 850 = 259. The delta of 1 allows for rounding in the app.
        int[] heights = {half, half * 850 / 612, half * 612 / 850};
        for (int i = 0; i < 3; i++) {
            View cell = walls.getChildAt(i).findViewById(R.id.rl_item_bg);
            assertEquals(half, cell.getLayoutParams().width);
            assertEquals(heights[i], cell.getLayoutParams().height, 1);
        }

        // tapping "Nature" loads its wallpapers (1197) under a progress dialog
        nature.performClick();
        // The progress dialog is taken right after the click, before the load finishes.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> walls.getChildCount() == 3 && thumbnail(walls, 0) == NATURE_SQUARE);
        // The two first squares have different colours, which proves the list really changed.
        assertTrue(kidsSquare != NATURE_SQUARE);
        waitFor(() -> !progress.isShowing());
        // The selected category turns blue and the other goes back to lightblack.
        assertEquals(picker.getColor(R.color.blue), highlight(categories, 1));
        assertEquals(picker.getColor(R.color.lightblack), highlight(categories, 0));

        // a tapped wallpaper returns RESULT_OK and becomes BGActivity's background
        walls.getChildAt(0).findViewById(R.id.iv_bg_item).performClick();
        waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is delivered by hand, with the same request intent, to the activity
        // that asked for it.
        shadowOf(bg).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        ImageView background = bg.findViewById(R.id.mainimage);
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // The point (64, 64) lies well inside the shown wallpaper, away from its edges.
        assertEquals(NATURE_SQUARE, shown.getPixel(64, 64));
        // the text and sticker layer is sized to the wallpaper, over it
        assertSame(bg.findViewById(R.id.container), layer(bg).getParent());
        assertEquals(shown.getWidth(), layer(bg).getLayoutParams().width);
        // a wallpaper is a full-size picture: a new text lies whole on the layer over it
        waitFor(() -> !layer(bg).isLayoutRequested());
        bg.findViewById(R.id.textbtn).performClick();
        bg.findViewById(R.id.addbutton).performClick();
        float[] corners = layer(bg).getCurrentSticker().getCorners();
        // The first and last corner pairs both lie inside the layer's bounds.
        assertTrue(corners[0] >= 0 && corners[1] >= 0);
        assertTrue(corners[6] <= layer(bg).getWidth() && corners[7] <= layer(bg).getHeight());
    }
}
