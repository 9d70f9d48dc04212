/*
 * Opens itself from the static factories, passing the starting text and colour through arguments
 * so they survive recreation. onCreateView restores them. A swatch tap replaces colorCode with the
 * resolved ARGB value and recolours the input. Done reads the text and reports it with the current
 * colour. The listener lives only in a field and must be set after the factory returns.
 */
package com.dorvetor.familyphotoframe.photocollage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.familyphotoframe.photocollage.Final_MainActivity;
import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.model.IdWrapper;

import app.collage.adapter.ColorSwatchAdapter;

/**
 * Dialog to type a text and pick its colour. Done hands the text and the colour (ARGB) to the
 * listener and closes the dialog; an empty text is not handed on.
 */
public class TextDialogFragment extends DialogFragment {

    public static final String TAG = "TextDialogFragment";
    /**
     * Argument keys; createWithText writes them and onCreateView reads them back.
     */
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";

    public interface TextSelectListener {
        void onTextSelected(String text, int color);
    }

    private TextSelectListener textListener;
    private EditText textInput;
    /**
     * Black until the arguments or a swatch set it; Done reports whatever this holds.
     */
    private int colorCode = Color.BLACK;

    public static TextDialogFragment create(AppCompatActivity activity) {
        // Starts blank, so Done without typing closes the dialog without calling the listener.
        return createWithText(activity, "", Color.BLACK);
    }

    public static TextDialogFragment createWithText(AppCompatActivity activity, String text, int colorCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, text);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        TextDialogFragment fragment = new TextDialogFragment();
        fragment.setArguments(args);
        // show only commits a transaction, so the view is built later; a listener set on the
        // returned fragment is in place before Done can be pressed.
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public void setTextListener(TextSelectListener textListener) {
        this.textListener = textListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_dialog, container, false);
        textInput = view.findViewById(R.id.add_text_edit_text);
        // Null only for an instance made without the factories, which then starts empty and black.
        if (getArguments() != null) {
            textInput.setText(getArguments().getString(EXTRA_INPUT_TEXT));
            colorCode = getArguments().getInt(EXTRA_COLOR_CODE, Color.BLACK);
        }
        textInput.setTextColor(colorCode);
        RecyclerView colorList = view.findViewById(R.id.add_text_color_picker_recycler_view);
        colorList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The app's colours, as the other text panels show them; a pick takes the colour's ARGB value.
        colorList.setAdapter(new ColorSwatchAdapter(Final_MainActivity.assets.getColors(), new ColorSwatchAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(IdWrapper color) {
                // The swatch carries a colour resource ID, resolved to ARGB here, so colorCode
                // holds a colour rather than an ID.
                colorCode = ContextCompat.getColor(requireContext(), color.getItemId());
                textInput.setTextColor(colorCode);
            }
        }));
        TextView doneButton = view.findViewById(R.id.add_text_done_tv);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString();
                if (!TextUtils.isEmpty(text) && textListener != null) {
                    textListener.onTextSelected(text, colorCode);
                }
                // Dismissed either way, so Done always closes the dialog, even when nothing is
                // reported.
                dismiss();
            }
        });
        return view;
    }
}
