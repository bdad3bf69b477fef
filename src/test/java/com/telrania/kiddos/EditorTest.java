/*
 * Runs the dress-up editor end to end under Robolectric, starting from a cut-out handed in through
 * statics. Stickers and backgrounds are added by clicking list rows, and the colours shown are
 * compared, at bitmap centres, with local drawables or with PNGs read from server/images. Stickers
 * are found among the children of fl_stickers by their key. For the erase, paint and beauty
 * screens, the test takes the intent the editor started, builds that screen from it, and presses
 * done. It then feeds the result back through receiveResult and checks that the editor took up the
 * new bitmap.
 */
package com.telrania.kiddos;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.kiddos.spiral.views.SpiralActivity;
import com.telrania.kiddos.view.NewStickerView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The dress-up editor and its round trips to sticker erase, sticker paint and beauty, on the content server. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Before
    public void host() {
        // Runs before every test, so each editor is built on the host that TestSupport prepares.
        TestSupport.hostAsPhone();
    }

    private static void idle() {
        // Drains the main looper, so work posted by clicks and touches has run.
        shadowOf(getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Waits for the shown list's row at that position, then clicks the view with that id in it. */
    private static void pick(Activity a, int list, int position, int id) throws InterruptedException {
        RecyclerView rv = a.findViewById(list);
        // findViewHolderForAdapterPosition gives null for a row not laid out yet. Waiting for the
        // list to be visible and the row to exist keeps the click below from hitting null.
        TestSupport.waitFor(() -> rv.getVisibility() == View.VISIBLE && rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    private static int centre(Bitmap b) {
        // The middle pixel; for a 200 by 300 bitmap that is (100, 150).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static int centre(Drawable d) {
        // Gives 0 for null and for drawables that are not bitmaps, so a wait on a colour keeps
        // waiting while an image is still loading.
        return d instanceof BitmapDrawable ? centre(((BitmapDrawable) d).getBitmap()) : 0;
    }

    private static int centre(Activity a, int drawable) {
        return centre(BitmapFactory.decodeResource(a.getResources(), drawable));
    }

    /** The colour of an image the content server serves. */
    private static int served(String name) {
        // Decodes the file by a path relative to the working directory, with the same centre rule
        // as the drawables.
        return centre(BitmapFactory.decodeFile("server/images/" + name + ".png"));
    }

    /** The centre colour the image in the list's row shows (0 while there is none). */
    private static int shown(Activity a, int list, int position, int id) {
        RecyclerView.ViewHolder row = ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position);
        return row == null ? 0 : centre(((ImageView) row.itemView.findViewById(id)).getDrawable());
    }

    private static Bitmap drawn(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static NewStickerView sticker(Activity a, String key) {
        ViewGroup stickers = a.findViewById(R.id.fl_stickers);
        // Casts every child to NewStickerView and returns the first whose key matches, or null if
        // none does.
        for (int i = 0; i < stickers.getChildCount(); i++)
            if (((NewStickerView) stickers.getChildAt(i)).getKeyValue().equals(key)) return (NewStickerView) stickers.getChildAt(i);
        return null;
    }

    /** Picks an item of the editor's list and waits for the sticker of that colour it adds under that key. */
    private static NewStickerView add(Activity a, int position, String key, int colour) throws InterruptedException {
        pick(a, R.id.recycler, position, R.id.shapeview);
        // Needs both the key and the colour, because a key can already hold an older sticker, as
        // Hair and Mustache do below, which is replaced rather than added.
        TestSupport.waitFor(() -> sticker(a, key) != null && centre(sticker(a, key).getBitmap()) == colour);
        return sticker(a, key);
    }

    private static void tap(View v, float x, float y) {
        TestSupport.touch(v, MotionEvent.ACTION_DOWN, x, y);
        TestSupport.touch(v, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** As EraseCropActivity hands the cut-out on after FirstActivity's boy (1) or girl (0) button. */
    private static EditActivity open(int boyOrGirl, Bitmap cutOut) {
        // Statics are set before the build, so the editor reads them when setup runs create
        // through resume.
        FirstActivity.boyOrGirl = boyOrGirl;
        MainActivity.sEditMode = true;
        MainActivity.sBackgroundMode = false;
        EditActivity.bitmapInformation(cutOut);
        EditActivity a = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
        // The editor must still be open after setup.
        assertFalse(a.isFinishing());
        return a;
    }

    private static Bitmap cutOut(ViewGroup croppedIv) {
        // The cut-out is the ImageView at child 0 of fl_croppedIV, holding a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) croppedIv.getChildAt(0)).getDrawable()).getBitmap();
    }

    @Test
    public void dressUpAddsStickersAndBackgroundsAndSaveHandsTheCompositionToTheCutOutScreen() throws Exception {
        // the child in the middle, transparent around it
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap is transparent, so only the 80 by 120 block in the middle is
        // opaque.
        for (int y = 90; y < 210; y++) for (int x = 60; x < 140; x++) photo.setPixel(x, y, Color.rgb(200, 150, 120));
        EditActivity a = open(1, photo);
        assertSame(photo, cutOut(a.findViewById(R.id.fl_croppedIV)));

        // toddler: a suit, hair (the server's "more" list at once, then Spikes), a beard, a mustache and a server one
        click(a, R.id.textViewBoyToddler);
        assertEquals(400, add(a, 0, "Suits", centre(a, R.drawable.image_toddler_suit01)).getBitmap().getWidth());
        click(a, R.id.hairbtn);
        click(a, R.id.hairstyle5btn);
        // Row 0 showing caps_1269_1 proves the server list has loaded before row 1 is picked.
        TestSupport.waitFor(() -> shown(a, R.id.recycler, 0, R.id.shapeview) == served("caps_1269_1"));
        add(a, 1, "Hair", served("caps_1269_2"));
        click(a, R.id.spikybtn);
        // Spikes replaces the server hair under the same Hair key, and the sticker is 300 wide,
        // while the suit is 400.
        assertEquals(300, add(a, 1, "Hair", centre(a, R.drawable.image_kid_spikes_02)).getBitmap().getWidth());
        click(a, R.id.beardsbtn);
        add(a, 0, "Beard", centre(a, R.drawable.image_boy_beard_03));
        click(a, R.id.mustacheebtn);
        add(a, 0, "Mustache", centre(a, R.drawable.image_boy_beard_010));
        click(a, R.id.hairstyle5btn);
        // With Mustache chosen, the server list's row 1 replaces the local mustache under the same
        // key.
        add(a, 1, "Mustache", served("caps_1271_2"));
        ViewGroup stickers = a.findViewById(R.id.fl_stickers);
        // Suits, Hair, Beard and Mustache: the replacements added no extra stickers.
        assertEquals(4, stickers.getChildCount());

        // an accessory from the styles bar: the toddler sunglasses
        click(a, R.id.btn_styles);
        pick(a, R.id.rv_buttons, 0, R.id.iv_button);
        pick(a, R.id.rv_stickers, 2, R.id.item_simg);
        NewStickerView glasses = sticker(a, "SunGlass");
        assertEquals(centre(a, R.drawable.image_toddler_sunglass06), centre(glasses.getBitmap()));

        // backgrounds from the server (1195): the first category shows, then Kids (1196) and its first wallpaper
        click(a, R.id.btn_bgs);
        // The first server category shows at once; picking row 1 of the main list must switch the
        // tiles to the Kids images.
        TestSupport.waitFor(() -> shown(a, R.id.rv_bgimages_sub, 0, R.id.iv_bg_item) == served("wall_nature_1_square"));
        pick(a, R.id.rv_tvbg_main, 1, R.id.bg_main_text);
        TestSupport.waitFor(() -> shown(a, R.id.rv_bgimages_sub, 0, R.id.iv_bg_item) == served("wall_kids_1_square"));
        // the tiles get half the list's width: square, portrait (850:612), landscape (612:850)
        RecyclerView walls = a.findViewById(R.id.rv_bgimages_sub);
        int half = walls.getWidth() / 2;
        // For a half width of 306, heights come to 306, 306 * 850 / 612 = 425 and 306 * 612 / 850
        // = 220, within 1.
        int[] heights = {half, half * 850 / 612, half * 612 / 850};
        for (int i = 0; i < 3; i++) {
            View tile = walls.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rl_item_bg);
            // Ensures a zero width cannot pass by making every expected size zero.
            assertTrue(half > 0);
            assertEquals(half, tile.getWidth());
            assertEquals(heights[i], tile.getHeight(), 1);
        }
        pick(a, R.id.rv_bgimages_sub, 0, R.id.iv_bg_item);
        ImageView background = a.findViewById(R.id.image_background);
        TestSupport.waitFor(() -> centre(background.getDrawable()) == served("wall_kids_1_square"));
        // offline, the local grid
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(a, R.id.btn_bgs);
        pick(a, R.id.local_bg_recycler, 2, R.id.iv_bglocal);
        int local = centre(a, R.drawable.kdbg3);
        assertEquals(local, centre(background.getDrawable()));

        // the suit touched is the selected one: opacity, colour (multiplied), delete
        NewStickerView suit = sticker(a, "Suits");
        // A tap at the suit's centre selects it; seek progress 100 then shows as alpha 100 within
        // 1.
        tap(suit, suit.getWidth() / 2f, suit.getHeight() / 2f);
        ((SeekBar) a.findViewById(R.id.sbStickers)).setProgress(100);
        assertEquals(100, Color.alpha(centre(drawn(suit))), 1);
        int plain = centre(suit.getBitmap()), swatch = a.getResources().getColor(R.color.c5);
        click(a, R.id.btn_color);
        pick(a, R.id.rv_color, 5, R.id.civ_color);
        // The colour multiplies channel by channel: a plain red of 200 under a swatch red of 128
        // gives 200 * 128 / 255 = 100.4, within 2.
        assertEquals(Color.red(plain) * Color.red(swatch) / 255f, Color.red(centre(drawn(suit))), 2);
        assertEquals(Color.blue(plain) * Color.blue(swatch) / 255f, Color.blue(centre(drawn(suit))), 2);
        click(a, R.id.ll_sdelete);
        assertNull(sticker(a, "Suits"));
        // Five stickers after the glasses, less the deleted suit, leaves four.
        assertEquals(4, stickers.getChildCount());

        // the Kiddos tab offers a baby boy the boys' baby suits
        click(a, R.id.textViewBoy);
        click(a, R.id.btn_kiddos);
        TestSupport.waitFor(() -> shown(a, R.id.recycler, 0, R.id.shapeview) == centre(a, R.drawable.image_baby_suit_01));
        // and the styles bar all seven accessories, the baby eyes last
        click(a, R.id.btn_styles);
        RecyclerView accessories = a.findViewById(R.id.rv_buttons);
        assertEquals(7, accessories.getAdapter().getItemCount());
        // Scrolling brings the seventh row into layout, so pick can find its holder.
        accessories.scrollToPosition(6);
        pick(a, R.id.rv_buttons, 6, R.id.iv_button);
        TestSupport.waitFor(() -> shown(a, R.id.rv_stickers, 0, R.id.item_simg) == centre(a, R.drawable.image_baby_eye01));

        // save: the composition, borders hidden, goes to the auto cut-out screen
        click(a, R.id.save);
        assertEquals(SpiralActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The composition handed to SpiralActivity is read by reflection from that class's private
        // static field.
        Field received = SpiralActivity.class.getDeclaredField("mReceivedBitmap");
        received.setAccessible(true);
        Bitmap composed = (Bitmap) received.get(null);
        assertEquals(200, composed.getWidth());
        assertEquals(300, composed.getHeight());
        // The result has the cut-out's 200 by 300 size. Pixel (1, 1) lies outside the child and
        // shows the local background. The centre shows the glasses, so they sit over the child and
        // the other stickers.
        assertEquals(local, composed.getPixel(1, 1));
        assertEquals(centre(glasses.getBitmap()), composed.getPixel(100, 150));
        // Saving sets EditActivity.top and finishes the editor.
        assertTrue(EditActivity.top);
        assertTrue(a.isFinishing());
    }

    @Test
    public void girlInfantButtonOffersBabySuitsAsSuits() throws Exception {
        // A girl on an empty transparent cut-out; a mustache is chosen as toddler, and then the
        // infant button is pressed.
        EditActivity a = open(0, Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888));
        click(a, R.id.textViewGirlToddler);
        click(a, R.id.mustacheebtn);
        click(a, R.id.textViewGirlInfant);
        add(a, 0, "Suits", centre(a, R.drawable.girlbaby01_result));
        // After the infant switch, row 0 adds the baby suit under Suits, and no Mustache sticker
        // exists.
        assertNull(sticker(a, "Mustache"));
    }

    private static int alphaAt(View v, float fx) {
        Bitmap b = drawn(v);
        // Alpha of the drawn view at fraction fx of its width, halfway down.
        return Color.alpha(b.getPixel((int) (b.getWidth() * fx), b.getHeight() / 2));
    }

    private static IntentForResult started(Activity a, Class<?> screen, int request) {
        // Takes the next start-for-result and checks both its target class and its request code.
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(request, next.requestCode);
        return next;
    }

    @Test
    public void stickerEraseAndPaintAndBeautyComeBackIntoTheEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 150, 120));
        EditActivity a = open(1, photo);
        // A flat photo, and the boy suit as the sticker that the round trips below change.
        NewStickerView suit = add(a, 0, "Suits", centre(a, R.drawable.image_boy_suit01));
        int w = suit.getWidth(), h = suit.getHeight();

        // the sticker's top-left corner: the erase screen in sticker mode; a stroke down its left part, done
        tap(suit, 10, 10);
        IntentForResult erase = started(a, EraseCropActivity.class, 4);
        assertTrue(EditActivity.sStickerEraseMode);
        EraseCropActivity eraser = Robolectric.buildActivity(EraseCropActivity.class, erase.intent).setup().get();
        idle();
        View canvas = eraser.findViewById(R.id.eraseimageview);
        // Bitmap points map to view points as bitmap * zoom + shift. With zoom 2 and shift (5, 0),
        // bitmap (80, 40) becomes (165, 80), plus the 10 pixels that put the brush on the wanted
        // row. The loop sends 17 points, y 40 to 360 in steps of 20.
        float zoom = eraser.getImageViewZoom();
        PointF shift = eraser.getImageViewTranslation();
        // bitmap x 80 over y 40..360 (the brush acts 10 px above the finger)
        for (int y = 40; y <= 360; y += 20)
            TestSupport.touch(canvas, y == 40 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 80 * zoom + shift.x, y * zoom + shift.y + 10);
        TestSupport.touch(canvas, MotionEvent.ACTION_UP, 80 * zoom + shift.x, 360 * zoom + shift.y + 10);
        click(eraser, R.id.donebtn);
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        // receiveResult delivers the result to the editor, which must take
        // EraseCropActivity.finalbitmap as the very object the suit now shows.
        shadowOf(a).receiveResult(erase.intent, Activity.RESULT_OK, null);
        assertSame(EraseCropActivity.finalbitmap, suit.getBitmap());
        // 0.22 of the width falls on the erased strip and 0.78 on the untouched side.
        assertEquals(0, alphaAt(suit, 0.22f));
        assertEquals(255, alphaAt(suit, 0.78f));
        // the bottom-left corner mirrors it
        tap(suit, 10, h - 10);
        assertEquals(255, alphaAt(suit, 0.22f));
        assertEquals(0, alphaAt(suit, 0.78f));

        // the bottom-right corner: sticker paint, done
        tap(suit, w - 10, h - 10);
        IntentForResult paint = started(a, StickerPaintActivity.class, 1111);
        Bitmap handed = StickerPaintActivity.sBitmap;
        StickerPaintActivity painter = Robolectric.buildActivity(StickerPaintActivity.class, paint.intent).setup().get();
        idle();
        click(painter, R.id.ll_done);
        assertEquals(Activity.RESULT_OK, shadowOf(painter).getResultCode());
        shadowOf(a).receiveResult(paint.intent, Activity.RESULT_OK, null);
        assertSame(StickerPaintActivity.sBitmap, suit.getBitmap());
        // The painted bitmap comes back at the size that was handed in, not at the paint view's
        // size.
        assertEquals(handed.getWidth(), suit.getBitmap().getWidth());   // back at the size handed in
        assertEquals(handed.getHeight(), suit.getBitmap().getHeight());

        // beauty gets the photo; its result becomes the editor's cut-out
        click(a, R.id.btn_beauty);
        IntentForResult beauty = started(a, BeautyActivity.class, 101);
        assertSame(photo, BeautyActivity.SBbeautybitmap);
        BeautyActivity beautician = Robolectric.buildActivity(BeautyActivity.class, beauty.intent).setup().get();
        idle();
        click(beautician, R.id.il_done);
        shadowOf(a).receiveResult(beauty.intent, Activity.RESULT_OK, new Intent());
        // After the result, the cut-out shown is the very bitmap beauty left in its static field.
        assertSame(BeautyActivity.SBbeautybitmap, cutOut(a.findViewById(R.id.fl_croppedIV)));
        // then online backgrounds open their panel, not the beauty screen again
        shadowOf(a).clearNextStartedActivities();
        click(a, R.id.btn_bgs);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bg_server).getVisibility());
    }
}
