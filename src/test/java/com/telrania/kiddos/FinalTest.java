/*
 * Robolectric tests for the result screen. Each test hands it a solid 600x450 photo through the
 * static hook, opens it, and checks the results: the watermarked PNG it saves to the media store,
 * the share chooser, the Facebook path when the save has not finished, the more-apps grid loaded
 * from the local server or from the cached JSON, and how often the rating dialog appears across
 * repeated visits. Opening the screen starts the save in the background, so tests that need the
 * file first wait for the saving dialog to close.
 */
package com.telrania.kiddos;

import static com.telrania.kiddos.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.kiddos.utils.SaveJson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/** The result screen: watermark, save to the gallery, share, more apps from the server, rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class FinalTest {
    /**
     * The fill colour of the photo, which the checks expect outside the watermark.
     */
    private static final int PHOTO = Color.rgb(200, 30, 30);
    /**
     * The colour the watermark pixels are expected to have.
     */
    private static final int WATERMARK = Color.rgb(0x1E, 0x88, 0xE5);
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void hostAsPhone() {
        TestSupport.hostAsPhone();
    }

    /** Hands a 600x450 photo to FinalActivity as the editors do and opens it. */
    private static ActivityController<FinalActivity> open() {
        // The bitmap is handed in before buildActivity, because the screen reads it from the
        // static hook while it is created.
        Bitmap photo = Bitmap.createBitmap(600, 450, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        FinalActivity.bitmapInformation(photo);
        return Robolectric.buildActivity(FinalActivity.class).setup();
    }

    /** Opens the screen and waits until the save task has closed its "Saving image..." dialog. */
    private static FinalActivity openAndSave() throws InterruptedException {
        FinalActivity activity = open().get();
        // Right after setup the latest dialog is the saving dialog, so it is captured before it
        // closes.
        Dialog saving = ShadowDialog.getLatestDialog();
        waitFor(() -> !saving.isShowing());
        return activity;
    }

    private Bitmap decode(Uri uri) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void assertWatermarked(Bitmap saved) {
        // The mark's place follows from the photo's size: a third of 600 is 200 px wide, and the
        // 3:1 drawable makes it about 66 px high, so it spans x 400 to 599 and y 384 to 449. The
        // first two samples fall inside it, (390, 417) lies just to its left, and (500, 370) lies
        // just above it.
        assertEquals(600, saved.getWidth());
        assertEquals(450, saved.getHeight());
        // the mark is a third of the photo wide (200x66 from a 3:1 drawable), in the bottom-right corner
        assertEquals(WATERMARK, saved.getPixel(500, 417));
        assertEquals(WATERMARK, saved.getPixel(590, 440));
        assertEquals(PHOTO, saved.getPixel(390, 417));
        assertEquals(PHOTO, saved.getPixel(500, 370));
        assertEquals(PHOTO, saved.getPixel(10, 10));
    }

    @Test
    public void savesWatermarkedPhotoToGalleryFolder() throws Exception {
        openAndSave();
        ContentResolver resolver = context.getContentResolver();
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.MediaColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.MIME_TYPE},
                null, null, null)) {
            // Exactly one image is in the store, so the save ran once.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // The trailing slash is removed because the stored relative path may end with one.
            assertEquals("Pictures/Kiddos", c.getString(1).replaceAll("/$", ""));
            assertEquals("image/png", c.getString(2));
            // The row's _ID is appended to the collection URI to read the saved file back.
            assertWatermarked(decode(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getString(0))));
        }
    }

    @Test
    public void shareHandsSavedImageToChooser() throws Exception {
        FinalActivity activity = openAndSave();
        activity.findViewById(R.id.ll_Share_final).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // ends the click's debounce, which later taps share

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which carries the image URI as its stream extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        assertWatermarked(decode(image));
    }

    @Test
    public void facebookTappedBeforeTheSaveReportsItsPathSaysSoAndStaysOpen() {
        // Dropping every queued task means the save never runs, so no saved path exists when
        // Facebook is tapped.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });   // the save has not reported its path yet
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Installing the package makes the screen treat Facebook as present, so the tap reaches
        // its share path.
        shadowOf(context.getPackageManager()).installPackage(facebook);
        FinalActivity activity = open().get();
        activity.findViewById(R.id.ll_fb_final).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unable to Share!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    private static String moreApp(FinalActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.rv_moreapps_final);
        // The child index matches the adapter position only while the grid has not been scrolled.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.apptext)).getText().toString();
    }

    private static int moreAppsCount(FinalActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.rv_moreapps_final);
        return grid.getAdapter().getItemCount();
    }

    @Test
    public void moreAppsComeFromServerThenFromCacheWithSameChangeTag() throws Exception {
        SaveJson saveJson = new SaveJson();
        JSONObject cached = new JSONObject("{\"iconUrl\":\"http://127.0.0.1:1337/img/\",\"appUrl\":\"market://details?id=\","
                + "\"promoAds\":[{\"name\":\"Cached App\",\"icon\":\"app_icon_1529_1.png\",\"appId\":\"com.example.cached\"}]}");
        // a cache saved under another change tag is not used: the list comes from the server (refCode 1529)
        saveJson.saveJsonToInternalStorage("moreapps", "old", cached, context);
        ActivityController<FinalActivity> first = open();
        FinalActivity activity = first.get();
        waitFor(() -> moreAppsCount(activity) == 2);
        assertEquals("App One", moreApp(activity, 0));
        assertEquals("App Two", moreApp(activity, 1)); // the app's own entry is left out
        RecyclerView grid = activity.findViewById(R.id.rv_moreapps_final);
        grid.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.app.two", store.getDataString());
        assertTrue(saveJson.checkJsonChangeTag("moreapps", "1", context)); // the server's tag
        // The first screen is torn down before the second opens, so the two loads do not overlap.
        first.pause().stop().destroy();

        // the second open with the same change tag reads the cached document, not the server's
        saveJson.saveJsonToInternalStorage("moreapps", "1", cached, context);
        FinalActivity second = open().get();
        waitFor(() -> moreAppsCount(second) == 1);
        assertEquals("Cached App", moreApp(second, 0));
    }

    private static Dialog ratingDialog() {
        // The last shown dialog that holds the rating button is returned, or null if none has been
        // shown.
        Dialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.btRating) != null) last = dialog;
        }
        return last;
    }

    @Test
    public void ratingDialogShowsEveryThirdVisitUntilAlreadyGiven() {
        boolean[] shown = new boolean[7];
        for (int visit = 0; visit < 7; visit++) {
            Dialog before = ratingDialog();
            ActivityController<FinalActivity> controller = open();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog rating = ratingDialog();
            // A dialog counts as shown only if it is a new object and is showing; when no dialog
            // exists, both values are null, so the check is false before isShowing is called.
            shown[visit] = rating != before && rating.isShowing();
            // On the fourth visit, which is a showing visit, the user taps "already given".
            if (visit == 3) rating.findViewById(R.id.btAlreadyGiven).performClick();
            controller.pause().stop().destroy();
        }
        assertTrue(shown[0]);
        assertFalse(shown[1] || shown[2]);
        assertTrue(shown[3]);
        assertFalse(shown[4] || shown[5] || shown[6]); // visit 7 would show without "already given"
    }
}
