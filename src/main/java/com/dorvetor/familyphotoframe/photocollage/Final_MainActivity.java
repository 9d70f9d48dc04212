/*
 * Runs the home screen: it seeds static, process-wide lists of frames, backgrounds, stickers,
 * emojis, colours, fonts and colour filters with bundled drawables, then has CollageListCallback
 * append remote catalog entries to those same lists. It also wires buttons that open the gallery
 * in four modes, the settings screen and the frame category screen. Other code reaches the lists
 * through the static getters or the assets holder, so each onCreate clears and refills them in
 * place rather than replacing them. The frame button is wired only once storage permission is
 * present, at launch or through onRequestPermissionsResult, and back press shows a rating dialog
 * instead of leaving.
 */
package com.dorvetor.familyphotoframe.photocollage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvetor.familyphotoframe.photocollage.activity.GalleryActivity;
import com.dorvetor.familyphotoframe.photocollage.activity.PreviewActivity;
import com.dorvetor.familyphotoframe.photocollage.model.ColorFilterItem;
import com.dorvetor.familyphotoframe.photocollage.model.IdWrapper;
import com.dorvetor.familyphotoframe.photocollage.model.PathItem;
import com.dorvetor.familyphotoframe.photocollage.model.TitledImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Keeps the asset lists in static fields, so their contents outlive any one instance of this
 * screen.
 */
public final class Final_MainActivity extends AppCompatActivity {
    /**
     * Raw map from autoboxed view id to View, created on first use by findCachedView and never
     * cleared.
     */
    private HashMap viewCache;


    /**
     * Read in onActivityResult and passed to PreviewActivity as the image path.
     */
    private String currentPhotoPath;


    /**
     * Only results with this request code and RESULT_OK lead to the preview screen.
     */
    private final int captureRequestCode = 1;
    // Shown when storage access is refused, and before asking again after a refusal.
    private static final String STORAGE_EXPLANATION = "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission";


    /**
     * Each getter returns the very ArrayList the matching static getter returns, so adding through
     * assets, as CollageListCallback does, changes what every reader sees; the private constructor
     * leaves the assets field as the only instance.
     */
    public static final class CollageAssets {
        private CollageAssets() {
        }


        public final ArrayList<String> getBackgrounds() {
            return Final_MainActivity.getBackgrounds();
        }


        public final ArrayList<String> getEmojis() {
            return Final_MainActivity.getEmojis();
        }


        public final ArrayList<IdWrapper> getColors() {
            return Final_MainActivity.getColors();
        }


        public final ArrayList<ColorFilterItem> getColorFilters() {
            return Final_MainActivity.getColorFilters();
        }


        public final ArrayList<TitledImage> getFrames() {
            return Final_MainActivity.getFrames();
        }


        public final ArrayList<String> getStickers() {
            return Final_MainActivity.getStickers();
        }

    }

    /**
     * Shared by every instance; onCreate clears and refills them and the catalog callback appends
     * to them later.
     */
    private static ArrayList<TitledImage> frames = new ArrayList();
    private static ArrayList<String> backgrounds = new ArrayList();
    private static ArrayList<String> stickers = new ArrayList();
    private static ArrayList<String> emojis = new ArrayList();
    /**
     * Each font pairs a display name with a font file name, e.g. Black Sword with Blacksword.otf.
     */
    private static ArrayList<PathItem> fonts = new ArrayList();
    private static ArrayList<ColorFilterItem> colorFilters = new ArrayList();
    private static ArrayList<IdWrapper> colors = new ArrayList();


    public static final Final_MainActivity.CollageAssets assets = new Final_MainActivity.CollageAssets();


    /**
     * Raw return types give callers no element type check, and they get the live list, so any
     * change is seen everywhere; CollageAssets exposes the same lists with typed signatures.
     */
    public static final ArrayList getBackgrounds() {
        return backgrounds;
    }


    public static final ArrayList getEmojis() {
        return emojis;
    }


    public static final ArrayList getColors() {
        return colors;
    }


    public static final ArrayList getColorFilters() {
        return colorFilters;
    }


    public static final ArrayList getFrames() {
        return frames;
    }


    public static final ArrayList getStickers() {
        return stickers;
    }


    /**
     * Later dismisses the dialog and closes every activity in this task through finishAffinity,
     * while Rate us opens the store page and only dismisses the dialog, leaving the app running.
     */
    private final void showRatingDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.rating_dialog_view);
        ImageView rateStar = dialog.findViewById(R.id.iv_rate_star);
        Glide.with(this).load(R.drawable.rate).into(rateStar);

        Window window = dialog.getWindow();

        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.findViewById(R.id.tv_later).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                dialog.dismiss();
                Final_MainActivity.this.finishAffinity();
            }
        });
        dialog.findViewById(R.id.rate_us).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                // The market: scheme is tried first; if no app handles it,
                // ActivityNotFoundException leads to the web store page for the same package id.
                Intent goToMarket = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + Final_MainActivity.this.getPackageName()));

                try {
                    Final_MainActivity.this.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Final_MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Final_MainActivity.this.getPackageName())));
                }

                // Reached after either launch, so the dialog closes whichever store page opened.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Fetches the remote asset catalog; results are appended to the shared asset lists.
    private final void loadCollageCatalog() {
        // Asynchronous: CollageListCallback appends results whenever the response arrives, so
        // readers may see only the bundled entries at first. The tag lets the library cancel the
        // request by tag, and low priority lets other queued requests go first.
        AndroidNetworking.get(CollageListCallback.catalogUrl())
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new CollageListCallback());
    }

    /**
     * Called only when storage permission is present; until then the frame button has no click
     * listener and does nothing.
     */
    private final void setupFrameButton() {

        this.findCachedView(ViewIds.iv_frame).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {

                Intent intent = new Intent(Final_MainActivity.this, MainCategory.class);
                Final_MainActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Looks in the map first and calls findViewById only on a miss, storing the result. A null
     * result is stored as well, but since get then returns null again, an id absent from
     * activity_main is searched on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final String getResourceUri(int resourceId) {
        return Uri.parse("android.resource://com.dorvetor.familyphotoframe.photocollage/" + resourceId).toString();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes do nothing beyond the superclass call.
        if (requestCode == captureRequestCode && resultCode == Activity.RESULT_OK) {
            Log.e("path", this.currentPhotoPath);
            Intent previewIntent = new Intent(this, PreviewActivity.class);
            // The key comes from PreviewActivity itself, so both sides agree on the extra's name.
            previewIntent.putExtra(PreviewActivity.Companion.getImagePathKey(), this.currentPhotoPath);
            this.startActivity(previewIntent);
        }
    }

    public void onBackPressed() {

        // super is not called, so back never finishes this screen by itself; leaving goes through
        // the dialog's Later button.
        this.showRatingDialog();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the content view comes first so findCachedView can find the buttons, and
        // the lists are seeded before loadCollageCatalog so remote entries follow the bundled ones
        // instead of being wiped.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        // Shows whatever interstitial SplashActivity left in its static field, and skips it when
        // that field is null.
        InterstitialAd splashInterstitialAd = SplashActivity.interstitialAd;
        if (splashInterstitialAd != null) {
            splashInterstitialAd.show();
        }

        // The lists are static: clear them so a new home screen does not repeat every entry.
        frames.clear();
        emojis.clear();
        colors.clear();
        backgrounds.clear();
        stickers.clear();
        fonts.clear();
        colorFilters.clear();
        // Index 0 of frames and of backgrounds is the none drawable. The bundled sets are 11
        // frames, 11 backgrounds, 10 emojis, 10 stickers, 22 colours, 6 fonts and 16 filters, so
        // remote frames start at index 11 and remote stickers at index 10.
        frames.addAll(Arrays.asList(new TitledImage("GRUNGE01", this.getResourceUri(R.drawable.none)), new TitledImage("GRUNGE01", this.getResourceUri(R.drawable.frame_scrap1)), new TitledImage("GRUNGE01", this.getResourceUri(R.drawable.frame_scrap2)), new TitledImage("GRUNGE02", this.getResourceUri(R.drawable.frame_scrap3)), new TitledImage("GRUNGE03", this.getResourceUri(R.drawable.frame_scrap4)), new TitledImage("GRUNGE04", this.getResourceUri(R.drawable.frame_scrap5)), new TitledImage("GRUNGE04", this.getResourceUri(R.drawable.frame_scrap6)), new TitledImage("GRUNGE04", this.getResourceUri(R.drawable.frame_scrap7)), new TitledImage("GRUNGE04", this.getResourceUri(R.drawable.frame_scrap8)), new TitledImage("GRUNGE04", this.getResourceUri(R.drawable.frame_scrap9)), new TitledImage("GRUNGE04", this.getResourceUri(R.drawable.frame_scrap10))));

        emojis.addAll(Arrays.asList(this.getResourceUri(R.drawable.emoji1), this.getResourceUri(R.drawable.emoji2), this.getResourceUri(R.drawable.emoji3), this.getResourceUri(R.drawable.emoji4), this.getResourceUri(R.drawable.emoji5), this.getResourceUri(R.drawable.emoji6), this.getResourceUri(R.drawable.emoji7), this.getResourceUri(R.drawable.emoji8), this.getResourceUri(R.drawable.emoji9), this.getResourceUri(R.drawable.emoji10)));

        // Colours are kept as resource ids wrapped in IdWrapper, not as resolved colour values.
        colors.addAll(Arrays.asList(new IdWrapper(R.color.white), new IdWrapper(R.color.black), new IdWrapper(R.color.brown), new IdWrapper(R.color.red), new IdWrapper(R.color.crimson), new IdWrapper(R.color.indian_red), new IdWrapper(R.color.khaki), new IdWrapper(R.color.yellow), new IdWrapper(R.color.gold), new IdWrapper(R.color.orange), new IdWrapper(R.color.green_yellow), new IdWrapper(R.color.spring_green), new IdWrapper(R.color.lime), new IdWrapper(R.color.olive_drab), new IdWrapper(R.color.aqua), new IdWrapper(R.color.sky_blue), new IdWrapper(R.color.blue), new IdWrapper(R.color.cyan), new IdWrapper(R.color.magenta), new IdWrapper(R.color.purple), new IdWrapper(R.color.dark_violet), new IdWrapper(R.color.indigo)));

        backgrounds.addAll(Arrays.asList(this.getResourceUri(R.drawable.none), this.getResourceUri(R.drawable.bg1), this.getResourceUri(R.drawable.bg2), this.getResourceUri(R.drawable.bg3), this.getResourceUri(R.drawable.bg4), this.getResourceUri(R.drawable.bg5), this.getResourceUri(R.drawable.bg6), this.getResourceUri(R.drawable.bg7), this.getResourceUri(R.drawable.bg8), this.getResourceUri(R.drawable.bg9), this.getResourceUri(R.drawable.bg10)));
        stickers.addAll(Arrays.asList(this.getResourceUri(R.drawable.sticker1), this.getResourceUri(R.drawable.sticker2), this.getResourceUri(R.drawable.sticker3), this.getResourceUri(R.drawable.sticker4), this.getResourceUri(R.drawable.sticker5), this.getResourceUri(R.drawable.sticker6), this.getResourceUri(R.drawable.sticker7), this.getResourceUri(R.drawable.sticker8), this.getResourceUri(R.drawable.sticker9), this.getResourceUri(R.drawable.sticker10)));
        fonts.addAll(Arrays.asList(new PathItem("Souses", "Souses.otf"), new PathItem("Black Sword", "Blacksword.otf"), new PathItem("Summer Hearts", "SummerHearts-Regular.otf"), new PathItem("Cigarettes & Coffee", "CigarettesAndCoffee.ttf"), new PathItem("Abys", "Abys-Regular.otf"), new PathItem("Reis", "REIS-Regular.ttf")));
        // Each filter is an Android ColorMatrix of 20 floats, read as four rows of five (red,
        // green, blue and alpha, each with four multipliers and an offset); the list keeps the
        // order written here, not name order, so F02 comes first and the BW entries last.
        colorFilters.addAll(Arrays.asList(new ColorFilterItem("F02", new ColorMatrix(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("F03", new ColorMatrix(new float[]{1.5F, 0.0F, 0.0F, 0.0F, -40.0F, 0.0F, 1.5F, 0.0F, 0.0F, -40.0F, 0.0F, 0.0F, 1.5F, 0.0F, -40.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("F01", new ColorMatrix(new float[]{2.0F, -1.0F, 0.0F, 0.0F, 0.0F, -1.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("F12", new ColorMatrix(new float[]{1.9125278F, -0.8545345F, -0.09155508F, 0.0F, 11.793604F, -0.30878335F, 1.7658908F, -0.10601743F, 0.0F, -70.35205F, -0.23110338F, -0.7501899F, 1.8475978F, 0.0F, 30.950941F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("F04", new ColorMatrix(new float[]{1.0F, 0.0F, 0.0F, 0.2F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.2F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("F05", new ColorMatrix(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.25F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("F06", new ColorMatrix(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("F07", new ColorMatrix(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("F08", new ColorMatrix(new float[]{1.438F, -0.062F, -0.062F, 0.0F, 0.0F, -0.122F, 1.378F, -0.122F, 0.0F, 0.0F, -0.016F, -0.016F, 1.483F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("F09", new ColorMatrix(new float[]{1.1285583F, -0.39673823F, -0.03992559F, 0.0F, 63.729588F, -0.1640434F, 1.0835252F, -0.054988053F, 0.0F, 24.732409F, -0.1678601F, -0.56034166F, 1.6014851F, 0.0F, 35.62983F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("F10", new ColorMatrix(new float[]{2.0F, -0.4F, 0.5F, 0.0F, 0.0F, -0.5F, 2.0F, -0.4F, 0.0F, 0.0F, -0.4F, -0.5F, 3.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("F11", new ColorMatrix(new float[]{0.6279346F, 0.32021835F, -0.039654084F, 0.0F, 9.651286F, 0.025783977F, 0.64411885F, 0.032591276F, 0.0F, 7.462829F, 0.046605557F, -0.0851233F, 0.5241648F, 0.0F, 5.1591907F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("F13", new ColorMatrix(new float[]{0.59970236F, 0.34553242F, -0.27082986F, 0.0F, 47.431927F, -0.03770325F, 0.86095774F, 0.15059553F, 0.0F, -36.968414F, 0.24113636F, -0.07441038F, 0.4497218F, 0.0F, -7.562075F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("BW01", new ColorMatrix(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("BW02", new ColorMatrix(new float[]{0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F})), new ColorFilterItem("BW03", new ColorMatrix(new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}))));
        // Runs on every onCreate, so a recreated screen fetches the catalog again into the freshly
        // cleared lists.
        loadCollageCatalog();
        // The four gallery buttons open the same GalleryActivity and differ only in the mode
        // extra: collage, edit, scrapbook or mycreation.
        this.findCachedView(ViewIds.iv_clg).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                Intent intent = new Intent(Final_MainActivity.this, GalleryActivity.class);
                intent.putExtra("mode", "collage");
                Final_MainActivity.this.startActivity(intent);
            }
        });

        this.findCachedView(ViewIds.setting).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                Intent intent = new Intent(Final_MainActivity.this, SettingActivity.class);
                Final_MainActivity.this.startActivity(intent);
            }
        });
        this.findCachedView(ViewIds.instasqure).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                Intent intent = new Intent(Final_MainActivity.this, GalleryActivity.class);
                intent.putExtra("mode", "edit");
                Final_MainActivity.this.startActivity(intent);
            }
        });

        this.findCachedView(ViewIds.ll_scrapboock).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                Intent intent = new Intent(Final_MainActivity.this, GalleryActivity.class);
                intent.putExtra("mode", "scrapbook");
                Final_MainActivity.this.startActivity(intent);
            }
        });


        this.findCachedView(ViewIds.ll_mycreation).setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                Intent intent = new Intent(Final_MainActivity.this, GalleryActivity.class);
                intent.putExtra("mode", "mycreation");
                Final_MainActivity.this.startActivity(intent);
            }
        });
        // The request branch runs only when write and read are both not granted; if either is
        // granted, the frame button is wired at once. The explanation toast needs both rationale
        // checks to be true, and the request is made either way.
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            boolean showWriteRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (showWriteRationale && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                Toast.makeText(this, STORAGE_EXPLANATION, Toast.LENGTH_LONG).show();
            }
            // Request code 100 must match the check in onRequestPermissionsResult, where the frame
            // button gets wired after a grant.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 100);
        } else {
            this.setupFrameButton();
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantedResults);
        if (requestCode == 100) {
            // Only the first entry decides the outcome, which is the write permission given the
            // order in the request; an empty result array counts as a refusal.
            if (grantedResults.length > 0 && grantedResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.setupFrameButton();
            } else {
                // After a refusal the frame button stays without a listener for this instance; the
                // next onCreate asks again.
                Toast.makeText(this, STORAGE_EXPLANATION, Toast.LENGTH_LONG).show();
            }
        }

    }
}
