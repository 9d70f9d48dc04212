/*
 * Edits one bitmap handed over through FinalFrameActivity.previewBitmap: the user can rotate or
 * mirror it, shift its brightness with a seek bar, or apply a PhotoFilter. onCreate looks up the
 * views, routes the tool buttons to onClick, loads the preview bitmap into the PhotoEditorView and
 * builds a PhotoEditor over it. Rotate and flip replace the displayed bitmap with a transformed
 * one, while brightness sets a color filter on the same source ImageView. Filters passed to
 * onPhotoEdit go to the PhotoEditor. After any tool tap, at most one of the seek bar panel and the
 * effect panel is visible.
 */
package com.dorvetor.familyphotoframe.photocollage;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.dorvetor.familyphotoframe.photocollage.adapter.EffectAdapter;
import com.dorvetor.familyphotoframe.photocollage.model.OnPhotoEditListener;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoFilter;

import java.util.ArrayList;

public class ImageEditorActivity extends AppCompatActivity implements View.OnClickListener, OnPhotoEditListener {

    PhotoEditorView photoEditorView;

    PhotoEditor photoEditor;


   LinearLayout effectButton, rotateButton, flipButton, brightButton, mainSeekLayout, effectLayout;
    ImageView doneButton;
    static ArrayList<Bitmap> effectList = new ArrayList<>();

    SeekBar brightSeekBar;

    private EffectAdapter effectAdapter = new EffectAdapter(this);
    private RecyclerView effectRecyclerView;

    // Panel Animation
    private ConstraintSet constraintSet = new ConstraintSet();
    private LinearLayout rootView;



    /**
     * Keeps each channel's scale at 1 and adds brightness to red, green and blue while leaving
     * alpha alone. Results are clamped to 0..255, so a value of 40 turns the pixel (100, 150, 250)
     * into (140, 190, 255).
     */
    private ColorMatrixColorFilter brightnessFilter(float brightness) {

        ColorMatrix cmBright = new ColorMatrix(new float[]
                {
                        1,0,0,0,brightness,
                        0,1,0,0,brightness,
                        0,0,1,0,brightness,
                        0,0,0,1,0
                });
        return new ColorMatrixColorFilter(cmBright);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.iv_effect:

                mainSeekLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.VISIBLE);



                break;

            case R.id.iv_rotate:

                mainSeekLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);

                // Each tap rotates whatever is currently shown by another 90 degrees, so four taps
                // return to the start. Width and height swap; for example 800x600 becomes 600x800.
                Matrix matrix= new Matrix();
                matrix.postRotate(90);

                // The cast relies on the source drawable being a BitmapDrawable; that holds while
                // images are set with setImageBitmap, as here and in onCreate.
                Bitmap shownBitmap = ((BitmapDrawable)photoEditorView.getSource().getDrawable()).getBitmap();
                shownBitmap = Bitmap.createScaledBitmap(shownBitmap,  shownBitmap.getWidth(),shownBitmap.getHeight(),true);
                Bitmap rotatedBitmap = Bitmap.createBitmap(shownBitmap,0,0,shownBitmap.getWidth(),shownBitmap.getHeight(),matrix,true);

                photoEditorView.getSource().setImageBitmap(rotatedBitmap);




                break;

            case R.id.iv_flip:

                mainSeekLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);



                Bitmap sourceBitmap = ((BitmapDrawable)photoEditorView.getSource().getDrawable()).getBitmap();
                Matrix mirror = new Matrix();
                // A -1 x scale mirrors left to right, and filtering is off because a pure mirror
                // maps pixels one to one. Flipping twice restores the original.
                mirror.preScale(-1, 1);
                Bitmap flippedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), mirror, false);

                photoEditorView.getSource().setImageBitmap(flippedBitmap);



                break;

            case R.id.iv_bright:

                mainSeekLayout.setVisibility(View.VISIBLE);
                effectLayout.setVisibility(View.GONE);
                // The seek bar has no listener until this tool is first opened, and each later tap
                // replaces the previous listener with a new one.
                brightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // The raw progress is used as the offset, and setColorFilter replaces any
                        // earlier filter rather than stacking on it, so the image shows only the
                        // current seek position. The bitmap pixels are not changed.
                        photoEditorView.getSource().setColorFilter(brightnessFilter(progress));

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });


                break;


        }



    }

    @Override
    public void onPhotoEdit(PhotoFilter effect) {

        photoEditor.setFilterEffect(effect);
    }




    /**
     * When open, the effect list's start and end are anchored to the parent's edges. When closed,
     * its start is tied to the parent's end and its end anchor is dropped, placing the list just
     * past the right edge. ChangeBounds then animates bound changes under rootView over 350 ms,
     * backing up and overshooting slightly before settling.
     */
    private void animatePanel(boolean open) {

        if (open) {
            constraintSet.clear(effectRecyclerView.getId(), ConstraintSet.START);
            constraintSet.connect(effectRecyclerView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(effectRecyclerView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

        } else {

            constraintSet.connect(effectRecyclerView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.clear(effectRecyclerView.getId(), ConstraintSet.END);

        }

        Transition changeBound = new ChangeBounds();
        changeBound.setDuration(350);
        changeBound.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        TransitionManager.beginDelayedTransition(rootView, changeBound);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);

        photoEditorView = findViewById(R.id.editimage);
        effectButton = findViewById(R.id.iv_effect);

        rotateButton = findViewById(R.id.iv_rotate);
        flipButton = findViewById(R.id.iv_flip);
        brightButton = findViewById(R.id.iv_bright);
        mainSeekLayout = findViewById(R.id.main_seek);
        rootView = findViewById(R.id.mRootView);
        brightSeekBar = findViewById(R.id.bright_seekbar);
        effectLayout= findViewById(R.id.effect_layout);
        effectRecyclerView = findViewById(R.id.effect_recyclerview);
        doneButton= findViewById(R.id.iv_done);


        effectButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        brightButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        // FinalFrameActivity must have set previewBitmap before this activity starts. The
        // PhotoEditor below is built after the source image is in place.
        photoEditorView.getSource().setImageBitmap(FinalFrameActivity.previewBitmap);

        LinearLayoutManager manager = new LinearLayoutManager(ImageEditorActivity.this, LinearLayoutManager.HORIZONTAL, false);
        effectRecyclerView.setLayoutManager(manager);
        effectRecyclerView.setAdapter(effectAdapter);

        photoEditor = new PhotoEditor.Builder(ImageEditorActivity.this,photoEditorView)
                .build();
        animatePanel(true);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
      // Emptying the bundle after super means no view state is restored on recreation. onCreate
      // then starts again from previewBitmap, so rotations, flips and brightness are not carried
      // over.
      outState.clear();
    }
}
