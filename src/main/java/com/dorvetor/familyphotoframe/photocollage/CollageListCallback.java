package com.dorvetor.familyphotoframe.photocollage;

import android.util.Log;

import c.b.d.a_2;
import c.b.f.f_2;

import com.dorvetor.familyphotoframe.photocollage.model.TitledImage;

import d.j.g_2;
import d.m.b.d_2;

import org.json.JSONArray;
import org.json.JSONException;

// Sorts the catalog entries by category into the shared asset lists.
public final class CollageListCallback implements f_2 {
    CollageListCallback() {
    }

    // The catalog's address: the system property "catalog.url" when set, else the built-in one.
    public static String catalogUrl() {
        return System.getProperty("catalog.url", "http://203.0.113.10:3002/dought/collage/");
    }

    public void a(a_2 anError) {
        Log.e("error", String.valueOf(anError));
    }

    public void b(JSONArray response) {
        try {
            int count = response.length();

            for (int index = 0; index < count; ++index) {
                String category = response.getJSONObject(index).getString("category");
                if (d_2.a(category, "Frames")) {
                    int ite = response.getJSONObject(index).getJSONArray("image_path").length();

                    for (int j = 0; j < ite; ++j) {
                        Final_MainActivity.assets.getFrames().addAll(g_2.a(new TitledImage("GRUNGE01", catalogUrl() + response.getJSONObject(index).getJSONArray("image_path").getString(j))));
                    }
                } else if (!d_2.a(category, "Backgrounds") && !d_2.a(category, "Gradient")) {
                    if (d_2.a(category, "Stickers")) {
                        int stickerSize = response.getJSONObject(index).getJSONArray("image_path").length();

                        for (int k = 0; k < stickerSize; ++k) {
                            Final_MainActivity.assets.getStickers().add(catalogUrl() + response.getJSONObject(index).getJSONArray("image_path").getString(k));
                        }
                    } else if (d_2.a(category, "Emoji")) {
                        int size = response.getJSONObject(index).getJSONArray("image_path").length();

                        for (int k = 0; k < size; ++k) {
                            Final_MainActivity.assets.getEmojis().add(catalogUrl() + response.getJSONObject(index).getJSONArray("image_path").getString(k));
                        }
                    }
                } else {
                    int sizeView = response.getJSONObject(index).getJSONArray("image_path").length();

                    for (int i = 0; i < sizeView; ++i) {
                        Final_MainActivity.assets.getBackgrounds().add(catalogUrl() + response.getJSONObject(index).getJSONArray("image_path").getString(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
