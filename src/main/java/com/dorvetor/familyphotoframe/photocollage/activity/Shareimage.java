/*
 * Shows a saved image and offers four share buttons. The image path comes from the launching
 * intent's "shareimage" extra, and Glide loads it into the preview. Each button handler decodes
 * that file and inserts the bitmap into the device media store. It then sends an image/jpeg
 * ACTION_SEND intent through a chooser, with the media store Uri as the stream. Three handlers
 * first restrict the intent to one app's package; the fourth leaves any app free to receive it.
 * The back button in the layout simply calls onBackPressed.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dorvetor.familyphotoframe.photocollage.AppInitializer;
import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.ViewIds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class Shareimage extends AppCompatActivity {
    /**
     * Lazily created map from view id to the view found for it, so repeated lookups of the same id
     * skip findViewById.
     */
    private HashMap viewCache;

    /**
     * Returns the view for an id, looking it up with findViewById on first use and caching it. A
     * null result is stored too, but because get then returns null, the lookup repeats on the next
     * call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Only defers to the default behaviour; the in-layout back button also lands here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findCachedViewById call, or the lookups below would
        // return null.
        setContentView(R.layout.shareimage);
        AppInitializer.initialize();
        findCachedViewById(ViewIds.iv_share_backpress).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Shareimage.this.onBackPressed();
            }
        });
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent. Each handler reads this captured
        // path when clicked, not when it is set up.
        String imagePath = intent.getStringExtra("shareimage");
        // Glide loads the image asynchronously into the preview, so onCreate does not wait for
        // decoding.
        Glide.with(this).load(imagePath).into((ImageView) findCachedViewById(ViewIds.iv_save_image));
        findCachedViewById(ViewIds.iv_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The file is decoded again at full size on every click. The same bitmap is both
                // inserted into the media store and re-encoded below.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                // insertImage stores the bitmap under the title "title" with no description and
                // returns a content Uri string for the new entry. That Uri is what the intent
                // later streams.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(Shareimage.this.getContentResolver(), bitmap, "title", null));
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/jpeg");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Re-encodes the bitmap as JPEG at quality 100 into memory, matching the
                // image/jpeg type set above.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                StringBuilder sb = new StringBuilder();
                // Builds the path external-storage-root/temporary_file.jpg. Every button uses this
                // same name, so each click overwrites the previous file.
                sb.append(Environment.getExternalStorageDirectory());
                sb.append(File.separator);
                sb.append("temporary_file.jpg");
                File file = new File(sb.toString());
                try {
                    // createNewFile returns false when the file already exists; the stream opened
                    // next overwrites its contents either way.
                    file.createNewFile();
                    new FileOutputStream(file).write(byteArrayOutputStream.toByteArray());
                } catch (IOException e) {
                    // Write failures are only printed; the share still proceeds with the media
                    // store Uri.
                    e.printStackTrace();
                }
                // Setting a package restricts the intent to that single app.
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra("android.intent.extra.STREAM", uri);
                // Wraps the intent in a chooser titled "Share Image". With a package set, only
                // that app can appear in it.
                Shareimage.this.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });
        findCachedViewById(ViewIds.iv_insta).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same steps as the first handler, differing only in the app package set below.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(Shareimage.this.getContentResolver(), bitmap, "title", null));
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/jpeg");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                StringBuilder sb = new StringBuilder();
                sb.append(Environment.getExternalStorageDirectory());
                sb.append(File.separator);
                sb.append("temporary_file.jpg");
                File file = new File(sb.toString());
                try {
                    file.createNewFile();
                    new FileOutputStream(file).write(byteArrayOutputStream.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                shareIntent.setPackage("com.instagram.android");
                shareIntent.putExtra("android.intent.extra.STREAM", uri);
                Shareimage.this.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });
        findCachedViewById(ViewIds.iv_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same steps as the first handler, differing only in the app package set below.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(Shareimage.this.getContentResolver(), bitmap, "title", null));
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/jpeg");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                StringBuilder sb = new StringBuilder();
                sb.append(Environment.getExternalStorageDirectory());
                sb.append(File.separator);
                sb.append("temporary_file.jpg");
                File file = new File(sb.toString());
                try {
                    file.createNewFile();
                    new FileOutputStream(file).write(byteArrayOutputStream.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                shareIntent.setPackage("com.facebook.katana");
                shareIntent.putExtra("android.intent.extra.STREAM", uri);
                Shareimage.this.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });
        findCachedViewById(ViewIds.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same steps as the other handlers, except that no package is set.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(Shareimage.this.getContentResolver(), bitmap, "title", null));
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/jpeg");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                StringBuilder sb = new StringBuilder();
                sb.append(Environment.getExternalStorageDirectory());
                sb.append(File.separator);
                sb.append("temporary_file.jpg");
                File file = new File(sb.toString());
                try {
                    file.createNewFile();
                    new FileOutputStream(file).write(byteArrayOutputStream.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // With no package, the chooser lists every app that accepts an image/jpeg send.
                shareIntent.putExtra("android.intent.extra.STREAM", uri);
                Shareimage.this.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });
    }
}
