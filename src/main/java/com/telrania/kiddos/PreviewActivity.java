package com.telrania.kiddos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.kiddos.adapter.PreviewPhotoAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Photo pick, started by both home screens. Tile 0 adds a photo from the gallery (a copy is kept in
 * the app's files), then come the sample photos (two boys, or one girl) and the photos added
 * before, newest first. A long press selects added photos, which the delete button removes. The
 * chosen photo goes on by the mode the home screen set: boy, girl and background to the free crop,
 * effects to Frameseffect, edit to Filters. This screen stays, so back from there returns here.
 */
public class PreviewActivity extends AppCompatActivity implements PreviewPhotoAdapter.OnClickPreViewPhotoItem {

    private static final int PICK_PHOTO = 1;
    private static final List<String> CARD_COLORS = Arrays.asList("#FFCDD2", "#C8E6C9", "#BBDEFB", "#FFF9C4");

    private int[] mSamples;
    private File mPhotoDir;
    private ArrayList<String> mPhotos;
    private final ArrayList<String> mSelected = new ArrayList<>();
    private PreviewPhotoAdapter mAdapter;
    private View mDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // The same samples as the adapter shows at rows 1 and 2 (boy) or row 1 (girl).
        mSamples = FirstActivity.boyOrGirl == 0 ? new int[]{R.drawable.kido3} : new int[]{R.drawable.kido1, R.drawable.kido2};
        mPhotoDir = new File(getFilesDir(), "photos");
        mPhotoDir.mkdirs();
        mPhotos = photos();
        mAdapter = new PreviewPhotoAdapter(this, mPhotos, CARD_COLORS, this);
        RecyclerView recyclerView = findViewById(R.id.rv_preview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);
        mDelete = findViewById(R.id.iv_delete);
        mDelete.setOnClickListener(v -> {
            for (String path : mSelected) {
                new File(path).delete();
            }
            mSelected.clear();
            mDelete.setVisibility(View.GONE);
            mPhotos = photos();
            mAdapter.updateList(mPhotos);
        });
    }

    /** The add tile and the sample rows hold no path (the adapter shows them on its own). */
    private ArrayList<String> photos() {
        ArrayList<String> photos = new ArrayList<>(Collections.nCopies(mSamples.length + 1, ""));
        String[] names = mPhotoDir.list();
        Arrays.sort(names, Collections.reverseOrder());
        for (String name : names) {
            photos.add(new File(mPhotoDir, name).getPath());
        }
        return photos;
    }

    @Override
    public void onClickPreViewPhotoItem(int position) {
        if (position == 0) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
        } else if (position > mSamples.length) {
            handOn(decode(mPhotos.get(position)));
        } else if (position > 0) {
            handOn(BitmapFactory.decodeResource(getResources(), mSamples[position - 1]));
        }
    }

    @Override
    public void onSelectPreViewPhotoItem(int position, boolean isSelect) {
        if (position > mSamples.length) {
            mSelected.add(mPhotos.get(position));
        }
        mDelete.setVisibility(mSelected.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLongClickRemoveSelectPreViewPhotoItem(int position, boolean isSelect) {
        mSelected.remove(mPhotos.get(position));
        mDelete.setVisibility(mSelected.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(mPhotoDir, String.valueOf(System.currentTimeMillis()));
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
                return;
            }
            mPhotos = photos();
            mAdapter.updateList(mPhotos);
            handOn(decode(file.getPath()));
        }
    }

    /** Decodes a photo sampled down (by a power of two) towards the screen size, to spare memory. */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        options.inSampleSize = Math.max(options.outWidth / metrics.widthPixels, options.outHeight / metrics.heightPixels);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void handOn(Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (MainActivity.sEditMode || MainActivity.sBackgroundMode) {
            FreeCropActivity.SFreeCropBitmap = bitmap;
            startActivity(new Intent(this, FreeCropActivity.class));
        } else if (MainActivity.sFrameEffectMode) {
            FrameseffectActivity.bitmapInformation(bitmap);
            startActivity(new Intent(this, FrameseffectActivity.class));
        } else if (MainActivity.sFilterMode) {
            FiltersActivity.bitmapInformation(bitmap);
            startActivity(new Intent(this, FiltersActivity.class));
        }
    }
}
