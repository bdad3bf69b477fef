/*
 * Saves a bitmap as a PNG in shared Pictures storage, in a folder named after the app, off the
 * main thread while a non-cancelable progress dialog is shown. From API level Q it inserts a
 * MediaStore record with a relative path, writes the bytes through the content resolver and
 * returns the content URI as a string. Below Q it writes a file directly, registers its path with
 * MediaStore and returns the absolute path. The listener receives that string only on success;
 * each handled failure path dismisses the dialog and yields null.
 */
package com.telrania.kiddos.backgroundtasks;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.telrania.kiddos.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.Date;
import java.util.UUID;

public class SaveFinalBitmapTask extends AsyncTask<Bitmap, Void, String> {

    private final ProgressDialog mProgressDialog;
    private final WeakReference<Context> mWeakReference;
    private final ISavingFinishedListener mISavingFinishedListener;
    private Context context;

    public interface ISavingFinishedListener {
        void onSavingFinished(String path);
    }

    public SaveFinalBitmapTask(Context context, ISavingFinishedListener listener) {
        this.context=context;
        mWeakReference = new WeakReference<>(context);
        mISavingFinishedListener = listener;
        // The dialog is built from the same context passed in, so that context must be one that
        // can show a dialog.
        mProgressDialog = new ProgressDialog(mWeakReference.get());
        mProgressDialog.setMessage("Saving image...");
        mProgressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A task cancelled before it starts never shows the dialog.
        if(!isCancelled()){
            mProgressDialog.show();
        }
    }

    @Override
    protected String doInBackground(Bitmap... bitmaps) {
        String imagePath;
        if(!isCancelled()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RELATIVE_PATH places the entry under Pictures/<app name> in shared storage
                // without needing a file path.
                String relativeLocation = Environment.DIRECTORY_PICTURES+ File.separator +context.getResources().getString(R.string.app_name);
                final String fileName = generateName();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
                Bitmap bitmap = bitmaps[0];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100,  byteArrayOutputStream);
                byte[] bytes = byteArrayOutputStream.toByteArray();
                try {
                    // On this branch the result is a content URI string, not a file path as on the
                    // pre-Q branch.
                    imagePath =writePictureToFile(contentValues, bytes).toString();
                } catch (IOException e) {
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                    return null;
                }
            } else {
                imagePath = saveImage(bitmaps[0]);
            }
            return imagePath;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // A null result means saving failed, so the listener is not called.
        if(s!=null){
            if(!isCancelled()){
                // Dismiss is wrapped because the window hosting the dialog may already be gone
                // when the save finishes.
                try {
                    mProgressDialog.dismiss();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                if(mISavingFinishedListener!= null){
                    mISavingFinishedListener.onSavingFinished(s);
                }
            }
        }
    }

    private Bitmap getBitmapWithWaterMark(Bitmap bitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Bitmap bitmapOriginal = BitmapFactory.decodeResource(mWeakReference.get().getResources(), R.drawable.watermark);
        float aspectRatio = bitmapOriginal.getWidth() / (float) bitmapOriginal.getHeight();
        int width = bitmap.getWidth() / 3;
        int height = (int) (width / aspectRatio);
        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmapOriginal, width, height, false);
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(bitmapScaled, bitmap.getWidth() - bitmapScaled.getWidth(), bitmap.getHeight() - bitmapScaled.getHeight(), paint);
        return dest;
    }

    private String saveImage(Bitmap bitmap) {
        // Only reached below API level Q; the folder is Pictures/<app name> under public external
        // storage.
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mWeakReference.get().getResources().getString(R.string.app_name));
        boolean succcess = true;
        if (!directory.exists()) {
            // mkdir creates only the last level, so the public Pictures directory must already
            // exist; if mkdir returns false, the method returns null.
            succcess = directory.mkdir();
        }
        String s;
        if (succcess) {
            // The name comes from the current time in Timestamp's string form, so two saves in the
            // same millisecond map to the same file.
            File imageFile = new File(directory.getAbsolutePath() + File.separator + new Timestamp(new Date().getTime()).toString() + ".png");
            try {
                // createNewFile returns false when the file already exists, and that is treated as
                // a failure rather than overwriting the file.
                if(imageFile.createNewFile()) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                        fileOutputStream.write(outputStream.toByteArray());
                    }
                    //Insert the captured Image to the Gallery
                    insertImageIntoGallery(imageFile.getAbsolutePath());
                    s= imageFile.getAbsolutePath();
                }
                else{
                    mProgressDialog.dismiss();
                    return null;
                }
                return s;
            }
            catch (IOException e){
                e.printStackTrace();
                mProgressDialog.dismiss();
                return null;
            }
        }
        else{
            mProgressDialog.dismiss();
            return null;
        }
    }

    protected String generateName() {
        // A random UUID keeps names unique, so a MediaStore insert does not collide with an
        // earlier save.
        return UUID.randomUUID().toString() + ".png";
    }

    private Uri writePictureToFile(final ContentValues contentValues, final byte[] bytes) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        Uri imageUri = null;

        try {
            // The insert reserves the row first and returns the URI that the bytes are then
            // written to.
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (imageUri == null)
                throw new IOException("Failed to create new MediaStore record.");

            try (OutputStream stream = resolver.openOutputStream(imageUri)) {
                if (stream == null)
                    throw new IOException("Failed to get output stream.");

                stream.write(bytes);
                return imageUri;
            }
        } catch (IOException e) {
            // Don't leave an orphan entry in the MediaStore
            if (imageUri != null) {
                resolver.delete(imageUri, null, null);
            }
            throw e;
        }
    }

    private void insertImageIntoGallery(String absolutePath) {
        // Registers an already written file by its absolute path through the DATA column so
        // gallery apps index it; DATE_TAKEN is set to the current time in milliseconds.
        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        content.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        content.put(MediaStore.Images.ImageColumns.DATA, absolutePath);
        // Uses the application context's resolver; the returned URI is not kept, since the caller
        // returns the file path instead.
        mWeakReference.get().getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
    }
}
