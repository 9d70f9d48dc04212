/*
 * Turns one entry of a JSON template file into pixel rectangles for the collage. The constructor
 * reads and parses the whole raw file and keeps only the chosen entry's ratio and areas, still as
 * fractions. Any malformed or missing value fails at once with IllegalStateException.
 * createPhotoItems then scales those fractions by the requested width and by width * ratio, and
 * pairs each area with the photo at the same index. No Context is kept after construction, so
 * items can be asked for at several widths.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One collage template, read from a raw resource (R.raw.frames2 .. frames8, one file per photo
 * count). The file is a JSON array of templates, each {"ratio": height / width, "areas": [[x, y,
 * width, height], ...]} with one area per photo, every value a fraction of the picture's width
 * (x, width) or height (y, height).
 */
public final class TemplateInfoProvider {
    private final int position;
    private final float ratio;
    private final float[][] areas;

    /**
     * position is the template's index in the file; the collage screen passes the index of the
     * thumbnail picked.
     */
    public TemplateInfoProvider(Context context, int rawRes, int position) {
        this.position = position;
        try {
            // The file is parsed again on every construction; a position past the end makes
            // getJSONObject throw JSONException, which the catch turns into IllegalStateException.
            JSONObject template = new JSONArray(ImageTextReader.readRawResourceText(context, rawRes))
                    .getJSONObject(position);
            this.ratio = (float) template.getDouble("ratio");
            JSONArray list = template.getJSONArray("areas");
            this.areas = new float[list.length()][];
            for (int i = 0; i < list.length(); i++) {
                JSONArray area = list.getJSONArray(i);
                // Only the first four numbers of an area are read; an area with fewer throws
                // JSONException.
                this.areas[i] = new float[]{(float) area.getDouble(0), (float) area.getDouble(1),
                        (float) area.getDouble(2), (float) area.getDouble(3)};
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Bad collage template " + position, e);
        }
    }

    /**
     * Height over width of the picture.
     */
    public float getRatio() {
        return ratio;
    }

    /**
     * The template's index in its file; the collage view keeps it to tell templates apart.
     */
    public int getTemplateFlag() {
        return position;
    }

    /**
     * Places the photos in the template's areas, in list order, for a picture width pixels wide
     * (and width * ratio high). Photos beyond the areas are left out; areas beyond the photos stay
     * empty.
     */
    public List<CollageTouchController.PictureModel> createPhotoItems(List<Bitmap> bitmaps, int width) {
        // Example: width 360 and ratio 1.5 give height 540, and an area [0.5, 0, 0.5, 1] becomes
        // 180, 0, 180, 540 px.
        float height = width * ratio;
        List<CollageTouchController.PictureModel> items = new ArrayList<>();
        for (int i = 0; i < areas.length && i < bitmaps.size(); i++) {
            float[] area = areas[i];
            HollowModel hollow = new HollowModel(area[0] * width, area[1] * height,
                    area[2] * width, area[3] * height, null, null);
            // The index records which area this is, matching the photo's position in bitmaps.
            hollow.setIndex(i);
            items.add(new CollageTouchController.PictureModel(bitmaps.get(i), hollow));
        }
        return items;
    }
}
