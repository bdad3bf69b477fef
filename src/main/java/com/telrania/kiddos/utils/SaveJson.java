package com.telrania.kiddos.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Caches a server JSON document per key in internal storage, beside the change tag it was fetched
 * with, so that an unchanged document is read from the cache instead of the network.
 */
public class SaveJson {

    private static final String PREFS = "json_change_tags";

    /**
     * There is one file per key under the app's files directory, so the key must be usable as a
     * file name.
     */
    private static File file(String key, Context context) {
        return new File(context.getFilesDir(), key + ".json");
    }

    /** True when a cached JSON for the key exists and was saved with this change tag. */
    public boolean checkJsonChangeTag(String key, String tag, Context context) {
        // The tag lives in shared preferences and the body in a file; a hit needs the tag to match
        // and the file to exist.
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        return saved != null && saved.equals(tag) && file(key, context).exists();
    }

    public JSONObject getJsonFromInternalStorage(String key, Context context) {
        File file = file(key, context);
        // A missing file has length 0, and opening it throws FileNotFoundException, an
        // IOException, so this returns null.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full.
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveJsonToInternalStorage(String key, String tag, JSONObject json, Context context) {
        try (FileOutputStream out = new FileOutputStream(file(key, context))) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            // The tag is stored only after the write returned. apply() saves it asynchronously.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, tag).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
