/*
 * Provides an in-memory MediaStore images table for Robolectric tests. install() registers the
 * provider under the MediaStore authority, so it must run before photo(). photo() writes a real
 * PNG under external storage and inserts its row through the application's resolver, which routes
 * the insert to insert() here. query() hands out cursors straight from the SQLite table and keeps
 * the newest one in lastQuery. openFile() serves each row's _data file.
 */
package com.dorvetor.familyphotoframe.photocollage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's MediaStore images table, held in SQLite; a row's stream is its _data file. */
public class DeviceMedia extends ContentProvider {
    /**
     * Static and never reset, so datetaken values keep rising across every photo() call in the
     * process, even when a new provider instance holds a fresh table.
     */
    private static long taken;
    /**
     * Created in onCreate with a null path, so SQLite keeps the table in memory and it ends with
     * this provider instance.
     */
    private SQLiteDatabase db;
    /** The cursor of the latest query, to see that its reader closed it. */
    public static Cursor lastQuery;

    /** Registers an empty table for the `media` authority. */
    public static void install() {
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes a width x height photo file in that folder of external storage and adds its row; later photos are newer.
     * Folder "" is the storage root, whose photos have no bucket name.
     */
    public static String photo(String folder, String name, int width, int height) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // The result of mkdirs is ignored because a folder that already exists is fine.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap is enough here; only its size and the existence of the file matter to
            // callers.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        // An empty folder name means the storage root, and those rows keep bucket_display_name
        // NULL.
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder.isEmpty() ? null : folder);
        // Pre-increment makes the first photo 1, the next 2, and so on, so ordering by datetaken
        // descending lists the latest photo() first.
        row.put(MediaStore.Images.Media.DATE_TAKEN, ++taken);
        // Goes through the resolver rather than db, so the row reaches whichever provider is
        // registered for the authority.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }

    public static String photo(String folder, String name) throws Exception {
        return photo(folder, name, 8, 8);
    }

    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, datetaken INTEGER,"
                + " _display_name TEXT, title TEXT, description TEXT, mime_type TEXT, date_added INTEGER, date_modified INTEGER, is_pending INTEGER)");
        return true;
    }

    public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
        // Passes the projection, selection, arguments and order straight to SQLite with no
        // grouping, and records the cursor before returning it.
        return lastQuery = db.query("images", p, s, a, null, null, o);
    }

    public Uri insert(Uri u, ContentValues v) {
        // insertOrThrow throws on a failed insert instead of returning -1, so the returned uri
        // always carries a real row id.
        return ContentUris.withAppendedId(u, db.insertOrThrow("images", null, v));
    }

    /** A row without a file (MediaStore.insertImage) gets one named after its id. */
    public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
        // For example, uri id 5 names the file 5.jpg in the storage root.
        String id = String.valueOf(ContentUris.parseId(u));
        File file = new File(Environment.getExternalStorageDirectory(), id + ".jpg");
        ContentValues data = new ContentValues();
        data.put(MediaStore.Images.Media.DATA, file.getPath());
        // The IS NULL condition fills _data only for rows that have none, so rows from photo()
        // keep their own path.
        db.update("images", data, "_id=? AND _data IS NULL", new String[]{id});
        // Reads _data back after the update so both kinds of row take the same path;
        // try-with-resources closes this internal cursor.
        try (Cursor row = db.query("images", new String[]{"_data"}, "_id=?", new String[]{id}, null, null, null)) {
            row.moveToFirst();
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /**
     * Reports PNG for every uri, matching the files photo() writes.
     */
    public String getType(Uri u) { return "image/png"; }
    public int delete(Uri u, String s, String[] a) { return 0; }
    public int update(Uri u, ContentValues v, String s, String[] a) {
        // Matches only on the id in the uri; the selection and its arguments are ignored.
        return db.update("images", v, "_id=?", new String[]{String.valueOf(ContentUris.parseId(u))});
    }
}
