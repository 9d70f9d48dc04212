/*
 * Receives the JSON array from the catalog request started in
 * Final_MainActivity.loadCollageCatalog and appends each entry's image paths, prefixed with
 * catalogUrl(), to the static lists reached through Final_MainActivity.assets. Each element is
 * expected to hold a string "category" and an array "image_path"; the category picks the target
 * list. It only appends, so it relies on onCreate having cleared and seeded the lists first.
 */
package com.dorvetor.familyphotoframe.photocollage;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.dorvetor.familyphotoframe.photocollage.model.TitledImage;

import org.json.JSONArray;
import org.json.JSONException;

// Sorts the catalog entries by category into the shared asset lists.
public final class CollageListCallback implements JSONArrayRequestListener {
    /**
     * Package-private and stateless; loadCollageCatalog creates a fresh one per request.
     */
    CollageListCallback() {
    }

    // The catalog's address: the system property "catalog.url" when set, else the built-in one.
    public static String catalogUrl() {
        // Read on every call, so the property's value at that moment sets both the request address
        // and each image's prefix.
        return System.getProperty("catalog.url", "http://203.0.113.10:3002/dought/collage/");
    }

    /**
     * Failures are only logged, leaving just the bundled entries from onCreate.
     */
    public void onError(ANError anError) {
        Log.e("error", String.valueOf(anError));
    }

    public void onResponse(JSONArray response) {
        try {
            int count = response.length();

            for (int index = 0; index < count; ++index) {
                String category = response.getJSONObject(index).getString("category");
                // For example, frame path "f1.png" is stored as a TitledImage titled GRUNGE01 with
                // catalogUrl() + "f1.png".
                if (category.equals("Frames")) {
                    int frameCount = response.getJSONObject(index).getJSONArray("image_path").length();

                    for (int j = 0; j < frameCount; ++j) {
                        Final_MainActivity.assets.getFrames().add(new TitledImage("GRUNGE01", catalogUrl() + response.getJSONObject(index).getJSONArray("image_path").getString(j)));
                    }
                } else if (!category.equals("Backgrounds") && !category.equals("Gradient")) {
                    if (category.equals("Stickers")) {
                        int stickerSize = response.getJSONObject(index).getJSONArray("image_path").length();

                        for (int k = 0; k < stickerSize; ++k) {
                            Final_MainActivity.assets.getStickers().add(catalogUrl() + response.getJSONObject(index).getJSONArray("image_path").getString(k));
                        }
                    } else if (category.equals("Emoji")) {
                        int size = response.getJSONObject(index).getJSONArray("image_path").length();

                        for (int k = 0; k < size; ++k) {
                            Final_MainActivity.assets.getEmojis().add(catalogUrl() + response.getJSONObject(index).getJSONArray("image_path").getString(k));
                        }
                    }
                } else {
                    // Backgrounds and Gradient share this list.
                    int backgroundCount = response.getJSONObject(index).getJSONArray("image_path").length();

                    for (int i = 0; i < backgroundCount; ++i) {
                        Final_MainActivity.assets.getBackgrounds().add(catalogUrl() + response.getJSONObject(index).getJSONArray("image_path").getString(i));
                    }
                }
            }
        } catch (JSONException e) {
            // A missing key or wrong type ends the whole loop; entries already appended stay.
            e.printStackTrace();
        }

    }
}
