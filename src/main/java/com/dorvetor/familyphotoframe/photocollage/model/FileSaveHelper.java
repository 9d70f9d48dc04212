/*
 * Creates an empty MediaStore image row on one background thread and reports its Uri and file path
 * back on the main thread. save stores the callback and queues saveImage. saveImage picks the
 * collection, inserts the row, reads back its DATA path and posts a SaveResult to a LiveData,
 * whose observer forwards it to the current listener. On Android Q and later the row is inserted
 * with IS_PENDING=1. It stays pending until finishPending queues clearPending, which reads the
 * stored result, so finishPending belongs after the callback has fired.
 */
package com.dorvetor.familyphotoframe.photocollage.model;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileSaveHelper implements LifecycleObserver {
    private final MutableLiveData<SaveResult> resultLiveData;
    private final ContentResolver contentResolver;
    private final ExecutorService executor;
    /**
     * Runs on the main thread when LiveData delivers, and forwards to whichever listener is set at
     * that moment.
     */
    private final Observer<SaveResult> resultObserver = result -> notifyListener(result);
    private SaveCallback listener;

    public FileSaveHelper(final ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
        // A single worker runs saves and clearPending tasks in submission order, so a
        // finishPending queued after a save runs after that save.
        executor = Executors.newSingleThreadExecutor();
        resultLiveData = new MutableLiveData<>();
    }

    public FileSaveHelper(final AppCompatActivity contentResolverActivity) {
        this(contentResolverActivity.getContentResolver());
        // With this observer registered, hasObservers is already true in save, so observeForever
        // is skipped, and the activity's ON_DESTROY reaches release.
        observeLifecycle(contentResolverActivity);
    }

    private void observeLifecycle(final LifecycleOwner lifecycleOwner) {
        resultLiveData.observe(lifecycleOwner, resultObserver);
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @SuppressLint("InlinedApi")
    private Uri resolveContentUri(final ContentValues values) {
        Uri collectionUri;
        if (isAndroidQ()) {
            collectionUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            // These same values are later passed to insert, so the row is created pending;
            // clearPending reuses the object to set the flag back to 0.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        } else {
            collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        return collectionUri;
    }

    private Uri insertImage(final String name, final ContentValues values, final Uri collectionUri)
            throws IOException {
        // The path argument becomes only the display name; the on-disk path reported to the
        // callback is read back from the new row afterwards.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        Uri uri = contentResolver.insert(collectionUri, values);
        // Opening and closing the stream writes no bytes, so the new row is backed by an empty
        // file.
        contentResolver.openOutputStream(uri).close();

        return uri;
    }

    /**
     * The cursor argument is replaced by the query result, and callers pass null. The first row's
     * DATA column holds the file path of the inserted row.
     */
    private String getFilePath(Cursor cursor, final Uri uri) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        // Get the cursor
        cursor = contentResolver.query(uri, filePathColumn, null, null, null);

        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

        // Move to first row
        cursor.moveToFirst();

        filePath = cursor.getString(columnIndex);
        cursor.close();

        return filePath;
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    private void saveImage(final String path) {
        try {
            final ContentValues values = new ContentValues();
            Uri uri = resolveContentUri(values);
            uri = insertImage(path, values, uri);
            // The Uri and the values object both go into the result because clearPending reuses
            // them to update this same row.
            postResult(true, getFilePath(null, uri), null, uri, values);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure carries only the exception message; path and Uri are null.
            postResult(false, null, e.getMessage(), null, null);
        }
    }

    private void notifyListener(final SaveResult result) {
        if (listener != null) {
            listener.onResult(
                    result.success,
                    result.path,
                    result.message,
                    result.uri
            );
        }
    }

    /**
     * When the stored result is null or failed, nothing is updated. Clearing values first makes
     * update send only IS_PENDING=0.
     */
    private void clearPending(final ContentResolver contentResolver) {
        SaveResult prev = resultLiveData.getValue();
        if (prev != null && prev.uri != null) {
            prev.values.clear();
            prev.values.put(MediaStore.Images.Media.IS_PENDING, 0);
            contentResolver.update(prev.uri, prev.values, null, null);
        }
    }

    private void postResult(
            final boolean success,
            final String path,
            final String message,
            final Uri uri,
            final ContentValues values
    ) {
        // postValue hands the result to the main thread; if two results are posted before it runs,
        // observers receive only the later one.
        resultLiveData.postValue(new SaveResult(success, path, uri, message, values));
    }

    public void save(final String path, final SaveCallback callback) {
        // Each call replaces the listener, so an earlier save still running reports to the newer
        // callback. Without a lifecycle owner the result is observed for as long as the helper lives.
        this.listener = callback;
        if (!resultLiveData.hasObservers()) {
            resultLiveData.observeForever(resultObserver);
        }
        executor.submit(() -> saveImage(path));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (executor != null) {
            // Queued tasks are dropped and the worker is interrupted; after this the executor
            // rejects any further save or finishPending task.
            executor.shutdownNow();
        }
    }

    @SuppressLint("InlinedApi")
    public void finishPending(final ContentResolver contentResolver) {
        if (isAndroidQ()) {
            // Below Q no row was marked pending, so nothing is queued.
            executor.submit(() -> clearPending(contentResolver));
        }
    }

    public interface SaveCallback {
        void onResult(boolean success, String path, String message, Uri uri);
    }

    /**
     * Carries one save's outcome from the worker to the main thread; values is the ContentValues
     * used for the insert, or null on failure.
     */
    private static class SaveResult {
        public boolean success;
        public Uri uri;
        public String message;
        public String path;
        public ContentValues values;

        public SaveResult(boolean success, String path, Uri uri, String message, ContentValues values) {
            this.success = success;
            this.path = path;
            this.uri = uri;
            this.message = message;
            this.values = values;
        }
    }
}
