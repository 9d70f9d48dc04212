/*
 * Shows one photo full screen in a gesture-enabled image view and lets callers rotate it.
 * newInstance stores the file path in the arguments. Once the view exists, loadPhoto reads the
 * path back and hands it to loadImage, which builds a Glide request limited to the screen size and
 * keyed by the file's path and modification time. rotate keeps a running angle and reloads the
 * photo at that angle. Taps go to the listener and switch the background between white and black,
 * and an id-to-view map backs findCachedViewById until the view is destroyed.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.ViewIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

public final class FullPhotoFragment extends ListenerFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * Screen size in pixels, read from the system resources when the fragment is constructed and
     * used as the Glide size limit in loadImage.
     */
    private final int screenHeight;

    /**
     * Views found by id under the current root view. It is cleared in onDestroyView so that no
     * view from an old hierarchy is handed out.
     */
    private HashMap viewCache;

    /**
     * Accumulated angle in degrees, kept in 0..359 by rotate.
     */
    private int rotation;

    private final int screenWidth;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The path is the only argument, and loadPhoto reads it back under the same "path" key.
         */
        public final FullPhotoFragment newInstance(String str) {
            Intrinsics.checkParameterIsNotNull(str, "resource");
            FullPhotoFragment fullPhotoFragment = new FullPhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("path", str);
            fullPhotoFragment.setArguments(bundle);
            return fullPhotoFragment;
        }
    }

    public FullPhotoFragment() {
        Resources system = Resources.getSystem();
        Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
        this.screenWidth = system.getDisplayMetrics().widthPixels;
        system = Resources.getSystem();
        Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
        this.screenHeight = system.getDisplayMetrics().heightPixels;
    }

    /**
     * Does nothing until the arguments, the root view and the photo view exist and the fragment
     * has an activity, so it has to run after onCreateView. It loads with fitCenter, screen-size
     * limits and high priority at angle i.
     */
    private final void loadPhoto(int i) {
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                String string = arguments.getString("path");
                View rootView = getView();
                if (rootView != null) {
                    GestureImageView gestureImageView = (GestureImageView) rootView.findViewById(ViewIds.photo);
                    if (gestureImageView != null) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            RequestManager requestManager = Glide.with(this);
                            Intrinsics.checkExpressionValueIsNotNull(requestManager, "Glide.with(this)");
                            loadImage(activity, requestManager, string, gestureImageView, false, true, true, i);
                        }
                    }
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * The key changes whenever the file's modification time does, so an edited file is fetched
     * again instead of being served from the cache. If building the key throws, a random key is
     * used, and that load never matches a cached entry.
     */
    public final ObjectKey getFileSignature(String str) {
        Intrinsics.checkParameterIsNotNull(str, "$this$getFileSignature");
        ObjectKey signature = null;
        try {
            File file = new File(str);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(file.getAbsolutePath());
            stringBuilder.append(file.lastModified());
            signature = new ObjectKey(stringBuilder.toString());
        } catch (Exception unused) {
        }
        return signature != null ? signature : new ObjectKey(Long.valueOf(new Random().nextLong()));
    }

    
    public final void loadImage(Activity activity, RequestManager glide, String str, ImageView imageView, boolean primaryScaling, boolean fitScreen, boolean highPriority, int i) {
        Intrinsics.checkParameterIsNotNull(activity, "$this$loadImage");
        Intrinsics.checkParameterIsNotNull(glide, "glide");
        Intrinsics.checkParameterIsNotNull(imageView, "target");
        // A null path loads nothing, and any exception thrown while the request is built or
        // started is swallowed here.
        if (str != null) {
            try {
                // RESOURCE disk caching stores the decoded and transformed image rather than the
                // source file.
                RequestOptions options = new RequestOptions().signature(getFileSignature(str)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Intrinsics.checkExpressionValueIsNotNull(options, "RequestOptions()\n       \u2026skCacheStrategy.RESOURCE)");
                if (primaryScaling) {
                    options.centerCrop();
                } else {
                    options.fitCenter();
                }
                if (fitScreen) {
                    // Example: on a 1080x1920 screen, angle 0 limits the load to 1080x1920. Angle
                    // 90 gives a width limit of 1920 and a height of Integer.MIN_VALUE, which
                    // Glide treats as the original size.
                    int width = this.screenWidth;
                    int height = this.screenHeight;
                    // Quarter turns limit the width by the screen height and keep the original height
                    if (i == 90 || i == 270) {
                        width = height;
                        height = Integer.MIN_VALUE;
                    }
                    options.override(width, height);
                }
                if (highPriority) {
                    options.priority(Priority.HIGH);
                }
                // Angle 0 skips the transform; any other angle rotates the decoded bitmap by that
                // many degrees.
                if (i != 0) {
                    options.transform(new Rotate(i));
                }

                RequestBuilder request = glide.load(str).apply(options);
                // Cross-fades from the drawable already in the view, which also applies on every
                // rotate because each rotate reloads into the same view.
                request.transition(DrawableTransitionOptions.withCrossFade());
                Intrinsics.checkExpressionValueIsNotNull(request, "glide.load(path)\n       \u2026nOptions.withCrossFade())");
                request.into(imageView);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Angles accumulate modulo 360, so 270 + 180 gives 90. Negative steps are brought into
     * 0..359, so a left turn from 0 gives 270.
     */
    public final void rotate(int i) {
        this.rotation = ((this.rotation + i) % 360 + 360) % 360;
        // The absolute angle is passed rather than the step, so each reload rotates the source
        // image from scratch.
        loadPhoto(this.rotation);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // loadPhoto runs here because it needs getView(), which is only non-null once onCreateView
        // has returned.
        loadPhoto(0);
        GestureImageView gestureImageView = (GestureImageView) view.findViewById(ViewIds.photo);
        // A tap notifies the listener, then sets the container to white while the controls show
        // and to black otherwise.
        gestureImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                TapListener listener = FullPhotoFragment.this.getListener();
                if (listener != null) {
                    listener.onTap();
                }
                // The flag is read after onTap returns, so the colour follows any change the
                // listener makes to the controls state.
                if (SecondfullScreenActivity.Companion.areControlsShown()) {
                    FullPhotoFragment.this.findCachedViewById(ViewIds.layoutContainer).setBackgroundColor(FullPhotoFragment.this.getResources().getColor(R.color.white));
                } else {
                    FullPhotoFragment.this.findCachedViewById(ViewIds.layoutContainer).setBackgroundColor(FullPhotoFragment.this.getResources().getColor(R.color.black));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_full_photoview, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here stops findCachedViewById from handing back views of the
        // destroyed hierarchy.
        releaseResources();
    }

    @Override
    public void releaseResources() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks each id up once and then serves it from the map. Without a root view it returns null
     * and caches nothing. A lookup that finds no view stores null, so that id is searched again on
     * the next call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = getView();
            if (view == null) {
                return null;
            }
            view = view.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
